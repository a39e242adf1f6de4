/*
 * Wraps a report exchange message as typed accessors over the generic ExchangeStructure3 store.
 * The report has four scalar columns and three repeatable child groups (field, filter, order), and
 * each group is its own ExchangeStructure3 with its own columns. Every scalar getter reads a slot
 * at an offset from the index returned by appendFields, and every setter writes that slot and then
 * calls updateField. Child lists go through readFinalStructureForRead or
 * readFinalStructureForWrite, and writes are followed by updateComplexStructure. The three
 * iterator classes walk a child list by position and re-read its count on each call, so they track
 * changes made through the container.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Estructura Reporte */
public class ReportStructure extends ExchangeStructure3
{
 /**
  * Offset of this class's first slot in the inherited fields array. The accessors add 0 to 3 to
  * it, so the array order here fixes the mapping: id 0, name 1, description 2, id_report_type 3.
  * Reordering or inserting an entry shifts every getter and setter below.
  */
 private int nInitialField = appendFields(
	new ExchangeVariable[] {
					new ExchangeVariable_Long("id","Identifier"),                
					new ExchangeVariable_String("name","Name",true),             
					new ExchangeVariable_String("description","Description"),     
					new ExchangeVariable_Long("id_report_type","Report type identifier",true),
	});

  /**
   * Offset into complexDefinitions for the child groups: +0 is Field, +1 Filter, +2 Order,
   * matching the index every count, get, add and remove method uses. Like nInitialField, this
   * initializer runs right after the superclass constructor returns and before any constructor
   * body of this class.
   */
  private int nInitialComplexDefinition = appendComplexDefinitions(
    new ExchangeStructure[] { 
                        new ReportStructure.Field() , 
                        new ReportStructure.Filter() , 
                        new ReportStructure.Order() , 
    });

  /**
   * Lets callers choose the element name and the array and optional flags. Unlike the public
   * constructor, it installs no arranger.
   */
  protected ReportStructure(String strName,boolean bIsArray,boolean bIsOptional)
   {
     super(strName,bIsArray,bIsOptional);
   }

  public ReportStructure()
   {
     this("report", false, false);
     // Runs after both initializers, because they ran inside the delegated constructor, so the
     // arranger is built over all four fields and all three child groups.
     writeArranger(new StructureArrangerNudeImpl2(this));
   }

  //fields
  public long getId() throws InvalidRequest
   { return ((Long)readFieldValue(fields[nInitialField + 0],true)).longValue(); }
  /**
   * True when getId completes. An InvalidRequest from the read is swallowed and becomes false, and
   * the value read is discarded.
   */
  public boolean existsId()
   {
     try {
       getId(); return true;
     } catch (InvalidRequest _xx) { }
     return false;
   }
  /**
   * Boxes the value, stores it, then calls updateField on the same slot. Every setter in this file
   * pairs the write with updateField on the slot it wrote.
   */
  public void setId(long p_value) throws InvalidResult
   { 
      writeFieldValueObj(fields[nInitialField + 0], new Long(p_value));
      updateField(fields[nInitialField + 0]);
   }

  /**
   * String slots are read with false as the second argument of readFieldValue, while the numeric
   * and boolean slots pass true. The result is returned without unboxing, so it may be null.
   */
  public String getName() throws InvalidRequest
   { return (String)readFieldValue(fields[nInitialField + 1],false); }
  /**
   * Unlike existsId, this also requires a non-null value: a null name gives false, as does an
   * InvalidRequest.
   */
  public boolean existsName()
   {
     try {
       return getName() != null ? true : false;
     } catch (InvalidRequest _xx) { }
     return false;
   }
  public void setName(String p_value) throws InvalidResult
   { 
      writeFieldValueObj(fields[nInitialField + 1], p_value);
      updateField(fields[nInitialField + 1]);
   }

  public String getDescription() throws InvalidRequest
   { return (String)readFieldValue(fields[nInitialField + 2],false); }
  public boolean existsDescription()
   {
     try {
       return getDescription() != null ? true : false;
     } catch (InvalidRequest _xx) { }
     return false;
   }
  public void setDescription(String p_value) throws InvalidResult
   { 
      writeFieldValueObj(fields[nInitialField + 2], p_value);
      updateField(fields[nInitialField + 2]);
   }

