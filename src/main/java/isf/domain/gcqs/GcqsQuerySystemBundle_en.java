/*
 * English message templates for the query system's error codes, which ResourceBundle selects for
 * the _en locale suffix. Keys are the error codes as strings, and each {n} is a MessageFormat
 * index into the arguments supplied when the message is formatted.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

public class GcqsQuerySystemBundle_en extends ListResourceBundle
{
    public Object [][] getContents()
    {
        return contents;
    }
    /**
     * Each row is a key/value pair, and ListResourceBundle reads the rows through getContents. A
     * placeholder index keeps one meaning across entries; for example, {8} is the offending input
     * in every message that uses it.
     */
    static final Object [][] contents =
    {
        // LOCALIZE THIS
        { "1", "Invalid number of arguments (expected: {3})" },  
        { "2", "Invalid date format ({8})" },  
        { "3", "Number expected ({8})" },
        {"4", "Invalid timestamp format ({8})"}, 
        {"5", "Invalid time format"}, 
        {"6", "Number of argument blocks and number of queries do not match (expected blocks: {1})"},
        {"7", "Method not found ({0})"},
        {"8", "Invalid decimal number ({8})"},
        {"9", ""},
        {"10", "Specified user does not have enough privileges to execute specified query method"},
        {"11", "Invalid argument type: an array value was expected ({8})"},
        {"12", "Invalid argument type: a primitive value was expected ({8})"},
        {"13", "Query not found ({2})"},
        {"14", "Underlying layer error"},
        {"15", "Invalid format in placeholders map ({4})"},
        {"16", "Invaid index in placeholders map ({5})"},
        {"17", "Invalid range in placeholders map ({6})"},
        {"18", "Invalid number of arguments in placeholders map (expected: {7})"},
        {"19", "Empty arrays not allowed"},
        // END OF MATERIAL TO LOCALIZE
    };
}
