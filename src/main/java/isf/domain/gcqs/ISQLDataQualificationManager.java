/*
 * Defines qualifiers that each pull the next argument from an iterator and append its text to a
 * StringBuffer, and that report the text length of such an argument. Qualifier handles one string,
 * QualifierArray handles a string array, and QUALIFIER_NULL reports zero length. The interface
 * hands out one qualifier per SQL data type, in scalar and array form.
 */
package isf.domain.gcqs;

import java.util.Iterator;

interface ISQLDataQualificationManager {
    public static class NotEnoughArgumentsException extends isf.util.NotEnoughArgumentsException {
        public NotEnoughArgumentsException() {
            super("Not enough arguments provided");
        }
    }

    public static class Qualifier {
        /**
         * Consumes exactly one argument; an exhausted iterator raises NotEnoughArgumentsException
         * instead of NoSuchElementException.
         */
        protected Object next(Iterator i) throws NotEnoughArgumentsException {
            if (i.hasNext()) return i.next(); else throw new NotEnoughArgumentsException();
        }

        public int getLength(Object o) {
            return ((String)o).length();
        }

        public void qualify(Iterator i, StringBuffer sb) throws NotEnoughArgumentsException {
            sb.append((String)next(i));
        }
    }

    public static class QualifierArray extends Qualifier {
        /**
         * Adds up the element lengths and skips nulls, so {"ab", null, "cde"} gives 5. The commas
         * that qualify inserts are not counted.
         */
        public int getLength(Object o) {
            String[] strs = (String[])o;
            int len = 0;
            for(int i = 0; i < strs.length; i ++) {
                String str = strs[i];
                if(str != null) len += str.length();
            }
            return len;
        }

        /**
         * Joins the elements with commas and puts no separator before the first or after the last,
         * so {"a","b"} appends "a,b" and an empty array appends nothing.
         */
        public void qualify(Iterator i, StringBuffer sb) throws NotEnoughArgumentsException {
            String[] strs = (String[])next(i);
            for(int j = 0; j < strs.length; j ++) {
                if(j > 0) sb.append(',');
                sb.append(strs[j]);
            }
        }
    }

    /**
     * Reports zero length but keeps the inherited qualify, so it still consumes the next argument
     * and appends it.
     */
    public static final Qualifier QUALIFIER_NULL = new Qualifier() {
        public int getLength(Object o) {
            return 0;
        }
    };

    public Qualifier getQualifierForString();
    public Qualifier getQualifierForDate();
    public Qualifier getQualifierForTimestamp();
    public Qualifier getQualifierForNumber();
    public Qualifier getQualifierForBoolean();

    public Qualifier getQualifierForStringArray();
    public Qualifier getQualifierForDateArray();
    public Qualifier getQualifierForTimestampArray();
    public Qualifier getQualifierForNumberArray();
    public Qualifier getQualifierForBooleanArray();
}
