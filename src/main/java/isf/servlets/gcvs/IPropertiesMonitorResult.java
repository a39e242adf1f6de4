/*
 * Defines the properties monitor reply: a top structure holding File entries, each with a name and
 * the file's content as strings. Every writer changes a value or an instance list and then calls
 * updateField or updateComplexStructure on that same field or definition.
 */
package isf.servlets.gcvs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPropertiesMonitorResult
    extends Result, IValidable
{
    public void addFile(File theFileInfo)
        throws InvalidResult;


    public void removeFile(int theFileIndex)
        throws InvalidResult;








    public static class __PropertiesMonitor__
        extends ExchangeStructure
    {
        /**
         * Starting index of the File definition; addFile and removeFile both use it with +0.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] { new File() } );



        protected __PropertiesMonitor__(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public __PropertiesMonitor__()
        {
            this("PropertiesMonitor", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public void addFile(File theFileInfo)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(theFileInfo);
            // Updates the File definition just written, keeping the write-then-update order used
            // by every writer in this file.
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }


        /**
         * theFileIndex reaches removeInstance with no range check in this class.
         */
        public void removeFile(int theFileIndex)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(theFileIndex);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }
    }







    public static class File
        extends ExchangeStructure
    {
        /**
         * Fields in order: name at nInitialField+0 and content at +1. Adding a field before
         * content would shift the index that setContent uses.
         */
        private int nInitialField            = appendFields( new ExchangeVariable[] { new ExchangeVariable_String("name", "Property file name"),
                                                                                      new ExchangeVariable_String("content", "Property file contents"),
                                                                                     });

        protected File(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }


        public File()
        {
            // Passes false as theManyInstancesAllowed and true as theNillableFlag, so super
            // receives ("File", true, false).
            this("File", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        /**
         * Writes field 0 and then calls updateField on it; the name is passed on without a null
         * check.
         */
        public void setName(String theName)
            throws InvalidResult
        {
            writeFieldValueObj(fields[nInitialField+0], theName);
            updateField(fields[nInitialField+0]);
        }



        public void setContent(String theContent)
            throws InvalidResult
        {
            writeFieldValueObj(fields[nInitialField+1], theContent);
            updateField(fields[nInitialField+1]);
        }
    }
}
