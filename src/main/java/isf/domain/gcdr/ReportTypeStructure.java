/*
 * Models a report type as a tree of exchange structures: a root with id, name and description,
 * holding Table entries, each holding Relation entries (each with Field entries) and Column
 * entries. Every level registers its scalar fields with appendFields and its nested structure
 * kinds with appendComplexDefinitions, and keeps the returned base index. Getters, setters and
 * exists checks reach a field as base plus its position in the registered array. Nested instances
 * are read through readFinalStructureForRead and changed through readFinalStructureForWrite
 * followed by updateComplexStructure. Per-level iterators walk and remove nested instances by
 * position.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * Root structure. Its accessors address this.fields as nInitialField plus the entry's position in
 * the appended array: id is +0, name +1, description +2. Reordering that array silently moves
 * every accessor onto a different field. Table is the only complex definition, so it sits at
 * nInitialComplexDefinition+0.
 */
public class ReportTypeStructure extends ExchangeStructure3 {

    /** Initial index for fields */
    private int nInitialField                  = this.appendFields
            (
            new   ExchangeVariable[]
            {
                    new ExchangeVariable_Long("id", "Report type identifier", true),
                    new ExchangeVariable_String("name", "Name"),
                    new ExchangeVariable_String("description", "Description")
            }
            )
    ;


    /** Initial index for inner complex structures */
    private int nInitialComplexDefinition   = this.appendComplexDefinitions
        (
        new ExchangeStructure[]
        {
                new Table()
        }
        )
  ;


    /** Protected constructor */
    protected ReportTypeStructure(String strNombre, boolean bRedefinible, boolean bObligatoria)
    {
        // The initializers of nInitialField and nInitialComplexDefinition run right after this
        // super call returns, so they append to superclass state that already exists. Creating the
        // Table definition there also creates the Relation, Field and Column definitions beneath
        // it, so building one root builds the whole nested chain.
        super(strNombre, bRedefinible, bObligatoria);
    }

    /** Default constructor */
    public ReportTypeStructure()
    {
        // Delegating means the field initializers run once, on the protected constructor's path,
        // before the rest of this body.
        this("report_type", true, false);
        // The arranger is installed only after the fields and complex definitions are registered.
        // A subclass that calls the protected constructor gets no arranger from this class.
        writeArranger(new StructureArrangerNudeImpl2(this));
    }


    public long getId() throws InvalidRequest
    {
        // The result is cast to Long and unboxed to long. The Long getters in this file pass true
        // as readFieldValue's second argument, and the String getters pass false.
        return (Long) readFieldValue(this.fields[nInitialField+0], true);
    }

    public boolean existsId()
    {
        // A long cannot be null, so presence means the read did not throw InvalidRequest. The
        // String exists methods additionally require a non-null value.
        try {getId(); return true;} catch (InvalidRequest e) {return false;}
    }

    public void setId(long longVal) throws InvalidResult
    {
        // The primitive is boxed before it is stored, because writeFieldValueObj takes an object.
        this.writeFieldValueObj(this.fields[nInitialField+0], new Long(longVal));
        // updateField runs after the write and receives the same field object, so whatever it does
        // works on the new value. The write and the update must use the same index.
        updateField ( this.fields [ nInitialField + 0 ] );
    }


    public String getName() throws InvalidRequest
    {
        // Name is the second registered entry, nInitialField+1.
        return (String) readFieldValue(this.fields[nInitialField+1], false);
    }

    public boolean existsName()
    {
        // Both a null value and a failed read count as absent.
        try {return getName()!=null;} catch (InvalidRequest e) {return false;}
    }

    public void setName(String val) throws InvalidResult
    {
        // Same write-then-update order as setId, applied to the name entry.
        this.writeFieldValueObj(this.fields[nInitialField+1], val);
        updateField ( this.fields [ nInitialField + 1 ] );
    }


    public String getDescription() throws InvalidRequest
    {
        // Description is the third registered entry, nInitialField+2.
        return (String) readFieldValue(this.fields[nInitialField+2], false);
    }

    public boolean existsDescription()
    {
        // A null value or an InvalidRequest both make this return false.
        try {return getDescription()!=null;} catch (InvalidRequest e) {return false;}
    }

    public void setDescription(String val) throws InvalidResult
    {
        // Writes and then updates the description entry, in the same order as the other setters.
        this.writeFieldValueObj(this.fields[nInitialField+2], val);
        updateField ( this.fields [ nInitialField + 2 ] );
    }




    /** Inner complex structure getter for Table */
    public int getTableCount() throws InvalidRequest
    {
        // The count comes from the instance holder that readFinalStructureForRead returns for the
        // Table definition at base+0.
        return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
    }

