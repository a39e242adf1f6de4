/*
 * Defines the servlet services request: a top structure listing Servlet entries, each with one
 * string name whose wildcard '*' asks for the services of all servlets. The top structure reads
 * Servlet entries by count and by index through the definition index returned at registration.
 * Each public constructor writes a StructureArrangerNudeImpl.
 */
package isf.servlets.gcvs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IServletServicesRequest
    extends Request, IValidable
{
    /**
     * Gets number of servlets for which services are being requested.
     */
    public int getServletCount()
        throws InvalidRequest;

    public Servlet getServlet(int theIndex)
        throws InvalidRequest;








    public static class __ServletServices__
        extends ExchangeStructure
    {
        /**
         * Starting index of the Servlet definition; getServletCount and getServlet add 0 to it.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] { new Servlet() } );



        protected __ServletServices__(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            // The super constructor takes the nillable flag before the many-instances flag, the
            // reverse of this constructor's parameter order.
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public __ServletServices__()
        {
            this("ServletServices", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public int getServletCount()
            throws InvalidRequest
        {
            return (readFinalStructureForRead(nInitialComplexDefinition+0)).readInstanceCount();
        }



        public Servlet getServlet(int theIndex)
            throws InvalidRequest
        {
            // theIndex goes to readInstance unchecked, and the entry is cast to Servlet.
            return (Servlet)(readFinalStructureForRead(nInitialComplexDefinition+0)).readInstance(theIndex);
        }
    }








    public static class Servlet
        extends ExchangeStructure
    {
        private int   nInitialField   = appendFields(new ExchangeVariable[] { new ExchangeVariable_String("name", "Name of servlet for which services are being requested.  If name is '*', then services for all servlets are returned.", "*"),
                                                    });

        protected Servlet(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }


        public Servlet()
        {
            // super receives ("Servlet", true, false) after the flag swap.
            this("Servlet", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public String getName()
            throws InvalidRequest
        {
            // Cast to String because field 0 is an ExchangeVariable_String.
            return (String)readFieldValue(fields[nInitialField+0], false);
        }
    }
}
