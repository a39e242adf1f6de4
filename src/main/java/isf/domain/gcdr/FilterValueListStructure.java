/*
 * Holds a filter value list as an exchange structure: three long fields (table id, column id and
 * JDBC type) plus a repeatable list of Value substructures, each holding a visible and a data
 * string. The block offsets are taken in field initializers, which run in textual order right
 * after the superclass constructor, so fields are appended before the Value list. The long getters
 * unbox a Long read from the field, and their exists methods report only whether the read threw.
 * ValueIterator walks the value list by index and can remove the element last returned.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Estructura de una lista de valores.
 */
public class FilterValueListStructure extends ExchangeStructure3 {

  public FilterValueListStructure() {
    // Delegates to the protected constructor with the name "filter_value_list", not repeatable and
    // not mandatory. The field initializers have already run by the time the arranger is
    // installed.
    this("filter_value_list", false, false);
    writeArranger(new StructureArrangerNudeImpl2(this));
  }




  public long getIdTable()
     throws InvalidRequest {
    // The read passes true, unlike the string fields. The result is cast to Long and unboxed, so
    // the stored value must be a Long.
    return ((Long)readFieldValue(fields[nInitialField+0], true)).longValue();
  } // GetIdTable



  public boolean existsIdTable() {
     try {
       // The value is discarded; the method returns true whenever the read does not throw.
       getIdTable();
       return true;
     } catch(InvalidRequest ex) {
       return false;
     }
  } // ExistsIdTable



  public void setIdTable(long newVal)
     throws InvalidResult {
     // Boxes the value into a Long so it matches the cast in getIdTable.
     writeFieldValueObj(fields[nInitialField+0], new Long(newVal));
     updateField(fields[nInitialField+0]);
  } // SetIdTable


  public long getIdColumn()
     throws InvalidRequest {
    return ((Long)readFieldValue(fields[nInitialField+1], true)).longValue();
  } // GetIdColumn



  public boolean existsIdColumn() {
     try {
       getIdColumn();
       return true;
     } catch(InvalidRequest ex) {
       return false;
     }
  } // ExistsIdColumn



  public void setIdColumn(long newVal)
     throws InvalidResult {
     writeFieldValueObj(fields[nInitialField+1], new Long(newVal));
     updateField(fields[nInitialField+1]);
  } // SetIdColumn


  public long getJdbcType()
     throws InvalidRequest {
    return ((Long)readFieldValue(fields[nInitialField+2], true)).longValue();
  } // GetJdbcType



  public boolean existsJdbcType() {
     try {
       getJdbcType();
       return true;
     } catch(InvalidRequest ex) {
       return false;
     }
  } // ExistsJdbcType



  public void setJdbcType(long newVal)
     throws InvalidResult {
     writeFieldValueObj(fields[nInitialField+2], new Long(newVal));
     updateField(fields[nInitialField+2]);
  } // SetJdbcType


  public int getValueCount()
      throws InvalidRequest {
    // Reads the number of Value instances held under complex definition offset 0.
    return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
  }

  public Value getValue(int nIndex)
     throws InvalidRequest {
    return (Value)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(nIndex);
  } // GetValue


  public boolean existsValue() {
    try {
      return getValueCount() > 0;
    } catch(InvalidRequest ex) {
      return false;
    }
  } // ExistsValue


  public void addValue(Value arrayElement)
    throws InvalidResult {
    readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(arrayElement);
    // Appends the Value, then calls updateComplexStructure on the same definition.
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  } // AddValue

