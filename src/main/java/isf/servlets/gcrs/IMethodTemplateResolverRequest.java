/*
 * Describes a request to call a named method of a servlet with an argument list and to apply the
 * result to a template. The nested structure declares these four string fields to the
 * exchange-structure framework and reads them back by position. Its public constructor names the
 * structure MethodTemplateResolver and installs a default arranger, which callers may replace.
 */
package isf.servlets.gcrs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public abstract interface IMethodTemplateResolverRequest
  extends Request, IValidable
{
  public abstract String getDinamicMethod()
    throws InvalidRequest;
  
  public abstract String getServlet()
    throws InvalidRequest;
  
  public abstract String getArgumentList()
    throws InvalidRequest;
  
  public abstract String getTemplate()
    throws InvalidRequest;
  
  static class __MethodTemplateResolver__
    extends ExchangeStructure
  {
    /**
     * Stores the index at which the four definitions begin. The getters add offsets 0 to 3 in the
     * order DinamicMethod, Servlet, ArgumentList, Template, so this array and the getters must
     * change together.
     */
    private int nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[] { new ExchangeVariable_String("DinamicMethod", "Nombre del método que se quiere invocar", true), new ExchangeVariable_String("Servlet", "Nombre del servlet al cual pertenece el método invocado"), new ExchangeVariable_String("ArgumentList", "Lista de argumentos del método", true), new ExchangeVariable_String("Template", "Nombre de la plantilla sobre la que aplicar el resultado de la ejecución del método invocado", true) });
    
    protected __MethodTemplateResolver__(String simpleName, boolean isPlural, boolean isOptional)
    {
      super(simpleName, isOptional, isPlural);
    }
    
    public __MethodTemplateResolver__()
    {
      this("MethodTemplateResolver", false, false);
      // This arranger stays in place only until writeArranger is called again, as the DOM request
      // does right after construction.
      writeArranger(new StructureArrangerNudeImpl(this));
    }
    
    public String getDinamicMethod()
      throws InvalidRequest
    {
      return (String)readFieldValue(this.simpleDefinitions[(this.nInitialSimpleDefinition + 0)], false);
    }
    
    public String getServlet()
      throws InvalidRequest
    {
      return (String)readFieldValue(this.simpleDefinitions[(this.nInitialSimpleDefinition + 1)], false);
    }
    
    public String getArgumentList()
      throws InvalidRequest
    {
      return (String)readFieldValue(this.simpleDefinitions[(this.nInitialSimpleDefinition + 2)], false);
    }
    
    public String getTemplate()
      throws InvalidRequest
    {
      return (String)readFieldValue(this.simpleDefinitions[(this.nInitialSimpleDefinition + 3)], false);
    }
  }
}
