/*
 * English messages for grid formatter lookup errors, keyed by negative code strings. The
 * placeholders {0}, {1} and {2} stand for the type, a class name, and an error detail or file
 * name.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class GridColumnFormattersFactoryBundle_en extends ListResourceBundle
{
    final static Object[][] contents = {
      {"-2", " No formatter found for type {0}"},
      {"-3", " Class {1} not found for type {0}: {2}"},
      {"-4", " Error on instantiating class {1} for type {0}: {2} "},
      {"-5", " Error accessing default constructor of class {1} for type {0}: {2} "},
      {"-6", " Configuration file {2} not found!"}
    };
    public Object[][] getContents() {
      return contents;
    }
}
