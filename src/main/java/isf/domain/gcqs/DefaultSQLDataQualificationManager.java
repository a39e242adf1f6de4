package isf.domain.gcqs;

import java.util.Iterator;

/**
 * <p><code>DefaultSQLDataQualificationManager</code> implements Set of Qualifiers for popular SQL qualified datatypes.</p>
 *
 * <p><b>Important:</b> single quotes inside strings are escaped by doubling them ("''"), so this implementation
 * must not be used for a DBMS where ASCII 92 ('\') character has a special meaning inside literal strings.</p>
 */
class DefaultSQLDataQualificationManager implements ISQLDataQualificationManager {

    /** Qualifier for numbers. */
    private final Qualifier QUALIFIER_NUMBER = new Qualifier();

    /**
     * Qualifier for Strings (e.g. 'text').
     * We assume single quote is never part of Date or DateTime objects !
     */
    private final Qualifier QUALIFIER_STRING = new Qualifier() {

        public int getLength(final Object i_object) {
            // This counts the two enclosing quotes plus the raw text, so abc gives 2 + 3 = 5. A
            // null value counts as 0.
            return i_object == null ? 0 : 2 + ((String) i_object).length();
        } // getLength


        public void qualify(final Iterator i_itArgumentValues, final StringBuffer i_strbSQL) throws NotEnoughArgumentsException {
            final String strValue = (String) next(i_itArgumentValues);
            // A null value is written as the bare keyword null and is never quoted.
            if (strValue == null) {
                i_strbSQL.append("null");
                return;
            }
            i_strbSQL.append('\'');
            // Quotes inside the value are doubled before it is wrapped, so it's becomes 'it''s'.
            i_strbSQL.append(escapeQuote(strValue));
            i_strbSQL.append('\'');
        } // qualify

    }; // QUALIFIER_STRING

    /**
     * Qualifier for arrays of numbers, Booleans.
     */
    private final Qualifier QUALIFIER_NUMBER_ARRAY = new QualifierArray();

    /**
     * Qualifier for arrays of Strings, Dates, DateTimes (e.g. 'a',null,'b').
     * We assume single quote is never part of Date nor DateTime objects !
     */
    private final Qualifier QUALIFIER_STRING_ARRAY = new QualifierArray() {

        public int getLength(final Object i_object) {
            int loop;
            int nnSize = 0;
            // A null array counts as 0. For example, {"ab", null} gives (2 + 3) + 5 = 10.
            if (i_object != null) {
                final String[] lstrValues = (String[]) i_object;
                for (loop = 0; loop < lstrValues.length; ++loop) {
                    // 5: "null" + 1 for comma; 3: 2 for quotes + 1 for comma.
                    nnSize += lstrValues[loop] == null ? 5 : lstrValues[loop].length() + 3;
                } // for
            } // if

            return nnSize;
        } // getLength

        public void qualify(final Iterator i_itArgumentValues, final StringBuffer i_strbSQL) throws NotEnoughArgumentsException {
            final String[] lstrValues = (String[]) next(i_itArgumentValues);
            // A null array appends nothing, like an empty one, matching its length of 0.
            if (lstrValues == null) return;
            for (int loop = 0; loop < lstrValues.length; ++loop) {
                // A comma goes before every element but the first, so an empty array appends
                // nothing.
                if (loop > 0) i_strbSQL.append(',');
                // Null elements are written as the bare keyword null and are never quoted.
                if (lstrValues[loop] == null) i_strbSQL.append("null");
                else {
                    i_strbSQL.append('\'');
                    i_strbSQL.append(escapeQuote(lstrValues[loop]));
                    i_strbSQL.append('\'');
                }
            } // for
        } // qualify

    }; // QUALIFIER_STRING_ARRAY


    public Qualifier getQualifierForString() {
        return QUALIFIER_STRING;
    } // getQualifierForString


    /**
     * Dates and timestamps are written as quoted strings, which relies on them never containing a
     * single quote.
     */
    public Qualifier getQualifierForDate() {
        return QUALIFIER_STRING;
    } // getQualifierForDate


    public Qualifier getQualifierForTimestamp() {
        return QUALIFIER_STRING;
    } // getQualifierForTimestamp


    public Qualifier getQualifierForNumber() {
        return QUALIFIER_NUMBER;
    } // getQualifierForNumber


    /**
     * Booleans share the number qualifier, so they are written unquoted.
     */
    public Qualifier getQualifierForBoolean() {
        return QUALIFIER_NUMBER;
    } // getQualifierForBoolean


    public Qualifier getQualifierForStringArray() {
        return QUALIFIER_STRING_ARRAY;
    } // getQualifierForStringArray


    public Qualifier getQualifierForDateArray() {
        return QUALIFIER_STRING_ARRAY;
    } // getQualifierForDateArray


    public Qualifier getQualifierForTimestampArray() {
        return QUALIFIER_STRING_ARRAY;
    } // getQualifierForTimestampArray


    public Qualifier getQualifierForNumberArray() {
        return QUALIFIER_NUMBER_ARRAY;
    } // getQualifierForNumberArray


    public Qualifier getQualifierForBooleanArray() {
        return QUALIFIER_NUMBER_ARRAY;
    } // getQualifierForBooleanArray


    /**
     * Doubles every single quote found in the string in order to insert in the SQL an escaped version of
     * a java String: Oracle-like, "''", DB2-like, "''".
     *
     * It only applies for Strings, Dates and Timestamps, none other datatype.
     *
     * @param i_strString expression that maybe has inner single quotes.
     * @return Escaped version of inner single quote in Strings: single quote converted into "''" if any.
     */
    protected String escapeQuote(final String i_strString) {
        // A null input is returned as null.
        if (i_strString == null) return i_strString;

        // Nothing to do ?
        final int nSingleQuote = i_strString.indexOf('\'');
        if (nSingleQuote < 0) return i_strString;

        // Allocate more space to avoid resizing process.
        final int nLength = i_strString.length();
        // This reserves room for 20% growth; for example, length 10 reserves 12. A longer result
        // still grows the buffer.
        final StringBuffer strbScapedString = new StringBuffer((int) (nLength * 1.2));
        int nIndex = 0;
        int nIni;

        for (nIni = nSingleQuote; nIni >= 0;) {
            strbScapedString.append(i_strString.substring(nIndex, nIni));

            // Oracle-like escaping.
            strbScapedString.append("''");

            // Scanning resumes after the quote just doubled; the loop ends when indexOf returns
            // -1.
            nIndex = nIni + 1;
            nIni = i_strString.indexOf('\'', nIndex);
        } // for

        // This is skipped when the string ends in a quote, since nothing follows it.
        if (nIndex < nLength)
            strbScapedString.append(i_strString.substring(nIndex));

        return strbScapedString.toString();
    } // escapeQuote


    /**
     * Command line entry point; it only checks that an argument was given.
     *
     * @param args Command line arguments
     * @throws Throwable declared for any Exception.
     */
    public static void main(final String[] args) throws Throwable {
        if (args.length < 1)
            System.err.println("Usage: <string>");
        else {
            int nLoop = 0;
        } // else

        System.exit(0);
    } // main

} // Class DefaultSQLDataQualificationManager
