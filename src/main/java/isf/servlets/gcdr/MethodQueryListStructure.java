/*
 * Holds the QSMethod entries that MethodQueryListMarshaller fills. A QSMethod prototype is
 * registered as this structure's complex definition when the object is built, and the returned
 * index selects the instance list. Count and get read that list through readFinalStructureForRead.
 * Add and remove write through readFinalStructureForWrite and then call updateComplexStructure on
 * the same definition. QSMethodIterator walks the list by position and can remove the entry it
 * last returned.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.QSMethodStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MethodQueryListStructure extends ExchangeStructure3 {

  public static class QSMethod extends QSMethodStructure {
  
    protected QSMethod(String title, boolean readOnly, boolean allowNonDeclaredFields) {
      super(title, readOnly, allowNonDeclaredFields);
    }

    public QSMethod() {
      this("QSMethod", true, false);
      // Associate arranger to structure
      StructureArrangerNudeImpl2 arranger = new StructureArrangerNudeImpl2(this);
      writeArranger(arranger);
    }
    
    public void reset() {
      super.reset();
    }
  }

  public class QSMethodIterator implements Iterator {
  
    /**
     * Index of the next entry to return: after next() returns entry k, this holds k+1.
     */
    private int nActualPos = 0;
    private boolean bRemoved = false;
    private MethodQueryListStructure oContainer;
  
    protected QSMethodIterator(MethodQueryListStructure container) {
      oContainer = container;
    }
  
    public boolean hasNext() {
      try {
        // The count is read from the container on every call, so entries added or removed through
        // it are seen.
        return (nActualPos < oContainer.getQSMethodCount()) && (nActualPos >= 0);
      } catch (InvalidRequest e) {
        throw new IllegalStateException(e.getMessage());
      }
    }
    
    public Object next() {
      try {
        if ((nActualPos < oContainer.getQSMethodCount()) && (nActualPos >= 0)) {
          bRemoved = false;
          return oContainer.getQSMethod(nActualPos++);
        }
        throw new NoSuchElementException();
      } catch (InvalidRequest e) {
        // A read failure is reported as NoSuchElementException, keeping to the Iterator contract.
        throw new NoSuchElementException(e.getMessage());
      }
    }
  
    public void remove() {
      try {
        // Before any next() the position is 0, so remove throws NoSuchElementException here, not
        // IllegalStateException.
        if (nActualPos <= 0) {
          throw new NoSuchElementException();
        }
        if (bRemoved) {
          throw new IllegalStateException("Current element already removed");
        }
        bRemoved = true;
        // After next() returned index 2 the position is 3. This removes index 2 and sets the
        // position back to 2, so if the list closes the gap, the next next() returns the entry
        // that followed.
        oContainer.removeQSMethod(--nActualPos);
      } catch (InvalidResult e) {
        throw new IllegalStateException(e.getMessage());
      }
    }
  }

  /**
   * Field initializers run after the super constructor and before the constructor body, so the
   * definition is registered before the arranger is attached. The stored value is the index used
   * by every accessor.
   */
  private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure [] {
    new QSMethod()
  });

  protected MethodQueryListStructure(String title, boolean readOnly, boolean allowNonDeclaredFields) {
    super(title, readOnly, allowNonDeclaredFields);
  }
      
  public MethodQueryListStructure() {
    this("method_query_list", false, false);
    // Associate arranger to structure
    StructureArrangerNudeImpl2 arranger = new StructureArrangerNudeImpl2(this);
    writeArranger(arranger);
  }

  public int getQSMethodCount() throws InvalidRequest {
    // Offset + 0 selects the single definition appended above.
    return (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstanceCount();
  }

  public QSMethod getQSMethod(int idx) throws InvalidRequest {
    return (QSMethod)(readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(idx);
  }

  public boolean existsQSMethod() {
    try {
      // A read failure is reported as false instead of being thrown.
      return getQSMethodCount() > 0;
    } catch (InvalidRequest e) {
      return false;
    }
  }

  public void addQSMethod(QSMethod qsmethod) throws InvalidResult {
    (readFinalStructureForWrite(nInitialComplexDefinition + 0)).addInstance(qsmethod);
    // The structure is refreshed after each write so it reflects the changed instance list.
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
  }

  public void removeQSMethod(int idx) throws InvalidResult {
    (readFinalStructureForWrite(nInitialComplexDefinition + 0)).removeInstance(idx);
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
  }

  public void reset() {
    super.reset();
  }

  public Iterator getQSMethodIterator() {
    return new QSMethodIterator(this);
  }

}
