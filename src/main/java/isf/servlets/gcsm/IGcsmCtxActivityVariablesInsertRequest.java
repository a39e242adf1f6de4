/*
 * Describes an insert request for activity variables and reads it back as typed rows. The
 * interface declares a row count and indexed access. The wrapper
 * "gcsm_ctx_activity_variablesInsert" keeps one GcsmCtxActivityVariables prototype at slot 0, and
 * both accessors read through it. Each row exposes context and activity ids as Longs and a
 * semantic and a value as Strings. A caller reads the count, then the rows by index from 0 to
 * count minus one, then each row's fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityVariablesInsertRequest extends Request, IValidable
{
  int getGcsmCtxActivityVariablesCount() throws InvalidRequest;

  GcsmCtxActivityVariables getGcsmCtxActivityVariables(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityVariablesInsert__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityVariablesInsert__()
    {
      super("gcsm_ctx_activity_variablesInsert", false, false);
      // The readers below use slot 0, which holds this single prototype.
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityVariables()
      };
    }

    public int getGcsmCtxActivityVariablesCount() throws InvalidRequest
    {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmCtxActivityVariables getGcsmCtxActivityVariables(int index)
        throws InvalidRequest
    {
      // The cast relies on slot 0 returning this interface's own row class, not the same-named
      // class from the delete, update or result interface.
      return ((GcsmCtxActivityVariables) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityVariables extends ExchangeStructure
  {
    public GcsmCtxActivityVariables()
    {
      super("gcsm_ctx_activity_variables", true, false);

      // Here value is built with the trailing true argument, whereas the update request builds it
      // without. getValue reads position 3, so value must stay last.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_String("semantic", "SEMANTIC", true),

                  new ExchangeVariable_String("value", "VALUE", true),

      };

    }

    public Long getContextId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }

    public Long getActivityId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }

    public String getSemantic() throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[2], false);
    }

    public String getValue() throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[3], false);
    }

  }

}
