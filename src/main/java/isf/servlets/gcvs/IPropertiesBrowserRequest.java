/*
 * Defines the properties browser request: a top structure listing Resource entries, each carrying
 * one string name whose wildcard '*' asks for every registered property file. Both nested classes
 * register their parts in field initializers and read them back by the index those registrations
 * return. Each public constructor writes a StructureArrangerNudeImpl.
 */
package isf.servlets.gcvs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPropertiesBrowserRequest
    extends Request, IValidable
{
    /**
     * Gets number of resources for which properties are being requested.
     */
    public int getResourceCount()
        throws InvalidRequest;

    public Resource getResource(int theIndex)
        throws InvalidRequest;







    public static class __PropertiesBrowser__
        extends ExchangeStructure
    {
        /**
         * Starting index returned for the Resource definition; the getters add 0 to it to reach
         * that definition.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] { new Resource() } );



        protected __PropertiesBrowser__(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            // The super constructor takes the nillable flag before the many-instances flag, the
            // reverse of this constructor's parameter order.
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public __PropertiesBrowser__()
        {
            this( "PropertiesBrowser", false, false );
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public int getResourceCount()
            throws InvalidRequest
        {
            return (readFinalStructureForRead(nInitialComplexDefinition+0)).readInstanceCount();
        }



        public Resource getResource(int theIndex)
            throws InvalidRequest
        {
            // theIndex is passed straight to readInstance, with no range check in this class.
            return (Resource)(readFinalStructureForRead(nInitialComplexDefinition+0)).readInstance(theIndex);
        }
    }







    public static class Resource
        extends ExchangeStructure
    {
        private int   nInitialField   = appendFields(new ExchangeVariable[] { new ExchangeVariable_String("name", "Name of requested properties resource.  If name is '*', then the contents for all registered property files are returned.", "*"),
                                                    });

        protected Resource(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public Resource()
        {
            // Passes false as theManyInstancesAllowed and true as theNillableFlag, so super
            // receives ("resource", true, false).
            this( "resource", false, true );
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