  public void removeValue(int nIndex)
     throws InvalidResult {
    readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndex);
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  } // RemoveValue

  public void reset() { super.reset(); }

  /**
   * Runs as an instance initializer after super(...). Entry order fixes the offsets: id_table is
   * 0, id_column 1 and jdbc_type 2; only the first two pass true.
   */
  private int nInitialField = appendFields(
  new ExchangeVariable[]{
    new ExchangeVariable_Long("id_table", "Table identifier", true),
    new ExchangeVariable_Long("id_column", "Column identifier", true),
    new ExchangeVariable_Long("jdbc_type", "JDBC type")
  });

  /**
   * Only calls super, because field and list registration come from the initializers, which also
   * run for any caller of this constructor.
   */
  protected FilterValueListStructure(String strStructName,
                      boolean bWriteBeforeRead, boolean bLocallySynchronized) {
    super(strStructName, bWriteBeforeRead, bLocallySynchronized);
  }

  /**
   * Declared after nInitialField, so it initializes after it; it registers the Value list as
   * complex definition offset 0.
   */
  private int nInitialComplexDefinition = appendComplexDefinitions(
    new ExchangeStructure[]{
      new Value()
    });

  /**
   * A repeatable "value" substructure with visible_value at offset 0 and data_value at offset 1,
   * both passing true.
   */
  public static class Value extends ExchangeStructure3 {
    protected Value(String strStructName, boolean bWriteBeforeRead, boolean bLocallySynchronized) {
      super(strStructName, bWriteBeforeRead, bLocallySynchronized);
      nInitialField = appendFields(
      new ExchangeVariable[]{
        new ExchangeVariable_String("visible_value", "Visible part of value", true),
        new ExchangeVariable_String("data_value", "Non visible part of value", true),
      });
    }

    public Value() {
      // Created repeatable, so the list can hold any number of values.
      this("value", true, false);
      writeArranger(new StructureArrangerNudeImpl2(this));
    }






    public String getVisibleValue()
     throws InvalidRequest {
    // The read passes false and may return null, which existsVisibleValue treats as absent.
    return (String)readFieldValue(fields[nInitialField+0], false);
  } // GetVisibleValue



  public boolean existsVisibleValue() {
     try {
       return getVisibleValue() != null;
     } catch(InvalidRequest ex) {
       return false;
     }
  } // ExistsVisibleValue



  public void setVisibleValue(String newVal)
     throws InvalidResult {
     writeFieldValueObj(fields[nInitialField+0], newVal);
     updateField(fields[nInitialField+0]);
  } // SetVisibleValue


  public String getDataValue()
     throws InvalidRequest {
    return (String)readFieldValue(fields[nInitialField+1], false);
  } // GetDataValue



  public boolean existsDataValue() {
     try {
       return getDataValue() != null;
     } catch(InvalidRequest ex) {
       return false;
     }
  } // ExistsDataValue



  public void setDataValue(String newVal)
     throws InvalidResult {
     writeFieldValueObj(fields[nInitialField+1], newVal);
     updateField(fields[nInitialField+1]);
  } // SetDataValue

      public void reset() { super.reset(); }

      private int nInitialField;

  }

  public Iterator getValueIterator() {
    return (Iterator)new ValueIterator(this);
  }

  public class ValueIterator implements Iterator {
    protected ValueIterator(FilterValueListStructure oContainer) {
      nActualPos = 0;
      bRemoved = false;
      this.oContainer = oContainer;
    }

    public boolean hasNext() {
      try {
        // The count is re-read on each call, so changes made through the container are seen at
        // once.
        return nActualPos < oContainer.getValueCount() && nActualPos >= 0;
      } catch(InvalidRequest ex) {
        throw new IllegalStateException(ex.getMessage());
      }
    }

    public Object next() {
      try {
        if(nActualPos < oContainer.getValueCount() && nActualPos >= 0) {
          bRemoved = false;
          // Post-increment returns the current index and then advances. For example, the first
          // call returns index 0 and leaves the position at 1.
          return oContainer.getValue(nActualPos++);
        } else
          throw new NoSuchElementException();
      } catch(InvalidRequest ex) {
        // A read failure is reported as exhaustion, carrying its message, because next cannot
        // declare InvalidRequest.
        throw new NoSuchElementException(ex.getMessage());
      }
    }

    public void remove() {
      try {
        // A position of 0 means next has not yet returned an element, so nothing can be removed.
        if(nActualPos <= 0)
          throw new NoSuchElementException();
        else
        if(bRemoved)
          throw new IllegalStateException("Current element already removed");
        else {
          bRemoved = true;
          // The position steps back before removing. For example, after three next calls remove
          // deletes index 2 and leaves the position at 2.
          oContainer.removeValue(--nActualPos);
        }
      } catch(InvalidResult ex) {
        throw new IllegalStateException(ex.getMessage());
      }
    }

    /**
     * Index of the element the next call to next will return.
     */
    private int nActualPos;
    /**
     * True between a remove and the following next, which prevents removing the same slot twice.
     */
    private boolean bRemoved;
    private FilterValueListStructure oContainer;
  }
}