    /** Inner complex structure getter for Table */
    public Table getTable(int nIndice) throws InvalidRequest
    {
        // readInstance returns a general structure, which is cast to Table. Indices to use run
        // from 0 up to getTableCount() minus one.
        return (Table) (readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(nIndice));
    }

    /** Inner complex structure existance for Table: true if at least one instance exists */
    public boolean existsTable()
    {
        // Reports false both when there are zero tables and when the count cannot be read.
        try {return getTableCount() > 0;} catch (InvalidRequest e) {return false;}
    }

    /** Inner complex structure new instance for Table */
    public void addTable(Table val) throws InvalidResult
    {
        // Adds through the write-side holder, then passes the Table definition object at the same
        // index to updateComplexStructure. Both steps must refer to the same definition index.
        readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(val);
        updateComplexStructure
                (
                        this.complexDefinitions[this.nInitialComplexDefinition+0]
                )
        ;
    }

    /** Inner complex structure instance removal for Table */
    public void removeTable(int nIndice) throws InvalidResult
    {
        // TableIterator.remove steps its position back before calling this, so its next call to
        // next reads whatever instance then occupies the index just removed.
        readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndice);
        // Mirrors addTable: after the removal, updateComplexStructure receives the same definition
        // object.
        updateComplexStructure
                (
                        this.complexDefinitions[this.nInitialComplexDefinition+0]
                )
        ;
    }





    /** Superclass reset clone */
    public void reset()
    {
        // Only calls the superclass reset and adds no behaviour of its own.
        super.reset();
    }





    /**
     * Table level. Its fields are name at +0, id_table at +1 and description at +2. It has two
     * complex definitions, Relation at nInitialComplexDefinition+0 and Column at +1, so their
     * order in the array fixes which accessor reaches which kind.
     */
    public static class Table extends ExchangeStructure3 {

        /** Initial index for fields */
        private int nInitialField                  = this.appendFields
                (
                new   ExchangeVariable[]
                {
                        new ExchangeVariable_String("name", "Name", true),
                        new ExchangeVariable_Long("id_table", "Identifier"),
                        new ExchangeVariable_String("description", "Description")
                }
                )
        ;


        /** Initial index for inner complex structures */
        private int nInitialComplexDefinition   = this.appendComplexDefinitions
            (
            new ExchangeStructure[]
            {
                    new Relation(),
                    new Column()
            }
            )
      ;


        /** Protected constructor */
        protected Table(String strNombre, boolean bRedefinible, boolean bObligatoria)
        {
            // Table's field initializers, and with them its Relation and Column definitions, run
            // right after this call.
            super(strNombre, bRedefinible, bObligatoria);
        }

        /** Default constructor */
        public Table()
        {
            // Delegates with the name "table" and passes the same two boolean values that the root
            // uses.
            this("table", true, false);
            // The arranger is installed after Table's fields and both definitions are registered.
            writeArranger(new StructureArrangerNudeImpl2(this));
        }


        public String getName() throws InvalidRequest
        {
            // Name is Table's first entry, +0, unlike the root, where +0 is the Long id.
            return (String) readFieldValue(this.fields[nInitialField+0], false);
        }

        public boolean existsName()
        {
            // A null name or a failed read both make this return false.
            try {return getName()!=null;} catch (InvalidRequest e) {return false;}
        }

        public void setName(String val) throws InvalidResult
        {
            // Writes and then updates the entry at +0.
            this.writeFieldValueObj(this.fields[nInitialField+0], val);
            updateField ( this.fields [ nInitialField + 0 ] );
        }


        public long getIdTable() throws InvalidRequest
        {
            // id_table is at +1. It is read with true as the second argument and unboxed to long.
            return (Long) readFieldValue(this.fields[nInitialField+1], true);
        }

        public boolean existsIdTable()
        {
            // Like the root's existsId, a read that does not throw counts as present.
            try {getIdTable(); return true;} catch (InvalidRequest e) {return false;}
        }

        public void setIdTable(long val) throws InvalidResult
        {
            // Boxes the value, writes it and then updates the same field.
            this.writeFieldValueObj(this.fields[nInitialField+1], new Long(val));
            updateField ( this.fields [ nInitialField + 1 ] );
        }


        public String getDescription() throws InvalidRequest
        {
            // Description is at +2 on this level as well.
            return (String) readFieldValue(this.fields[nInitialField+2], false);
        }

        public boolean existsDescription()
        {
            // A null description or a failed read both make this return false.
            try {return getDescription()!=null;} catch (InvalidRequest e) {return false;}
        }

        public void setDescription(String val) throws InvalidResult
        {
            // Writes and then updates the description entry.
            this.writeFieldValueObj(this.fields[nInitialField+2], val);
            updateField ( this.fields [ nInitialField + 2 ] );
        }




        /** Inner complex structure getter for Relation */
        public int getRelationCount() throws InvalidRequest
        {
            // Relation instances come from the holder at definition base+0.
            return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
        }

        /** Inner complex structure getter for Relation */
        public Relation getRelation(int nIndice) throws InvalidRequest
        {
            // The instance is cast to Relation. Valid indices run from 0 up to getRelationCount()
            // minus one.
            return (Relation) (readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(nIndice));
        }

        /** Inner complex structure existance for Relation: true if at least one instance exists */
        public boolean existsRelation()
        {
            // Returns false both for zero relations and when the count cannot be read.
            try {return getRelationCount() > 0;} catch (InvalidRequest e) {return false;}
        }

        /** Inner complex structure new instance for Relation */
        public void addRelation(Relation val) throws InvalidResult
        {
            // Adds through the write-side holder and then updates the Relation definition at the
            // same index.
            readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(val);
            updateComplexStructure
                    (
                            this.complexDefinitions[this.nInitialComplexDefinition+0]
                    )
            ;
        }

        /** Inner complex structure instance removal for Relation */
        public void removeRelation(int nIndice) throws InvalidResult
        {
            // RelationIterator.remove decrements its position before calling this.
            readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndice);
            updateComplexStructure
                    (
                            this.complexDefinitions[this.nInitialComplexDefinition+0]
                    )
            ;
        }
        


        /** Inner complex structure getter for Column */
        public int getColumnCount() throws InvalidRequest
        {
            // Column instances use definition base+1, because Column is the second entry in
            // Table's definition array.
            return readFinalStructureForRead(nInitialComplexDefinition+1).readInstanceCount();
        }

        /** Inner complex structure getter for Column */
        public Column getColumn(int nIndice) throws InvalidRequest
        {
            // The instance read from the base+1 holder is cast to Column.
            return (Column) (readFinalStructureForRead(nInitialComplexDefinition+1).readInstance(nIndice));
        }

        /** Inner complex structure existance for Column: true if at least one instance exists */
        public boolean existsColumn()
        {
            // Returns false when there are no columns or the count read fails.
            try {return getColumnCount() > 0;} catch (InvalidRequest e) {return false;}
        }

        /** Inner complex structure new instance for Column */
        public void addColumn(Column val) throws InvalidResult
        {
            // Adds through the write-side holder and updates the definition at base+1. Both steps
            // must keep the index Column was registered with.
            readFinalStructureForWrite(nInitialComplexDefinition+1).addInstance(val);
            updateComplexStructure
                    (
                            this.complexDefinitions[this.nInitialComplexDefinition+1]
                    )
            ;
        }

        /** Inner complex structure instance removal for Column */
        public void removeColumn(int nIndice) throws InvalidResult
        {
            // Removes the column at the given index, then updates the Column definition at base+1.
            readFinalStructureForWrite(nInitialComplexDefinition+1).removeInstance(nIndice);
            updateComplexStructure
                    (
                            this.complexDefinitions[this.nInitialComplexDefinition+1]
                    )
            ;
        }





        /** Superclass reset clone */
        public void reset()
        {
            // Only calls the superclass reset.
            super.reset();
        }





        /**
         * Relation level. It registers a single field, target_table_name at +0, and a single
         * complex definition, Field at +0.
         */
        public static class Relation extends ExchangeStructure3 {

            /** Initial index for fields */
            private int nInitialField                  = this.appendFields
                    (
                    new   ExchangeVariable[]
                    {
                            new ExchangeVariable_String("target_table_name", "Target table name", true)
                    }
                    )
            ;


            /** Initial index for inner complex structures */
            private int nInitialComplexDefinition   = this.appendComplexDefinitions
                (
                new ExchangeStructure[]
                {
                        new Field()
                }
                )
          ;


            /** Protected constructor */
            protected Relation(String strNombre, boolean bRedefinible, boolean bObligatoria)
            {
                // Relation's initializers, including creation of its Field definition, run right
                // after this call.
                super(strNombre, bRedefinible, bObligatoria);
            }

            /** Default constructor */
            public Relation()
            {
                // Delegates with the name "relation".
                this("relation", true, false);
                // The arranger is installed after the field and the Field definition are
                // registered.
                writeArranger(new StructureArrangerNudeImpl2(this));
            }


            public String getTargetTableName() throws InvalidRequest
            {
                // target_table_name is Relation's only field, +0.
                return (String) readFieldValue(this.fields[nInitialField+0], false);
            }

            public boolean existsTargetTableName()
            {
                // A null value or a failed read both make this return false.
                try {return getTargetTableName()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setTargetTableName(String val) throws InvalidResult
            {
                // Writes and then updates the entry at +0.
                this.writeFieldValueObj(this.fields[nInitialField+0], val);
                updateField ( this.fields [ nInitialField + 0 ] );
            }




            /** Inner complex structure getter for Field */
            public int getFieldCount() throws InvalidRequest
            {
                // Field instances come from the holder at definition base+0.
                return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
            }

            /** Inner complex structure getter for Field */
            public Field getField(int nIndice) throws InvalidRequest
            {
                // The instance is cast to Field. Valid indices run from 0 up to getFieldCount()
                // minus one.
                return (Field) (readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(nIndice));
            }

            /** Inner complex structure existance for Field: true if at least one instance exists */
            public boolean existsField()
            {
                // Returns false both for zero entries and when the count cannot be read.
                try {return getFieldCount() > 0;} catch (InvalidRequest e) {return false;}
            }

            /** Inner complex structure new instance for Field */
            public void addField(Field val) throws InvalidResult
            {
                // Adds the instance, then updates the Field definition at the same index.
                readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(val);
                updateComplexStructure
                        (
                                this.complexDefinitions[this.nInitialComplexDefinition+0]
                        )
                ;
            }

            /** Inner complex structure instance removal for Field */
            public void removeField(int nIndice) throws InvalidResult
            {
                // FieldIterator.remove steps back one position before calling this.
                readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndice);
                updateComplexStructure
                        (
                                this.complexDefinitions[this.nInitialComplexDefinition+0]
                        )
                ;
            }





            /** Superclass reset clone */
            public void reset()
            {
                // Only calls the superclass reset.
                super.reset();
            }





            /**
             * Leaf level with three String fields: source_name at +0, target_name at +1 and type
             * at +2. It registers no complex definitions, so no accessor here reads nested
             * instances, and the chain of created definitions ends. The type entry is built with
             * the extra string argument "EQ".
             */
            public static class Field extends ExchangeStructure3 {

                /** Initial index for fields */
                private int nInitialField                  = this.appendFields
                        (
                        new   ExchangeVariable[]
                        {
                                new ExchangeVariable_String("source_name", "Source field name", true),
                                new ExchangeVariable_String("target_name", "Target field name [By default, the source_name will be taken]"),
                                new ExchangeVariable_String("type", "Relation type [EQ|NEQ|GT|GTE|LT|LTE]", "EQ")
                        }
                        )
                ;


                /** Protected constructor */
                protected Field(String strNombre, boolean bRedefinible, boolean bObligatoria)
                {
                    // Field's three variables are appended right after this call returns.
                    super(strNombre, bRedefinible, bObligatoria);
                }

                /** Default constructor */
                public Field()
                {
                    // Field is the only level whose default constructor passes true as the third
                    // argument. The others pass false.
                    this("field", true, true);
                    // The arranger is installed after the three fields are registered.
                    writeArranger(new StructureArrangerNudeImpl2(this));
                }


                public String getSourceName() throws InvalidRequest
                {
                    // source_name is entry +0.
                    return (String) readFieldValue(this.fields[nInitialField+0], false);
                }

                public boolean existsSourceName()
                {
                    // A null value or a failed read both make this return false.
                    try {return getSourceName()!=null;} catch (InvalidRequest e) {return false;}
                }

                public void setSourceName(String val) throws InvalidResult
                {
                    // Writes and then updates entry +0.
                    this.writeFieldValueObj(this.fields[nInitialField+0], val);
                    updateField ( this.fields [ nInitialField + 0 ] );
                }


                public String getTargetName() throws InvalidRequest
                {
                    // target_name is entry +1. The value is returned exactly as readFieldValue
                    // gives it, with no fallback to source_name here.
                    return (String) readFieldValue(this.fields[nInitialField+1], false);
                }

                public boolean existsTargetName()
                {
                    // Returns false for a null target_name or a failed read.
                    try {return getTargetName()!=null;} catch (InvalidRequest e) {return false;}
                }

                public void setTargetName(String val) throws InvalidResult
                {
                    // Writes and then updates entry +1.
                    this.writeFieldValueObj(this.fields[nInitialField+1], val);
                    updateField ( this.fields [ nInitialField + 1 ] );
                }


                public String getType() throws InvalidRequest
                {
                    // type is entry +2. The value is returned as read, with no check against a set
                    // of allowed codes.
                    return (String) readFieldValue(this.fields[nInitialField+2], false);
                }

                public boolean existsType()
                {
                    // Returns false for a null value or a failed read.
                    try {return getType()!=null;} catch (InvalidRequest e) {return false;}
                }

                public void setType(String val) throws InvalidResult
                {
                    // Any string is written, with no check against a set of allowed codes.
                    this.writeFieldValueObj(this.fields[nInitialField+2], val);
                    updateField ( this.fields [ nInitialField + 2 ] );
                }




                /** Superclass reset clone */
                public void reset()
                {
                    // Only calls the superclass reset.
                    super.reset();
                }




            }




            /** Enumerator style iterator */
            public class FieldIterator implements java.util.Iterator
            {

                /* The actual element of the enumeration */

                private int nActualPos = 0;

                /**
                 * Set by remove and cleared by next. This stops two removals from running without
                 * a next call between them.
                 */
                private boolean bRemoved = false;


                /** Container being iterated */

                private Relation  oContainer = null;

                /**
                 * Takes the container explicitly, although as an inner class it also has an
                 * enclosing Relation. getFieldIterator passes this, so the two are the same
                 * object.
                 */
                protected FieldIterator(Relation oContainer)
                {
                    // The count is never cached. Every check asks this container again.
                    this.oContainer = oContainer;
                }


                /**
                 * The count is re-read on each call, so instances added or removed after the
                 * iterator was made change the result.
                 */
                public boolean hasNext()
                {
                    // getFieldCount declares InvalidRequest, which Iterator.hasNext cannot throw,
                    // so it is wrapped below.
                    try {
                        // The nActualPos >= 0 test guards against a negative position. With a
                        // count of 0, this returns false right away.
                        if ((nActualPos < oContainer.getFieldCount()) && ( nActualPos >= 0))
                        {
                            return true;
                        }else{
                            return false;
                        }
                    }catch (isf.servlets.InvalidRequest oException)
                    {
                        // The checked failure is rethrown unchecked, and only its message is kept.
                        throw new IllegalStateException(oException.getMessage());
                    }
                }


                public Object next()
                {
                    try {
                        // The same bounds test as hasNext, so calling next without hasNext still
                        // fails cleanly past the end.
                        if ((nActualPos < oContainer.getFieldCount()) && ( nActualPos >= 0))
                        {
                            // Clearing the flag lets remove work once again for the element being
                            // returned.
                            bRemoved = false;
                            // Post-increment: with the position at 0, this returns index 0 and
                            // leaves the position at 1, which is the index remove will step back
                            // to.
                            return oContainer.getField(nActualPos++);
                        }else{
                            // The position is past the end, or the count has shrunk below it.
                            throw new java.util.NoSuchElementException();
                        }
                    }catch (isf.servlets.InvalidRequest oException)
                    {
                        // A failed count or read is also reported as NoSuchElementException.
                        throw new java.util.NoSuchElementException(oException.getMessage());
                    }
                }


                public void remove()
                {
                    try{
                      // A position of 0 means next has not yet returned anything, or a removal has
                      // already moved the position back to 0. This case throws
                      // NoSuchElementException.
                      if (nActualPos <= 0)
                      {
                         throw new java.util.NoSuchElementException();
                      }
                      // Example: after two next calls the position is 2. The first remove sets it
                      // to 1, and a second remove lands here. From a position of 1, the second
                      // remove hits the check above instead.
                      if (bRemoved)
                      {
                         throw new IllegalStateException("Current element already removed");
                      }
                      // The flag is set, and the decrement happens, before removeField is called.
                      // If that call fails, the iterator has still moved back.
                      bRemoved = true;
                      // Pre-decrement: with the position at 1, this removes index 0 and leaves the
                      // position at 0, so the next call to next reads the instance that now sits
                      // at index 0.
                      oContainer.removeField(--nActualPos);
                    }catch (isf.servlets.InvalidResult oException)
                    {
                      // removeField's checked InvalidResult is rethrown unchecked, and only its
                      // message is kept.
                      throw new IllegalStateException(oException.getMessage());
                    }
                }

            }


            /** Iterator over the Field instances */
            public java.util.Iterator getFieldIterator()
            {
                // The iterator is raw, so callers must cast the results of next to Field.
                return new FieldIterator(this);
            }



        }

        /** Enumerator style iterator */
        public class RelationIterator implements java.util.Iterator
        {

            /* The actual element of the enumeration */

            private int nActualPos = 0;

            /**
             * Plays the same role as FieldIterator's flag, but for Relation removals.
             */
            private boolean bRemoved = false;


            /** Container being iterated */

            private Table  oContainer = null;

            /**
             * Holds the Table being walked. getRelationIterator passes the same Table that
             * encloses this inner class.
             */
            protected RelationIterator(Table oContainer)
            {
                // The container reference is fixed for the life of the iterator.
                this.oContainer = oContainer;
            }


            /**
             * Re-reads getRelationCount on every call.
             */
            public boolean hasNext()
            {
                try {
                    // Returns true only while 0 <= position < current relation count.
                    if ((nActualPos < oContainer.getRelationCount()) && ( nActualPos >= 0))
                    {
                        return true;
                    }else{
                        return false;
                    }
                }catch (isf.servlets.InvalidRequest oException)
                {
                    // A failed count is wrapped, because hasNext cannot throw InvalidRequest.
                    throw new IllegalStateException(oException.getMessage());
                }
            }


            public Object next()
            {
                try {
                    // The bounds test is repeated, so next past the end throws instead of reading.
                    if ((nActualPos < oContainer.getRelationCount()) && ( nActualPos >= 0))
                    {
                        // Re-arms remove for the relation about to be returned.
                        bRemoved = false;
                        // Returns the relation at the current position and then advances it by
                        // one.
                        return oContainer.getRelation(nActualPos++);
                    }else{
                        throw new java.util.NoSuchElementException();
                    }
                }catch (isf.servlets.InvalidRequest oException)
                {
                    // A failed count or read also surfaces as NoSuchElementException.
                    throw new java.util.NoSuchElementException(oException.getMessage());
                }
            }


            public void remove()
            {
                try{
                  // Throws if next has not yet moved the position above 0.
                  if (nActualPos <= 0)
                  {
                     throw new java.util.NoSuchElementException();
                  }
                  // Rejects a second removal before the next call to next.
                  if (bRemoved)
                  {
                     throw new IllegalStateException("Current element already removed");
                  }
                  // The flag is set before the removal call, so it stays set even if that call
                  // fails.
                  bRemoved = true;
                  // The position moves back by one first, then that index is removed. Example: the
                  // position is 3, so index 2 is removed and the position becomes 2.
                  oContainer.removeRelation(--nActualPos);
                }catch (isf.servlets.InvalidResult oException)
                {
                  // The checked removal failure is rethrown as IllegalStateException.
                  throw new IllegalStateException(oException.getMessage());
                }
            }

        }


        /** Iterator over the Relation instances */
        public java.util.Iterator getRelationIterator()
        {
            // Returns a raw iterator, so callers must cast the results of next to Relation.
            return new RelationIterator(this);
        }



        /**
         * Column level with seven fields: id +0, name +1, description +2, jdbc_type +3,
         * filter_type_id +4, src_sql +5 and src_qs +6. It has no complex definitions.
         * filter_type_id is built with the extra string argument "TEXT".
         */
        public static class Column extends ExchangeStructure3 {

            /** Initial index for fields */
            private int nInitialField                  = this.appendFields
                    (
                    new   ExchangeVariable[]
                    {
                            new ExchangeVariable_Long("id", "Identifier"),
                            new ExchangeVariable_String("name", "Name"),
                            new ExchangeVariable_String("description", "Description", true),
                            new ExchangeVariable_Long("jdbc_type", "JDBC type [A constant from from java.sql.Types]"),
                            new ExchangeVariable_String("filter_type_id", "Filter type identifier [LIST|TEXT|BOOLEAN|DATE|NUMBER]", "TEXT"),
                            new ExchangeVariable_String("src_sql", "SQL query to retrieve all possible values"),
                            new ExchangeVariable_String("src_qs", "QuerySytem method/query to retrieve all possible values")
                    }
                    )
            ;


            /** Protected constructor */
            protected Column(String strNombre, boolean bRedefinible, boolean bObligatoria)
            {
                // Column's seven variables are appended right after this call returns.
                super(strNombre, bRedefinible, bObligatoria);
            }

            /** Default constructor */
            public Column()
            {
                // Delegates with the name "column", passing the same boolean values as Table and
                // Relation.
                this("column", true, false);
                // The arranger is installed after all seven fields are registered.
                writeArranger(new StructureArrangerNudeImpl2(this));
            }


            public long getId() throws InvalidRequest
            {
                // id is Column's entry +0. It is read with true as the second argument and unboxed
                // to long.
                return (Long) readFieldValue(this.fields[nInitialField+0], true);
            }

            public boolean existsId()
            {
                // For this long field, presence means the read did not throw.
                try {getId(); return true;} catch (InvalidRequest e) {return false;}
            }

            public void setId(long val) throws InvalidResult
            {
                // Boxes the value before writing, then updates the same field.
                this.writeFieldValueObj(this.fields[nInitialField+0], new Long(val));
                updateField ( this.fields [ nInitialField + 0 ] );
            }


            public String getName() throws InvalidRequest
            {
                // name is +1 here.
                return (String) readFieldValue(this.fields[nInitialField+1], false);
            }

            public boolean existsName()
            {
                // A null name or a failed read both make this return false.
                try {return getName()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setName(String val) throws InvalidResult
            {
                // Writes and then updates entry +1.
                this.writeFieldValueObj(this.fields[nInitialField+1], val);
                updateField ( this.fields [ nInitialField + 1 ] );
            }


            public String getDescription() throws InvalidRequest
            {
                // description is +2.
                return (String) readFieldValue(this.fields[nInitialField+2], false);
            }

            public boolean existsDescription()
            {
                // A null description or a failed read both make this return false.
                try {return getDescription()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setDescription(String val) throws InvalidResult
            {
                // Writes and then updates entry +2.
                this.writeFieldValueObj(this.fields[nInitialField+2], val);
                updateField ( this.fields [ nInitialField + 2 ] );
            }


            public long getJdbcType() throws InvalidRequest
            {
                // jdbc_type at +3 is stored as a Long and returned as long, not int.
                return (Long) readFieldValue(this.fields[nInitialField+3], true);
            }

            public boolean existsJdbcType()
            {
                // Presence means the read of the long value did not throw.
                try {getJdbcType(); return true;} catch (InvalidRequest e) {return false;}
            }

            public void setJdbcType(long val) throws InvalidResult
            {
                // The long value is boxed and stored without any range check.
                this.writeFieldValueObj(this.fields[nInitialField+3], new Long(val));
                updateField ( this.fields [ nInitialField + 3 ] );
            }


            public String getFilterTypeId() throws InvalidRequest
            {
                // filter_type_id at +4 is returned as read, with no check against allowed codes.
                return (String) readFieldValue(this.fields[nInitialField+4], false);
            }

            public boolean existsFilterTypeId()
            {
                // Returns false for a null value or a failed read.
                try {return getFilterTypeId()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setFilterTypeId(String val) throws InvalidResult
            {
                // Any string is stored, with no check against allowed codes.
                this.writeFieldValueObj(this.fields[nInitialField+4], val);
                updateField ( this.fields [ nInitialField + 4 ] );
            }


            public String getSrcSql() throws InvalidRequest
            {
                // src_sql at +5 is returned as stored. This class does not run it.
                return (String) readFieldValue(this.fields[nInitialField+5], false);
            }

            public boolean existsSrcSql()
            {
                // Returns false for a null value or a failed read.
                try {return getSrcSql()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setSrcSql(String val) throws InvalidResult
            {
                // Writes and then updates entry +5.
                this.writeFieldValueObj(this.fields[nInitialField+5], val);
                updateField ( this.fields [ nInitialField + 5 ] );
            }


            public String getSrcQs() throws InvalidRequest
            {
                // src_qs is the last entry, +6. Adding a variable after it would not shift the
                // earlier offsets.
                return (String) readFieldValue(this.fields[nInitialField+6], false);
            }

            public boolean existsSrcQs()
            {
                // Returns false for a null value or a failed read.
                try {return getSrcQs()!=null;} catch (InvalidRequest e) {return false;}
            }

            public void setSrcQs(String val) throws InvalidResult
            {
                // Writes and then updates entry +6.
                this.writeFieldValueObj(this.fields[nInitialField+6], val);
                updateField ( this.fields [ nInitialField + 6 ] );
            }




            /** Superclass reset clone */
            public void reset()
            {
                // Only calls the superclass reset.
                super.reset();
            }




        }

        /** Enumerator style iterator */
        public class ColumnIterator implements java.util.Iterator
        {

            /* The actual element of the enumeration */

            private int nActualPos = 0;

            /**
             * Blocks a second removal until next is called again.
             */
            private boolean bRemoved = false;


            /** Container being iterated */

            private Table  oContainer = null;

            /**
             * getColumnIterator passes the enclosing Table as the container.
             */
            protected ColumnIterator(Table oContainer)
            {
                // The container reference is fixed for the life of the iterator.
                this.oContainer = oContainer;
            }


            /**
             * Asks for the current column count on every call rather than caching it.
             */
            public boolean hasNext()
            {
                try {
                    // Returns true only while 0 <= position < current column count.
                    if ((nActualPos < oContainer.getColumnCount()) && ( nActualPos >= 0))
                    {
                        return true;
                    }else{
                        return false;
                    }
                }catch (isf.servlets.InvalidRequest oException)
                {
                    // A failed count is wrapped, because hasNext cannot throw InvalidRequest.
                    throw new IllegalStateException(oException.getMessage());
                }
            }


            public Object next()
            {
                try {
                    // The bounds test is repeated, so next past the end throws instead of reading.
                    if ((nActualPos < oContainer.getColumnCount()) && ( nActualPos >= 0))
                    {
                        // Re-arms remove for the column being returned.
                        bRemoved = false;
                        // Returns the column at the current position and then advances it by one.
                        return oContainer.getColumn(nActualPos++);
                    }else{
                        throw new java.util.NoSuchElementException();
                    }
                }catch (isf.servlets.InvalidRequest oException)
                {
                    // A failed count or read also surfaces as NoSuchElementException.
                    throw new java.util.NoSuchElementException(oException.getMessage());
                }
            }


            public void remove()
            {
                try{
                  // Throws if next has not yet moved the position above 0.
                  if (nActualPos <= 0)
                  {
                     throw new java.util.NoSuchElementException();
                  }
                  // Rejects a second removal before the next call to next.
                  if (bRemoved)
                  {
                     throw new IllegalStateException("Current element already removed");
                  }
                  // The flag is set before removeColumn is called, so it stays set even if that
                  // call fails.
                  bRemoved = true;
                  // The position moves back by one first, then that index is removed, so the next
                  // call to next reads the column that now sits at that index.
                  oContainer.removeColumn(--nActualPos);
                }catch (isf.servlets.InvalidResult oException)
                {
                  // removeColumn's checked exception is rethrown as IllegalStateException.
                  throw new IllegalStateException(oException.getMessage());
                }
            }

        }


        /** Iterator over the Column instances */
        public java.util.Iterator getColumnIterator()
        {
            // Returns a raw iterator, so callers must cast the results of next to Column.
            return new ColumnIterator(this);
        }



    }

    /** Enumerator style iterator */
    public class TableIterator implements java.util.Iterator
    {

        /* The actual element of the enumeration */

        private int nActualPos = 0;

        /**
         * Blocks a second removal until next is called again.
         */
        private boolean bRemoved = false;


        /** Container being iterated */

        private ReportTypeStructure  oContainer = null;

        /**
         * getTableIterator passes the root itself as the container.
         */
        protected TableIterator(ReportTypeStructure oContainer)
        {
            // The container reference is fixed for the life of the iterator.
            this.oContainer = oContainer;
        }


        /**
         * Asks for the current table count on every call.
         */
        public boolean hasNext()
        {
            try {
                // Returns true only while 0 <= position < current table count. An empty root gives
                // false right away.
                if ((nActualPos < oContainer.getTableCount()) && ( nActualPos >= 0))
                {
                    return true;
                }else{
                    return false;
                }
            }catch (isf.servlets.InvalidRequest oException)
            {
                // A failed count is wrapped, because hasNext cannot throw InvalidRequest.
                throw new IllegalStateException(oException.getMessage());
            }
        }


        public Object next()
        {
            try {
                // The bounds test is repeated, so next past the end throws instead of reading.
                if ((nActualPos < oContainer.getTableCount()) && ( nActualPos >= 0))
                {
                    // Re-arms remove for the table being returned.
                    bRemoved = false;
                    // Returns the table at the current position and then advances it by one.
                    return oContainer.getTable(nActualPos++);
                }else{
                    throw new java.util.NoSuchElementException();
                }
            }catch (isf.servlets.InvalidRequest oException)
            {
                // A failed count or read also surfaces as NoSuchElementException.
                throw new java.util.NoSuchElementException(oException.getMessage());
            }
        }


        public void remove()
        {
            try{
              // Throws if next has not yet moved the position above 0.
              if (nActualPos <= 0)
              {
                 throw new java.util.NoSuchElementException();
              }
              // Rejects a second removal before the next call to next.
              if (bRemoved)
              {
                 throw new IllegalStateException("Current element already removed");
              }
              // The flag is set before removeTable is called, so it stays set even if that call
              // fails.
              bRemoved = true;
              // Example: after one next call the position is 1. This removes table 0 and sets the
              // position to 0, so the next call to next reads the table that now sits at index 0.
              oContainer.removeTable(--nActualPos);
            }catch (isf.servlets.InvalidResult oException)
            {
              // removeTable's checked exception is rethrown as IllegalStateException.
              throw new IllegalStateException(oException.getMessage());
            }
        }

    }


    /** Iterator over the Table instances */
    public java.util.Iterator getTableIterator()
    {
        // Returns a raw iterator, so callers must cast the results of next to Table.
        return new TableIterator(this);
    }



}
