/*
 * Declares the result side of a servlet-services exchange: a list of Servlet entries, each with a
 * class name, an instantiation count and a nested list of Service entries (method, service class,
 * request class). Each nested structure registers its fields or child definitions with the
 * ExchangeStructure base in its constructor and keeps the start index it gets back. Every setter
 * or add/remove writes through that index, then calls the matching update method.
 * ServletServicesResultDOMImpl holds a __ServletServices__ root and forwards addServlet and
 * removeServlet to it.
 */
package isf.servlets.gcvs;

import isf.servlets.IValidable;

public interface IServletServicesResult extends isf.servlets.Result, IValidable {

    /**
     * Appends one Servlet entry to the result's list.
     */
    public void addServlet (Servlet servlet)
        throws isf.servlets.InvalidResult;

    /**
     * Removes the Servlet entry at the given position in the result's list.
     */
    public void removeServlet (int index)
        throws isf.servlets.InvalidResult;


    /**
     * One servlet entry: two scalar fields plus a repeated Service child list.
     */
    public static class Servlet extends isf.servlets.ExchangeStructure {

        /**
         * Offset into the inherited fields array where this structure's fields start, as returned
         * by appendFields; name sits at +0 and instanciations at +1.
         */
        private int nInitialField;
        /**
         * Offset into complexDefinitions where the Service child definition was appended;
         * addService and removeService both use +0.
         */
        private int nInitialComplexDefinition;

        /**
         * The base constructor takes (name, isRoot, mandatory), so the last two arguments are
         * passed in swapped order relative to this constructor's parameters.
         */
        protected Servlet(String strXMLName, boolean bIsMandatory, boolean isRoot) {

            super (strXMLName, isRoot, bIsMandatory);
            // The array order fixes the offsets the setters use, so reordering or inserting
            // entries here shifts which field each setter writes.
            nInitialField = appendFields(new isf.servlets.ExchangeVariable[] {
            new isf.servlets.ExchangeVariable_String("name","Servlet class name"),
            new isf.servlets.ExchangeVariable_Int("instanciations","Number of times this service has been instanciated")
            });

            // Registers a Service instance as the definition of the nested list; actual entries
            // are added later through addService.
            nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[] {
            new Service()
            });

        }

        public Servlet () {
            // XML element name "Servlet", not mandatory, isRoot true.
            this           ("Servlet", false, true);
            // Attaches a nude arranger bound to this instance.
            writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
        }


        public void setName (String name)
            throws isf.servlets.InvalidResult {
            // The value is written first and updateField is then called on the same field, so the
            // field is updated only after it holds the new value.
            writeFieldValueObj(fields[nInitialField + 0], 
            name);
            updateField(fields[nInitialField + 0]);
        }

        public void setInstanciations (int instanciations)
            throws isf.servlets.InvalidResult {
            // The int is boxed because writeFieldValueObj takes an object value.
            writeFieldValueObj(fields[nInitialField + 1], 
            new Integer(instanciations));
            updateField(fields[nInitialField + 1]);
        }

        public void addService (Service service)
            throws isf.servlets.InvalidResult {
            // Adds the entry to the child list, then calls updateComplexStructure on the matching
            // definition so the change is applied.
            readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(service);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }

        public void removeService (int index)
            throws isf.servlets.InvalidResult {
            // Removal is by position in the child list; a bad index is handled however the base
            // class's removeInstance handles it.
            readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }


        /**
         * One service entry of a servlet, holding three string fields.
         */
        public static class Service extends isf.servlets.ExchangeStructure {
            private int nInitialField;

            protected Service(String strXMLName, boolean bIsMandatory, boolean isRoot) {

                super (strXMLName, isRoot, bIsMandatory);
                // Order is method, service, request, matching offsets +0, +1 and +2 in the setters
                // below.
                nInitialField = appendFields(new isf.servlets.ExchangeVariable[] {
                    new isf.servlets.ExchangeVariable_String("method","Method name"),
                    new isf.servlets.ExchangeVariable_String("service","Service class name"),
                    new isf.servlets.ExchangeVariable_String("request","Request class name")
                    });

            }

            public Service () {
                this           ("Service", false, true);
                writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
            }


            public void setMethod (String method)
                throws isf.servlets.InvalidResult {
                writeFieldValueObj(fields[nInitialField + 0], 
                method);
                updateField(fields[nInitialField + 0]);
            }

            public void setService (String service)
                throws isf.servlets.InvalidResult {
                writeFieldValueObj(fields[nInitialField + 1], 
                service);
                updateField(fields[nInitialField + 1]);
            }

            public void setRequest (String request)
                throws isf.servlets.InvalidResult {
                writeFieldValueObj(fields[nInitialField + 2], 
                request);
                updateField(fields[nInitialField + 2]);
            }

        }



    }


    /**
     * Top-level wrapper whose only content is the repeated Servlet list.
     */
    public static class __ServletServices__ extends isf.servlets.ExchangeStructure {
        private int nInitialComplexDefinition;

        protected __ServletServices__(String strXMLName, boolean bIsMandatory, boolean isRoot) {

            super (strXMLName, isRoot, bIsMandatory);

            // Registers a Servlet as the definition of the top-level list.
            nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[] {
                new Servlet()
                });
        }

        public __ServletServices__ () {
            // Element name "ServletServices" with isRoot false, unlike Servlet and Service, which
            // pass true.
            this           ("ServletServices", false, false);
            writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
        }


        /**
         * Same add-then-update sequence as Servlet.addService, applied to the top-level list.
         */
        public void addServlet (Servlet servlet)
            throws isf.servlets.InvalidResult {
            readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(servlet);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }

        public void removeServlet (int index)
            throws isf.servlets.InvalidResult {
            readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }

    }




}