  /**
   * Slot 3 holds id_report_type. It is read like id, cast to Long and unboxed.
   */
  public long getIdReportType() throws InvalidRequest
   { return ((Long)readFieldValue(fields[nInitialField + 3],true)).longValue(); }
  public boolean existsIdReportType()
   {
     try {
       getIdReportType(); return true;
     } catch (InvalidRequest _xx) { }
     return false;
   }
  public void setIdReportType(long p_value) throws InvalidResult
   { 
      writeFieldValueObj(fields[nInitialField + 3], new Long(p_value));
      updateField(fields[nInitialField + 3]);
   }

  //complex categories
  public int getFieldCount() throws InvalidRequest
   { return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount(); }
  /**
   * Casts the stored instance to Field. The index goes to readInstance without a check here, so
   * callers should stay within 0 to getFieldCount() - 1.
   */
  public Field getField(int index) throws InvalidRequest
   { return (Field)readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(index); }
  /**
   * True only when the list has at least one entry. An empty list and an InvalidRequest from the
   * count both give false.
   */
  public boolean existsField()
   { 
     try {
       return getFieldCount() > 0 ? true : false; 
     } catch (InvalidRequest _xx) { }
     return false;
   }
  /**
   * Writes go through readFinalStructureForWrite, while reads use readFinalStructureForRead. The
   * Field group is then passed to updateComplexStructure, the same write-then-update pattern as
   * the scalar setters.
   */
  public void addField(Field p_value) throws InvalidResult
   {
      readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(p_value);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
   }
  /**
   * Removes by position. FieldIterator.remove calls this with the index of the element its last
   * next returned.
   */
  public void removeField(int i) throws InvalidResult
   { 
      readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(i);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
   }

