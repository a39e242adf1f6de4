/*
 * Spanish message table for the same functional group update codes, using the same string keys as
 * the English table, so a lookup under a Spanish locale finds each code with its $(0) and $(1)
 * markers left for the caller to fill in.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class FunctionalGroupUpdaterBundle_es extends ListResourceBundle implements FunctionalGroupUpdaterBundle_ErrorCodes{
  private static final Object[][] contents = {
    { Integer.toString( UNABLE_IN_NORMAL_MODE ),  "No se puede realizar la operacion en modo de acceso NORMAL." },
    { Integer.toString( PARENT_GROUP_NOT_FOUND ), "No existe el grupo padre '$(0)'."},
    { Integer.toString( COMPANY_NOT_FOUND ),      "No existe la empresa '$(0)'."},
    { Integer.toString( RECORD_NOT_FOUND ),       "No existe el grupo '$(0)'."},
    { Integer.toString( CANT_ASSIGN_NODE_TO_DESCENDENT ), "No se puede asignar el grupo $(0) al grupo descendiente $(1)."},
    { Integer.toString( CANT_CHANGE_COMPANY ),    "No está permitido cambiar de empresa a un grupo."}
  };

  public Object[][] getContents(){
    return contents;
  }
}
