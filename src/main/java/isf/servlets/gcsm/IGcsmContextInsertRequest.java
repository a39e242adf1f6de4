/*
 * Models an insert request that carries one or more context rows. The wrapper keeps the row
 * template as its only complex entry at index 0 and reads the row count and each row through it.
 * Each row holds fourteen string variables: name, six numbered name variants, six numbered
 * description variants and description. Every getter reads its value by fixed array position.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextInsertRequest
    extends Request, IValidable {

  public int getGcsmContextCount() throws InvalidRequest;

  public GcsmContext getGcsmContext(int instanceIndex) throws InvalidRequest;

  public class __GcsmContextInsert__ extends ExchangeStructure {

    public __GcsmContextInsert__() {
      super("gcsm_contextInsert", false, false);

      // The row template is the single complex entry at index 0, which both readers address.
      complexDefinitions = (new ExchangeStructure[] { new GcsmContext()});
    }

    public int getGcsmContextCount() throws InvalidRequest {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmContext getGcsmContext(int instanceIndex)
        throws InvalidRequest {
      return (GcsmContext) (readFinalStructureForRead(0)
          .readInstance(instanceIndex));
    }
  }

  public class GcsmContext extends ExchangeStructure {

    public GcsmContext() {
      super("gcsm_context", true, false);

      // Positions run name 0, then name6 down to name1 at 1 through 6, then description6 down to
      // description1 at 7 through 12, and description 13. For example, getName3 reads index 4 and
      // getDescription1 reads index 12. Only name and description pass the third argument true.
      // The numbered variants use the two-argument constructor. Inserting or reordering an entry
      // shifts every getter after it.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_String("name", "NAME", true),
          new ExchangeVariable_String("name6", "NAME6"),
          new ExchangeVariable_String("name5", "NAME5"),
          new ExchangeVariable_String("name4", "NAME4"),
          new ExchangeVariable_String("name3", "NAME3"),
          new ExchangeVariable_String("name2", "NAME2"),
          new ExchangeVariable_String("name1", "NAME1"),
          new ExchangeVariable_String("description6", "DESCRIPTION6"),
          new ExchangeVariable_String("description5", "DESCRIPTION5"),
          new ExchangeVariable_String("description4", "DESCRIPTION4"),
          new ExchangeVariable_String("description3", "DESCRIPTION3"),
          new ExchangeVariable_String("description2", "DESCRIPTION2"),
          new ExchangeVariable_String("description1", "DESCRIPTION1"),
          new ExchangeVariable_String("description", "DESCRIPTION", true)});
    }

    /**
     * Index 0 is name, the first entry and one of the two declared with true.
     */
    public String getName() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[0], false));
    }

    /**
     * The numbered names run in descending order, so name6 comes first at index 1.
     */
    public String getName6() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[1], false));
    }

    public String getName5() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[2], false));
    }

    public String getName4() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[3], false));
    }

    public String getName3() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[4], false));
    }

    public String getName2() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[5], false));
    }

    /**
     * name1 is the last numbered name, at index 6, just before the descriptions start.
     */
    public String getName1() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[6], false));
    }

    /**
     * The descriptions also start from 6, so description6 is at index 7.
     */
    public String getDescription6() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[7], false));
    }

    public String getDescription5() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[8], false));
    }

    public String getDescription4() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[9], false));
    }

    public String getDescription3() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[10], false));
    }

    public String getDescription2() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[11], false));
    }

    /**
     * description1 is the last numbered description, at index 12.
     */
    public String getDescription1() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[12], false));
    }

    /**
     * description is the final entry, at index 13, and the other variable declared with true.
     */
    public String getDescription() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[13], false));
    }
  }
}
