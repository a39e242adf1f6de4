/*
 * Joins several enumerations into one, returning every element of each source in turn. The sources
 * come from an array or from an enumeration of enumerations, and current holds the one being
 * drained. It is reset to null when exhausted so the next source is pulled, and sources with no
 * elements are skipped.
 */
package isf.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class EnumerationSequence implements Enumeration {
  private final Enumeration sources;
  private Enumeration current;

  public EnumerationSequence(final Enumeration[] array) {
    this(new Enumeration() {
      private int index = 0;
      public boolean hasMoreElements() {
        return index < array.length;
      }
      public Object nextElement() {
        return array[index++];
      }
    });
  }

  public EnumerationSequence(final Enumeration sources) {
    this.sources = sources;
  }
  
  public boolean hasMoreElements() {
    boolean res = false;
    // With sources [empty, {a}], the first pass finds the empty source, clears current and loops
    // because more sources remain; the second pass takes {a}. A source element that is not an
    // Enumeration causes a ClassCastException.
    do {
      if(current==null) {
        if(sources.hasMoreElements()) {
          current = (Enumeration)sources.nextElement();
        } else
        res = false;
      }
      if(current!=null) {
        res = current.hasMoreElements();
      }
      if(res==false) current = null;
    } while(res==false && sources.hasMoreElements());
    return res; 
  }

  public Object nextElement() {
    // hasMoreElements first moves current onto a source that has elements, so nextElement reads
    // from that source.
    if(!hasMoreElements()) throw new NoSuchElementException();
    return current.nextElement();
  }
  
}
