/*
 * Defines the properties monitor request: a top structure listing File entries, each with one
 * string name whose wildcard '*' asks for the contents of every registered property file. Both
 * nested classes register their parts in field initializers and read them back by the returned
 * index. Each public constructor writes a StructureArrangerNudeImpl.
 */
package isf.servlets.gcvs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPropertiesMonitorRequest
    extends Request, IValidable
{
    /**
     * Gets number of files for which props are being requested.
     */
    public int getFileCount()
        throws InvalidRequest;

    public File getFile(int theIndex)
        throws InvalidRequest;







    public static class __PropertiesMonitor__
        extends ExchangeStructure
    {
        /**
         * Starting index of the File definition; getFileCount and getFile add 0 to it.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] { new File() } );



        protected __PropertiesMonitor__(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            // The super constructor takes the nillable flag before the many-instances flag, the
            // reverse of this constructor's parameter order.
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public __PropertiesMonitor__()
        {
            this( "PropertiesMonitor", false, false );
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public int getFileCount()
            throws InvalidRequest
        {
            // Counts the instances held under the File definition, whatever name each one carries.
            return (readFinalStructureForRead(nInitialComplexDefinition+0)).readInstanceCount();
        }



        public File getFile(int theIndex)
            throws InvalidRequest
        {
            // theIndex goes to readInstance unchecked, and the entry is cast to File.
            return (File)(readFinalStructureForRead(nInitialComplexDefinition+0)).readInstance(theIndex);
        }
    }







    public static class File
        extends ExchangeStructure
    {
        private int   nInitialField   = appendFields(new ExchangeVariable[] { new ExchangeVariable_String("name", "Name of property file for which content is being requested.  If name is '*', then the contents for all registered property files are returned.", "*"),
                                                    });

        protected File(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public File()
        {
            // super receives ("File", true, false) after the flag swap.
            this( "File", false, true );
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        /**
         * If name is '*', then the contents for all registered property files are returned.
         */
        public String getName()
            throws InvalidRequest
        {
            // Cast to String because field 0 is an ExchangeVariable_String.
            return (String)readFieldValue(fields[nInitialField+0], false);
        }
    }
}
