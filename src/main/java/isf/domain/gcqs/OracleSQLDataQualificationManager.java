/*
 * Singleton subclass of DefaultSQLDataQualificationManager whose qualifiers turn date and
 * timestamp strings into SQL text wrapped in TO_DATE calls with a fixed format mask. Each
 * qualifier takes its next argument from the iterator through next(i), which can throw
 * NotEnoughArgumentsException, escapes quotes through the outer escapeQuote, and appends the
 * result to the shared StringBuffer. getLength gives a size estimate for each value. The array
 * variants convert each element and separate them with commas. The four overridden getters hand
 * these qualifiers to callers in place of the base ones.
 */
package isf.domain.gcqs;

import java.util.Iterator;

class OracleSQLDataQualificationManager extends DefaultSQLDataQualificationManager {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance,
     * and the qualifier fields are instance fields set up when it is built.
     */
    private static final OracleSQLDataQualificationManager instance = new OracleSQLDataQualificationManager();
    public static OracleSQLDataQualificationManager getInstance() {
        return instance;
    }
    private OracleSQLDataQualificationManager() {
    }
    private final Qualifier QUALIFIER_DATE = new Qualifier() {
        public int getLength(Object value) {
            // Adds a fixed allowance for the TO_DATE wrapper and date mask to the raw value
            // length; a null value throws NullPointerException here, although qualify accepts
            // null.
            return ((String) value).length() + 24;
        }
        public void qualify(Iterator i, StringBuffer buffer)
                throws NotEnoughArgumentsException {
            String value = (String) next(i);
            buffer.append("TO_DATE('");
            // A null value skips escaping and is appended as null by StringBuffer, so the result
            // reads TO_DATE('null','YYYYMMDD').
            buffer.append(value == null ? value : OracleSQLDataQualificationManager.this.escapeQuote(value));
            buffer.append("','YYYYMMDD')");
        }
    };

    private final Qualifier QUALIFIER_TIMESTAMP = new Qualifier() {
        public int getLength(Object value) {
            // The 35 matches the TO_DATE(' prefix plus the ','YYYY-MM-DD HH24:MI:SS') suffix, so
            // for a 19-character value the estimate is 54.
            return ((String) value).length() + 35;
        }
        public void qualify(Iterator i, StringBuffer buffer)
                throws NotEnoughArgumentsException {
            String value = (String) next(i);
            buffer.append("TO_DATE('");
            buffer.append(value == null ? value : OracleSQLDataQualificationManager.this.escapeQuote(value));
            buffer.append("','YYYY-MM-DD HH24:MI:SS')");
        }
    };


    private final Qualifier QUALIFIER_DATE_ARRAY = new QualifierArray() {
        public int getLength(Object value) {
            // Sums the element lengths, then adds 25 per element less one comma; two 8-character
            // dates give 16 + 49 = 65, while null or an empty array gives 0.
            int length = 0;
            if(value != null) {
                String[] arr = (String[]) value;
                for(int i = 0; i < arr.length; i++) {
                    length += arr[i].length();                    
                }
                if(arr.length > 0) {
                    length += 25 * arr.length - 1;
                }
            }
            return length;
        }
        public void qualify(Iterator i, StringBuffer buffer)
                throws NotEnoughArgumentsException {
            String[] strings = (String[]) next(i);
            // Commas go before every element but the first, so an empty array appends nothing and
            // one element appends no comma.
            for(int j = 0; j < strings.length; j++) {
                if(j > 0) {
                    buffer.append(',');
                }
                buffer.append("TO_DATE('");
                buffer.append(OracleSQLDataQualificationManager.this.escapeQuote(strings[j]));
                buffer.append("','YYYYMMDD')");
            }
        }
    };

    private final Qualifier QUALIFIER_TIMESTAMP_ARRAY = new QualifierArray() {
        public int getLength(Object value) {
            // Each element adds its length plus 35 characters of wrapper plus 1 comma, less one
            // comma overall; two 19-character timestamps give 38 + 71 = 109, exactly the length
            // written.
            int length = 0;
            if(value != null) {
                String[] arr = (String[]) value;
                for(int i = 0; i < arr.length; i++) {
                    length += arr[i].length();                    
                }
                if(arr.length > 0) {
                    length += 36 * arr.length - 1;
                }
            }
            return length;
        }
        public void qualify(Iterator i, StringBuffer buffer)
                throws NotEnoughArgumentsException {
            String[] strings = (String[]) next(i);
            for(int j = 0; j < strings.length; j++) {
                if(j > 0) {
                    buffer.append(',');
                }
                buffer.append("TO_DATE('");
                buffer.append(OracleSQLDataQualificationManager.this.escapeQuote(strings[j]));
                buffer.append("','YYYY-MM-DD HH24:MI:SS')");
            }
        }
    };
    
    /**
     * These overrides return the Oracle qualifiers, so callers that go through this manager get
     * TO_DATE syntax for dates, timestamps and their arrays.
     */
    public Qualifier getQualifierForDate() {
        return QUALIFIER_DATE;
    }

    public Qualifier getQualifierForTimestamp() {
        return QUALIFIER_TIMESTAMP;
    }

    public Qualifier getQualifierForDateArray() {
        return QUALIFIER_DATE_ARRAY;
    }

    public Qualifier getQualifierForTimestampArray() {
        return QUALIFIER_TIMESTAMP_ARRAY;
    }

}
