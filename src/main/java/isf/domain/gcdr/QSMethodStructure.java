package isf.domain.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 *QS method DTO<br>
 * @see  Query
 */
public class QSMethodStructure extends ExchangeStructure3 {
    /**
     * Generated Fields
     */
    private int nInitialField;

    /**
     * Generated Complex Definitions
     */
    private int nInitialComplexDefinition;

    /**
     * Internal Constructor
     */
    protected QSMethodStructure(String className, boolean type,
        boolean ObjectType) {
        super(className, type, ObjectType);

        // The returned value is the base index into fields. Accessors use offset 0 for name, 1 for
        // id and 2 for description, so reordering this array changes what each accessor reads.
        nInitialField = appendFields(new ExchangeVariable[] {
                    new ExchangeVariable_String("name", "Name", true),
                    new ExchangeVariable_Long("id", "Identifier", true),
                    new ExchangeVariable_String("description", "Description")
                });

        // Query is complex definition offset 0, and every Query method uses
        // nInitialComplexDefinition + 0.
        nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
                    new QSMethodStructure.Query() /* 0 */

                });
    }

    /**
     * Constructor
     */
    public QSMethodStructure() {
        // The structure name here is "QS_method"; nested queries use "query".
        this("QS_method", false, false);
        writeArranger(new StructureArrangerNudeImpl2(this));
    }

    /**
     * Return String
     * @return String
     * @throws   InvalidRequest
     *
     */
    public String getName() throws InvalidRequest {
        return ((String)readFieldValue(fields[nInitialField + 0], false));
    }

    /**
     * Return True if obtains the String
     * @return Boolean
     *
     */
    public boolean existsName() {
        try {
            // Returns false both when the name is null and when reading it fails.
            return (getName() != null);
        }
        catch (InvalidRequest ire) {
            return (false);
        }
    }

    /**
    * Set String
    * @param objString String
    * @throws   InvalidResult
    *
    */
    public void setName(String objString) throws InvalidResult {
        writeFieldValueObj(fields[nInitialField + 0], objString);

        updateField(fields[nInitialField + 0]);
    }

    /**
     * Return long
     * @return long
     * @throws   InvalidRequest
     *
     */
    public long getId() throws InvalidRequest {
        // Cast to Long, since setId stores a boxed Long in this field.
        return (((Long)readFieldValue(fields[nInitialField + 1], true))
                    .longValue());
    }

    /**
     * Return True if obtains the long
     * @return Boolean
     *
     */
    public boolean existsId() {
        try {
            // Returns true whenever getId completes without InvalidRequest. Any other exception
            // propagates.
            getId();

            return (true);
        }
        catch (InvalidRequest ire) {
            return (false);
        }
    }

    /**
    * Set long
    * @param objLong long
    * @throws   InvalidResult
    *
    */
    public void setId(long objLong) throws InvalidResult {
        writeFieldValueObj(fields[nInitialField + 1], new Long(objLong));

        updateField(fields[nInitialField + 1]);
    }

    /**
     * Return String
     * @return String
     * @throws   InvalidRequest
     *
     */
    public String getDescription() throws InvalidRequest {
        return ((String)readFieldValue(fields[nInitialField + 2], false));
    }

    /**
     * Return True if obtains the String
     * @return Boolean
     *
     */
    public boolean existsDescription() {
        try {
            return (getDescription() != null);
        }
        catch (InvalidRequest ire) {
            return (false);
        }
    }

    /**
    * Set String
    * @param objString String
    * @throws   InvalidResult
    *
    */
    public void setDescription(String objString) throws InvalidResult {
        writeFieldValueObj(fields[nInitialField + 2], objString);

        updateField(fields[nInitialField + 2]);
    }

    /**
     * Return the number of Query instances
     * @return int
     * @throws   InvalidRequest
     *
     */
    public int getQueryCount() throws InvalidRequest {
        // Counts the Query instances held in complex definition 0.
        return (readFinalStructureForRead(nInitialComplexDefinition +
                0).readInstanceCount());
    }

    /**
     * Return the Query at the given position
     * @return QSMethodStructure.Query
     * @throws   InvalidRequest
     *
     */
    public QSMethodStructure.Query getQuery(int nposition)
        throws InvalidRequest {
        // Valid positions are 0 to getQueryCount() - 1.
        return ((QSMethodStructure.Query)readFinalStructureForRead(nInitialComplexDefinition +
                0).readInstance(nposition));
    }

    /**
     * Return True if there is any Query
     * @return Boolean
     *
     */
    public boolean existsQuery() {
        try {
            return (getQueryCount() > 0);
        }
        catch (InvalidRequest ire) {
            return (false);
        }
    }

    /**
    * This operation appends a new instance of the <code>QSMethodStructure.Query</code> type.<BR>
    * Multiplicity: <b>1..N</b>.
    * @throws  InvalidResult
    *
    */
    public void addQuery(QSMethodStructure.Query objQSMethodStructure_Query)
        throws InvalidResult {
        readFinalStructureForWrite(nInitialComplexDefinition +
                0).addInstance(objQSMethodStructure_Query);

        updateComplexStructure(complexDefinitions[nInitialComplexDefinition +
            0]);
    }

    /**
    * This operation removes the element in the specified position.<BR>
    * After removal any subsequent elements are shifted to the left (subtracts one from each of their indices).
    * Multiplicity: <b>1..N</b>.
    * @throws  InvalidResult
    *
    */
    public void removeQuery(int position) throws InvalidResult {
        // Later queries shift down one position; QueryIterator.remove depends on this.
        readFinalStructureForWrite(nInitialComplexDefinition +
                0).removeInstance(position);

        updateComplexStructure(complexDefinitions[nInitialComplexDefinition +
            0]);
    }

    public void reset() {
        super.reset();
    }

    /**
     *Query Structure Definition<br>
     */
    public static class Query extends ExchangeStructure3 {
        /**
         * Generated Fields
         */
        private int nInitialField;

        /**
         * Internal Constructor
         */
        protected Query(String className, boolean type, boolean ObjectType) {
            // Same field layout as the outer structure: name, id, then description.
            super(className, type, ObjectType);

            nInitialField = appendFields(new ExchangeVariable[] {
                        new ExchangeVariable_String("name", "Name", true),
                        new ExchangeVariable_Long("id", "Identifier", true),
                        new ExchangeVariable_String("description",
                            "Description")
                    });
        }

        /**
         * Constructor
         */
        public Query() {
            // "query" is the same subnode name that QSMethodMarshaller searches for.
            this("query", true, false);
            writeArranger(new StructureArrangerNudeImpl2(this));
        }

        /**
         * Return String
         * @return String
         * @throws   InvalidRequest
         *
         */
        public String getName() throws InvalidRequest {
            return ((String)readFieldValue(fields[nInitialField + 0], false));
        }

        /**
         * Return True if obtains the String
         * @return Boolean
         *
         */
        public boolean existsName() {
            try {
                return (getName() != null);
            }
            catch (InvalidRequest ire) {
                return (false);
            }
        }

        /**
        * Set String
        * @param objString String
        * @throws   InvalidResult
        *
        */
        public void setName(String objString) throws InvalidResult {
            writeFieldValueObj(fields[nInitialField + 0], objString);

            updateField(fields[nInitialField + 0]);
        }

        /**
         * Return long
         * @return long
         * @throws   InvalidRequest
         *
         */
        public long getId() throws InvalidRequest {
            return (((Long)readFieldValue(fields[nInitialField + 1], true))
                        .longValue());
        }

        /**
         * Return True if obtains the long
         * @return Boolean
         *
         */
        public boolean existsId() {
            try {
                getId();

                return (true);
            }
            catch (InvalidRequest ire) {
                return (false);
            }
        }

        /**
        * Set long
        * @param objLong long
        * @throws   InvalidResult
        *
        */
        public void setId(long objLong) throws InvalidResult {
            writeFieldValueObj(fields[nInitialField + 1], new Long(objLong));

            updateField(fields[nInitialField + 1]);
        }

        /**
         * Return String
         * @return String
         * @throws   InvalidRequest
         *
         */
        public String getDescription() throws InvalidRequest {
            return ((String)readFieldValue(fields[nInitialField + 2], false));
        }

        /**
         * Return True if obtains the String
         * @return Boolean
         *
         */
        public boolean existsDescription() {
            try {
                return (getDescription() != null);
            }
            catch (InvalidRequest ire) {
                return (false);
            }
        }

        /**
        * Set String
        * @param objString String
        * @throws   InvalidResult
        *
        */
        public void setDescription(String objString) throws InvalidResult {
            writeFieldValueObj(fields[nInitialField + 2], objString);

            updateField(fields[nInitialField + 2]);
        }

        public void reset() {
            super.reset();
        }
    }

    /**
     * The iterator re-reads the count on every call, so adds and removes made through this
     * structure are seen.
     */
    public Iterator getQueryIterator() {
        return new QSMethodStructure.QueryIterator(this);
    }

    public class QueryIterator implements Iterator {
        /**
         * This is the index of the next query to return, and the one last returned is actualPos -
         * 1.
         */
        private int actualPos = 0;
        private boolean removed = false;
        private QSMethodStructure container = null;

        protected QueryIterator(QSMethodStructure container) {
            this.container = container;
        }

        public boolean hasNext() {
            try {
                int cantQueries = container.getQueryCount();

                return ((actualPos < cantQueries) && (actualPos >= 0));
            }
            catch (InvalidRequest ire) {
                // Iterator methods cannot throw checked exceptions, so read failures become
                // unchecked.
                throw new IllegalStateException(ire.getMessage());
            }
        }

        public Object next() {
            try {
                int cantQueries = container.getQueryCount();

                if ((actualPos < cantQueries) && (actualPos >= 0)) {
                    // Clearing the flag allows one remove() per next().
                    removed = false;

                    // Returns the query at actualPos, then advances.
                    return container.getQuery(actualPos++);
                }
                else {
                    throw new NoSuchElementException();
                }
            }
            catch (InvalidRequest ire) {
                throw new NoSuchElementException(ire.getMessage());
            }
        }

        public void remove() {
            try {
                // Calling this before any next() throws NoSuchElementException.
                if (actualPos <= 0) {
                    throw new NoSuchElementException();
                }

                if (removed) {
                    throw new IllegalStateException(
                        "Current element already removed");
                }
                else {
                    removed = true;
                    // Removes the query last returned and steps back onto the one that shifted
                    // into its place. For example, after index 2 is returned actualPos is 3. This
                    // deletes index 2 and sets actualPos to 2, so the former index 3 comes next.
                    container.removeQuery(--actualPos);
                }
            }
            catch (InvalidResult ire) {
                throw new IllegalStateException(ire.getMessage());
            }
        }
    }
}
