/*
 * Defines the properties browser reply: a top structure holding Resource entries, each with a name
 * and a list of Property name/value pairs. Every writer follows the same order: it changes a field
 * value or an instance list, then calls updateField or updateComplexStructure on that same field
 * or definition. Indexes come from the values that appendFields and appendComplexDefinitions
 * return in field initializers, and each public constructor writes a StructureArrangerNudeImpl.
 */
package isf.servlets.gcvs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPropertiesBrowserResult
    extends Result, IValidable
{
    public void addResource(Resource theResource)
        throws InvalidResult;


    public void removeResource(int theResourceIndex)
        throws InvalidResult;








    public static class __PropertiesBrowser__
        extends ExchangeStructure
    {
        /**
         * Starting index of the Resource definition; addResource and removeResource both use it
         * with +0.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] { new Resource() } );



        protected __PropertiesBrowser__(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public __PropertiesBrowser__()
        {
            this("PropertiesBrowser", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        public void addResource(Resource theResource)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(theResource);
            // Updates the same definition just written, the Resource one, keeping the
            // write-then-update order used by every writer in this file.
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }


        public void removeResource(int theResourceIndex)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(theResourceIndex);
            // theResourceIndex reaches removeInstance unchecked; this class does no range test.
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }
    }







    public static class Resource
        extends ExchangeStructure
    {
        private int nInitialField            = appendFields( new ExchangeVariable[] { new ExchangeVariable_String("name", "Resource name"),

                                                                                    });

        /**
         * Complex definitions are kept in complexDefinitions, apart from fields, so the Property
         * definition is reached through this value, not through nInitialField.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] { new Property() });


        protected Resource(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
        {
            super(theName, theNillableFlag, theManyInstancesAllowed);
        }



        public Resource()
        {
            // Passes false as theManyInstancesAllowed and true as theNillableFlag, so super
            // receives ("Resource", true, false).
            this("Resource", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }



        /**
         * Writes field 0 and then calls updateField on it; the name is handed on without a null
         * check.
         */
        public void setName(String theName)
            throws InvalidResult
        {
            writeFieldValueObj(fields[nInitialField+0], theName);
            updateField(fields[nInitialField+0]);
        }



        public void addProperty(Property theProperty)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(theProperty);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }


        public void removeProperty(int theIndex)
            throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(theIndex);
            // Uses the same write-then-update pair, here on the Property definition.
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }






        public static class Property
            extends ExchangeStructure
        {
            /**
             * Fields in order: name at nInitialField+0 and value at +1. Inserting a field before
             * value would shift the index that setValue uses.
             */
            private int nInitialField            = appendFields( new ExchangeVariable[] { new ExchangeVariable_String("name", "Property name"),
                                                                                          new ExchangeVariable_String("value", "Property value"),
                                                                                        });

            protected Property(String theName, boolean   theManyInstancesAllowed, boolean   theNillableFlag)
            {
                super(theName, theNillableFlag, theManyInstancesAllowed);
            }



            public Property()
            {
                // super receives ("property", true, false) after the flag swap in the protected
                // constructor.
                this("property", false, true);
                writeArranger(new StructureArrangerNudeImpl(this));
            }



            public void setName(String theName)
                throws InvalidResult
            {
                writeFieldValueObj(fields[nInitialField+0], theName);
                updateField(fields[nInitialField+0]);
            }



            public void setValue(String theValue)
                throws InvalidResult
            {
                writeFieldValueObj(fields[nInitialField+1], theValue);
                updateField(fields[nInitialField+1]);
            }
        }
    }
}
