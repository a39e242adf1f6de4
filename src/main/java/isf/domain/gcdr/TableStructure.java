/*
 * Exchange structure for a table: name, description and id as flat fields, plus a repeatable list
 * of Column sub-structures. Each Column holds an id, name, description, JDBC type and two
 * value-source strings. Fields are registered with appendFields and reached by offset from the
 * returned start index, so every accessor depends on declaration order. Setters write the value
 * and then call updateField, and changes to the column list call updateComplexStructure.
 * ColumnIterator walks the columns by index against the live count and supports removal.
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
 * ExchangeStructure that represents a table nick
 */
public class TableStructure
  extends ExchangeStructure3 {
  public static class Column extends ExchangeStructure3{
    /**
     * appendFields returns the index of the first appended field, and the accessors use
     * nInitialField+0 through +5 in this order: id, name, description, jdbc_type, src_sql, src_qs.
     * Reordering the array shifts every accessor.
     */
    private int nInitialField = appendFields(new ExchangeVariable[]{
      new ExchangeVariable_Long(
        "id",
        "Identifier",
        true
      ),
      new ExchangeVariable_String(
        "name",
        "Name",
        true
      ),
      new ExchangeVariable_String(
        "description",
        "Description",
        true
      ),
      new ExchangeVariable_Long(
        "jdbc_type",
        "JDBC type [A constant from from java.sql.Types]"
      ),
      new ExchangeVariable_String(
        "src_sql",
        "SQL query to retrieve all possible values"
      ),
      new ExchangeVariable_String(
        "src_qs",
        "QuerySytem method/query to retrieve all possible values"
      )
    });
    
    protected Column(String sName, boolean bRepeatable, boolean bOptional){
      super(sName, bRepeatable, bOptional);
    }
    
    public Column(){
      // The public constructor builds an element named "column" that is repeatable and not
      // optional, and installs the nude arranger.
      this("column", true, false);
      this.writeArranger(new StructureArrangerNudeImpl2(this));
    }
    
    public long getId()
    throws InvalidRequest {
      // The id is read with the second argument true, while the string fields use false; existsId
      // treats any InvalidRequest from this read as absence.
      return ((Long)readFieldValue(fields[nInitialField+0], true)).longValue();
    }
    
    /**
     * Existence is tested by attempting the read; unlike the string fields there is no null check,
     * because the value is unboxed to a long.
     */
    public boolean existsId() {
      try {
        getId();
        return true;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setId( long value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+0], new Long(value));
      updateField(fields[nInitialField+0]);
    }
    
    public String getName()
    throws InvalidRequest {
      return (String)readFieldValue(fields[nInitialField+1], false);
    }
    
    public boolean existsName() {
      try {
        return getName() != null;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setName( String value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+1], value);
      updateField(fields[nInitialField+1]);
    }
    
    public String getDescription()
    throws InvalidRequest {
      return (String)readFieldValue(fields[nInitialField+2], false);
    }
    
    public boolean existsDescription() {
      try {
        return getDescription() != null;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setDescription( String value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+2], value);
      updateField(fields[nInitialField+2]);
    }
    
    public long getJdbcType()
    throws InvalidRequest {
      // The value is returned as a long, although the field description says it holds a
      // java.sql.Types constant, for example 12 for VARCHAR.
      return ((Long)readFieldValue(fields[nInitialField+3], true)).longValue();
    }
    
    public boolean existsJdbcType() {
      try {
        getJdbcType();
        return true;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setJdbcType( long value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+3], new Long(value));
      updateField(fields[nInitialField+3]);
    }
    
    public String getSrcSql()
    throws InvalidRequest {
      return (String)readFieldValue(fields[nInitialField+4], false);
    }
    
    public boolean existsSrcSql() {
      try {
        return getSrcSql() != null;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setSrcSql( String value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+4], value);
      updateField(fields[nInitialField+4]);
    }
    
    public String getSrcQs()
    throws InvalidRequest {
      return (String)readFieldValue(fields[nInitialField+5], false);
    }
    
    public boolean existsSrcQs() {
      try {
        return getSrcQs() != null;
      } catch (InvalidRequest e) {
        return false;
      }
    }
    
    public void setSrcQs( String value )
    throws InvalidResult {
      writeFieldValueObj(fields[nInitialField+5], value);
      updateField(fields[nInitialField+5]);
    }
    
    public void reset(){
      super.reset();
    }
  }//class Column
  
  
  /**
   * The table's own fields are in the order name, description, id at offsets 0, 1 and 2, unlike
   * Column, where id comes first.
   */
  private int nInitialField = appendFields(new ExchangeVariable[]{
    new ExchangeVariable_String(
      "name",
      "Name",
      true
    ),
    new ExchangeVariable_String(
      "description",
      "Description",
      true
    ),
    new ExchangeVariable_Long(
      "id",
      "Table identifier",
      true
    )
  });
  
  /**
   * Registers one complex definition, a Column prototype; nInitialComplexDefinition+0 is the
   * column list in every column accessor.
   */
  private int nInitialComplexDefinition
    = appendComplexDefinitions(new ExchangeStructure[]{
    new Column()
  });
  
  protected TableStructure(String sName, boolean bRepeatable, boolean bOptional){
    super(sName, bRepeatable, bOptional);
  }
  
  public TableStructure(){
    // The root element is named "table" and is neither repeatable nor optional.
    this("table", false, false);
    this.writeArranger(new StructureArrangerNudeImpl2(this));
  }
  
  public String getName()
  throws InvalidRequest {
    return (String)readFieldValue(fields[nInitialField+0], false);
  }
  
  public boolean existsName() {
    try {
      return getName() != null;
    } catch (InvalidRequest e) {
      return false;
    }
  }
  
  public void setName( String value )
  throws InvalidResult {
    writeFieldValueObj(fields[nInitialField+0], value);
    updateField(fields[nInitialField+0]);
  }
  
  public String getDescription()
  throws InvalidRequest {
    return (String)readFieldValue(fields[nInitialField+1], false);
  }
  
  public boolean existsDescription() {
    try {
      return getDescription() != null;
    } catch (InvalidRequest e) {
      return false;
    }
  }
  
  public void setDescription( String value )
  throws InvalidResult {
    writeFieldValueObj(fields[nInitialField+1], value);
    updateField(fields[nInitialField+1]);
  }
  
  public long getId()
  throws InvalidRequest {
    return ((Long)readFieldValue(fields[nInitialField+2], true)).longValue();
  }
  
  public boolean existsId() {
    try {
      getId();
      return true;
    } catch (InvalidRequest e) {
      return false;
    }
  }
  
  public void setId( long value )
  throws InvalidResult {
    writeFieldValueObj(fields[nInitialField+2], new Long(value));
    updateField(fields[nInitialField+2]);
  }
  
  public int getColumnCount()
  throws InvalidRequest {
    return readFinalStructureForRead(
      nInitialComplexDefinition+0).readInstanceCount();
  }
  
  public Column getColumn( int index )
  throws InvalidRequest {
    return (Column)readFinalStructureForRead(
      nInitialComplexDefinition+0).readInstance( index );
  }
  
  public boolean existsColumn() {
    try {
      return getColumnCount() > 0;
    } catch (InvalidRequest e) {
      return false;
    }
  }
  
  public void addColumn( Column instance )
  throws InvalidResult {
    // Adding and removing both go through the write accessor and then call updateComplexStructure
    // on the column definition.
    readFinalStructureForWrite(nInitialComplexDefinition
      +0).addInstance( instance );
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  }
  
  public void removeColumn(int index)
  throws InvalidResult {
    readFinalStructureForWrite(nInitialComplexDefinition
      +0).removeInstance( index );
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  }
  
  public void reset(){
    super.reset();
  }
  
  public Iterator getColumnIterator(){
    // Each call returns a new iterator starting at position 0; it reads the live count, so columns
    // added during iteration are also visited.
    return new ColumnIterator(this);
  }
  
  public class ColumnIterator
    implements Iterator{
    /**
     * nActualPos is the index of the next column to return; bRemoved blocks a second remove for
     * the same element until next is called again.
     */
    private int nActualPos = 0;
    private boolean bRemoved = false;
    private TableStructure oContainer;
    
    protected ColumnIterator(TableStructure oContainer){
      this.oContainer = oContainer;
    }
    public boolean hasNext() {
      try{
        return nActualPos<oContainer.getColumnCount() && nActualPos>=0;
      }catch(InvalidRequest e){
        throw new IllegalStateException(e.getMessage());
      }
    }
    
    public Object next() {
      try{
        // With three columns, next returns indexes 0, 1 and 2; the position then becomes 3 and the
        // following call throws NoSuchElementException.
        if(nActualPos<oContainer.getColumnCount() && nActualPos>=0){
          bRemoved = false;
          return oContainer.getColumn(nActualPos++);
        }else{
          throw new NoSuchElementException();
        }
      }catch(InvalidRequest e){
        throw new NoSuchElementException(e.getMessage());
      }
    }
    
    public void remove() {
      try{
        // Calling remove before any next finds position 0 and throws NoSuchElementException.
        if(nActualPos<=0){
          throw new NoSuchElementException();
        }else if(bRemoved){
          throw new IllegalStateException("Current element already removed");
        }else{
          bRemoved = true;
          // Decrementing first removes the column last returned: after next returned index 1, the
          // position goes from 2 to 1, so the column that shifts into index 1 is the one the
          // following next returns.
          oContainer.removeColumn(--nActualPos);
        }
      }catch(InvalidResult e){
        throw new IllegalStateException(e.getMessage());
      }
    }
  }
}