  public int getFilterCount() throws InvalidRequest
   { return readFinalStructureForRead(nInitialComplexDefinition + 1).readInstanceCount(); }
  /**
   * Same scheme as the Field accessors, with complex index +1 and a cast to Filter.
   */
  public Filter getFilter(int index) throws InvalidRequest
   { return (Filter)readFinalStructureForRead(nInitialComplexDefinition + 1).readInstance(index); }
  public boolean existsFilter()
   { 
     try {
       return getFilterCount() > 0 ? true : false; 
     } catch (InvalidRequest _xx) { }
     return false;
   }
  public void addFilter(Filter p_value) throws InvalidResult
   {
      readFinalStructureForWrite(nInitialComplexDefinition + 1).addInstance(p_value);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 1]);
   }
  public void removeFilter(int i) throws InvalidResult
   { 
      readFinalStructureForWrite(nInitialComplexDefinition + 1).removeInstance(i);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 1]);
   }

  public int getOrderCount() throws InvalidRequest
   { return readFinalStructureForRead(nInitialComplexDefinition + 2).readInstanceCount(); }
  /**
   * Same scheme again, with complex index +2 and a cast to Order.
   */
  public Order getOrder(int index) throws InvalidRequest
   { return (Order)readFinalStructureForRead(nInitialComplexDefinition + 2).readInstance(index); }
  public boolean existsOrder()
   { 
     try {
       return getOrderCount() > 0 ? true : false; 
     } catch (InvalidRequest _xx) { }
     return false;
   }
  public void addOrder(Order p_value) throws InvalidResult
   {
      readFinalStructureForWrite(nInitialComplexDefinition + 2).addInstance(p_value);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 2]);
   }
  public void removeOrder(int i) throws InvalidResult
   { 
      readFinalStructureForWrite(nInitialComplexDefinition + 2).removeInstance(i);
      updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 2]);
   }

  /**
   * Adds nothing beyond the inherited reset.
   */
  public void reset()
   { 
    super.reset();
   }

  /** Mensajes de campo de la Estructura Complex report.Field */
  public static class Field extends ExchangeStructure3
  {
   /**
    * Offsets are per instance and independent of the report's own offset: id_table 0, id_column 1,
    * position 2.
    */
   private int nInitialField = appendFields(
	  new ExchangeVariable[] {
	    new ExchangeVariable_Long("id_table","Table identifier",true),                   
	    new ExchangeVariable_Long("id_column","Column identifier",true),                  
	    new ExchangeVariable_Int("position","Ordinal place, starting from 1",true),   
	  });

	  protected Field(String strName,boolean bIsArray,boolean bIsOptional)
   {
     super(strName,bIsArray,bIsOptional);
   }

  public Field()
   {
     // Registers under the name field with true passed for bIsArray. The arranger is installed
     // after the initializer has appended the three slots.
     this("field", true, false);
     writeArranger(new StructureArrangerNudeImpl2(this));
   }

    //fields
    public long getIdTable() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 0],true)).longValue(); }
    public boolean existsIdTable()
     {
       try {
         getIdTable(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdTable(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 0], new Long(p_value));
        updateField(fields[nInitialField + 0]);
     }

    public long getIdColumn() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 1],true)).longValue(); }
    public boolean existsIdColumn()
     {
       try {
         getIdColumn(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdColumn(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 1], new Long(p_value));
        updateField(fields[nInitialField + 1]);
     }

    /**
     * Unboxes the Integer in slot 2. setPosition stores any int, and nothing here enforces the
     * start-from-1 rule given in the column description.
     */
    public int getPosition() throws InvalidRequest
     { return ((Integer)readFieldValue(fields[nInitialField + 2],true)).intValue(); }
    public boolean existsPosition()
     {
       try {
         getPosition(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setPosition(int p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 2], new Integer(p_value));
        updateField(fields[nInitialField + 2]);
     }

    public void reset()
     { 
      super.reset();
     }

  };
  /** Iterador */
  public Iterator getFieldIterator() { return new FieldIterator(this); }
  /**
   * Walks the container's Field list by index rather than over a snapshot. hasNext and next
   * re-read getFieldCount on every call, so entries added during iteration are reached.
   * getFieldIterator passes this report as the container.
   */
  public class FieldIterator implements Iterator
   {
    /**
     * Index of the element the next call to next will return. After a remove it is stepped back to
     * the index that was just removed.
     */
    private int nActualPos = 0;
    /**
     * Set by remove and cleared by next, so remove can succeed at most once per call to next.
     */
    private boolean bRemoved = false;
    private ReportStructure oContainer;
    protected FieldIterator(ReportStructure p_oContainer)
     {
      oContainer = p_oContainer;
     }
    /**
     * The nActualPos >= 0 test guards the index. InvalidRequest is a checked exception, so it is
     * rethrown as an unchecked IllegalStateException to fit the Iterator signature.
     */
    public boolean hasNext()
     {
      try {
        if (nActualPos < oContainer.getFieldCount() && nActualPos >= 0)
          return true;
        return false;
      }
      catch (InvalidRequest _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
    /**
     * Returns the element at nActualPos and then advances the position. Past the end, or when the
     * count or element read fails, it throws NoSuchElementException. Example: with three fields,
     * successive calls return indexes 0, 1 and 2, and the fourth call throws.
     */
    public Object next()
     {
      try {
        if (nActualPos < oContainer.getFieldCount() && nActualPos >= 0)
         {
          bRemoved = false;
          return oContainer.getField(nActualPos++);
         }
        else
         throw new NoSuchElementException();
      }
      catch (InvalidRequest _xx) { throw new NoSuchElementException(_xx.getMessage()); }
     }
    /**
     * Steps back one position and removes that index, which is the element the last next returned.
     * Example: after next returned index 1, nActualPos is 2; remove sets it to 1 and removes index
     * 1, so the following next reads index 1 again. Before any call to next it throws
     * NoSuchElementException.
     */
    public void remove()
     {
      try {
        if (nActualPos <= 0)
          throw new NoSuchElementException();
        if (bRemoved)
          throw new IllegalStateException("Current element already removed");
        // The flag is set before removeField runs, so even a failed removal blocks a second remove
        // until next is called.
        bRemoved = true;
        oContainer.removeField(--nActualPos);
      } catch (InvalidResult _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
   };

  /** Mensajes de campo de la Estructura Complex report.Filter */
  public static class Filter extends ExchangeStructure3
  {
   /**
    * Slot offsets: id_table 0, id_column 1, position 2, operator_log 3, operator_rel 4,
    * visible_value 5, data_value 6. The two operator entries pass a string as the third
    * constructor argument where the other columns pass true.
    */
   private int nInitialField = appendFields(
	  new ExchangeVariable[] {
	    new ExchangeVariable_Long("id_table","Table identifier",true),                   
	    new ExchangeVariable_Long("id_column","Column identifier",true),                  
	    new ExchangeVariable_Int("position","Ordinal place, starting from 1",true),   
	    new ExchangeVariable_String("operator_log","Prefixed logical operator [AND|OR|XOR]","AND"), 
	    new ExchangeVariable_String("operator_rel","Relational operator [EQ|NEQ|GT|GTE|LT|LTE]","EQ"), 
	    new ExchangeVariable_String("visible_value","Visible part of value",true),          
	    new ExchangeVariable_String("data_value","Non visible part of value",true),             
	  });

	  protected Filter(String strName,boolean bIsArray,boolean bIsOptional)
   {
     super(strName,bIsArray,bIsOptional);
   }

  public Filter()
   {
     this("filter", true, false);
     writeArranger(new StructureArrangerNudeImpl2(this));
   }

    //fields
    public long getIdTable() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 0],true)).longValue(); }
    public boolean existsIdTable()
     {
       try {
         getIdTable(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdTable(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 0], new Long(p_value));
        updateField(fields[nInitialField + 0]);
     }

    public long getIdColumn() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 1],true)).longValue(); }
    public boolean existsIdColumn()
     {
       try {
         getIdColumn(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdColumn(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 1], new Long(p_value));
        updateField(fields[nInitialField + 1]);
     }

    public int getPosition() throws InvalidRequest
     { return ((Integer)readFieldValue(fields[nInitialField + 2],true)).intValue(); }
    public boolean existsPosition()
     {
       try {
         getPosition(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setPosition(int p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 2], new Integer(p_value));
        updateField(fields[nInitialField + 2]);
     }

    public String getOperatorLog() throws InvalidRequest
     { return (String)readFieldValue(fields[nInitialField + 3],false); }
    public boolean existsOperatorLog()
     {
       try {
         return getOperatorLog() != null ? true : false;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    /**
     * Stores the string as given. The AND, OR and XOR choices named in the column description are
     * not checked here.
     */
    public void setOperatorLog(String p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 3], p_value);
        updateField(fields[nInitialField + 3]);
     }

    public String getOperatorRel() throws InvalidRequest
     { return (String)readFieldValue(fields[nInitialField + 4],false); }
    public boolean existsOperatorRel()
     {
       try {
         return getOperatorRel() != null ? true : false;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    /**
     * Stores the string as given, without checking it against the EQ to LTE list in the column
     * description.
     */
    public void setOperatorRel(String p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 4], p_value);
        updateField(fields[nInitialField + 4]);
     }

    /**
     * Reads slot 5, the visible part of the value. data_value in slot 6 is a separate column read
     * the same way.
     */
    public String getVisibleValue() throws InvalidRequest
     { return (String)readFieldValue(fields[nInitialField + 5],false); }
    public boolean existsVisibleValue()
     {
       try {
         return getVisibleValue() != null ? true : false;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setVisibleValue(String p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 5], p_value);
        updateField(fields[nInitialField + 5]);
     }

    public String getDataValue() throws InvalidRequest
     { return (String)readFieldValue(fields[nInitialField + 6],false); }
    public boolean existsDataValue()
     {
       try {
         return getDataValue() != null ? true : false;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setDataValue(String p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 6], p_value);
        updateField(fields[nInitialField + 6]);
     }

    public void reset()
     { 
      super.reset();
     }

  };
  /** Iterador */
  public Iterator getFilterIterator() { return new FilterIterator(this); }
  /**
   * Same position-based walk as FieldIterator, over the Filter list through getFilterCount,
   * getFilter and removeFilter, with the same remove rules.
   */
  public class FilterIterator implements Iterator
   {
    private int nActualPos = 0;
    private boolean bRemoved = false;
    private ReportStructure oContainer;
    protected FilterIterator(ReportStructure p_oContainer)
     {
      oContainer = p_oContainer;
     }
    public boolean hasNext()
     {
      try {
        if (nActualPos < oContainer.getFilterCount() && nActualPos >= 0)
          return true;
        return false;
      }
      catch (InvalidRequest _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
    public Object next()
     {
      try {
        if (nActualPos < oContainer.getFilterCount() && nActualPos >= 0)
         {
          bRemoved = false;
          return oContainer.getFilter(nActualPos++);
         }
        else
         throw new NoSuchElementException();
      }
      catch (InvalidRequest _xx) { throw new NoSuchElementException(_xx.getMessage()); }
     }
    public void remove()
     {
      try {
        if (nActualPos <= 0)
          throw new NoSuchElementException();
        if (bRemoved)
          throw new IllegalStateException("Current element already removed");
        bRemoved = true;
        oContainer.removeFilter(--nActualPos);
      } catch (InvalidResult _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
   };

  /** Mensajes de campo de la Estructura Complex report.Order */
  public static class Order extends ExchangeStructure3
  {
   /**
    * Slot offsets: id_table 0, id_column 1, position 2, ascendent 3. The ascendent entry is built
    * with a Boolean true as its third argument.
    */
   private int nInitialField = appendFields(
	  new ExchangeVariable[] {
	    new ExchangeVariable_Long("id_table","Table identifier",true),                   
	    new ExchangeVariable_Long("id_column","Column identifier",true),                  
	    new ExchangeVariable_Int("position","Ordinal place, starting from 1",true),   
	    new ExchangeVariable_Boolean("ascendent","Ascendent direction",new Boolean("true")),            
	  });

	  protected Order(String strName,boolean bIsArray,boolean bIsOptional)
   {
     super(strName,bIsArray,bIsOptional);
   }

  public Order()
   {
     this("order", true, false);
     writeArranger(new StructureArrangerNudeImpl2(this));
   }

    //fields
    public long getIdTable() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 0],true)).longValue(); }
    public boolean existsIdTable()
     {
       try {
         getIdTable(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdTable(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 0], new Long(p_value));
        updateField(fields[nInitialField + 0]);
     }

    public long getIdColumn() throws InvalidRequest
     { return ((Long)readFieldValue(fields[nInitialField + 1],true)).longValue(); }
    public boolean existsIdColumn()
     {
       try {
         getIdColumn(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setIdColumn(long p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 1], new Long(p_value));
        updateField(fields[nInitialField + 1]);
     }

    public int getPosition() throws InvalidRequest
     { return ((Integer)readFieldValue(fields[nInitialField + 2],true)).intValue(); }
    public boolean existsPosition()
     {
       try {
         getPosition(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setPosition(int p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 2], new Integer(p_value));
        updateField(fields[nInitialField + 2]);
     }

    /**
     * Casts slot 3 to Boolean and unboxes it.
     */
    public boolean getAscendent() throws InvalidRequest
     { return ((Boolean)readFieldValue(fields[nInitialField + 3],true)).booleanValue(); }
    public boolean existsAscendent()
     {
       try {
         getAscendent(); return true;
       } catch (InvalidRequest _xx) { }
       return false;
     }
    public void setAscendent(boolean p_value) throws InvalidResult
     { 
        writeFieldValueObj(fields[nInitialField + 3], new Boolean(p_value));
        updateField(fields[nInitialField + 3]);
     }

    public void reset()
     { 
      super.reset();
     }

  };
  /** Iterador */
  public Iterator getOrderIterator() { return new OrderIterator(this); }
  /**
   * Same position-based walk as FieldIterator, over the Order list through getOrderCount, getOrder
   * and removeOrder.
   */
  public class OrderIterator implements Iterator
   {
    private int nActualPos = 0;
    private boolean bRemoved = false;
    private ReportStructure oContainer;
    protected OrderIterator(ReportStructure p_oContainer)
     {
      oContainer = p_oContainer;
     }
    public boolean hasNext()
     {
      try {
        if (nActualPos < oContainer.getOrderCount() && nActualPos >= 0)
          return true;
        return false;
      }
      catch (InvalidRequest _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
    public Object next()
     {
      try {
        if (nActualPos < oContainer.getOrderCount() && nActualPos >= 0)
         {
          bRemoved = false;
          return oContainer.getOrder(nActualPos++);
         }
        else
         throw new NoSuchElementException();
      }
      catch (InvalidRequest _xx) { throw new NoSuchElementException(_xx.getMessage()); }
     }
    public void remove()
     {
      try {
        if (nActualPos <= 0)
          throw new NoSuchElementException();
        if (bRemoved)
          throw new IllegalStateException("Current element already removed");
        bRemoved = true;
        oContainer.removeOrder(--nActualPos);
      } catch (InvalidResult _xx) { throw new IllegalStateException(_xx.getMessage()); }
     }
   };




};
