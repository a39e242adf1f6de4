package isf.persistence.gcss;

/**
 * Thrown to indicate that the PK of a record does not exist in the database.
 */
public class RecordNotFoundException extends java.lang.Exception
{
  // PK of the missing record
  private Object objPK=null;

  /**
   * Construct a RecordNotFoundException without PK.
   */
  public RecordNotFoundException()
  {
    super();
    objPK=null;
  }

/**
 * Construct a RecordNotFoundException with the provided PK.
 *
 * @param objKey PK of the missing record
 */
  public RecordNotFoundException(Object objKey)
  {
    super();
    objPK=objKey;
  }

/**
 * Convenience constructor to provide numeric PK value.
 */
  public RecordNotFoundException(long lKey){
    super();
    objPK=new Long(lKey);
  }

/**
 * Convenience constructor to provide String PK value.
 */
  public RecordNotFoundException(String strKey){
    super();
    objPK=strKey;
  }

/**
 * Returns the id of the missing record.
 */
  public Object getPK()
  {
    return objPK;
  }


/**
 * toString usefull implementation.
 */
  public String toString(){
    return "RecordNotFoundException: PK="+objPK;
  }


}
