package isf.servlets;

/**
 * Abstract class for a structure arranger.<br>
 * A structure arranger is a class that read and write fields
 * of an exchange structure.<br>
 * It allows to create and use structure arranger without having
 * to know the type of the source structure.<br>
 * A structure arranger is build from another structure (its source structure),
 * and it is possible to create new structure arrangers from it which reference the same source structure.<br>
 * The operator updateInnerField() is final and calls the protected one updateInnerField_NoCheck,
 * which is implemented by subclasses.
 */
public abstract class StructureArranger
{
	/** Source structure */
	private ExchangeStructure sourceStructure;
	/** Indicate if the structure arranger support read operations */
	protected boolean bReadMode = true;
	/** Indicate if the structure arranger support write operations */
	protected boolean bWriteMode = true;

	/**
	 * Constructor.<br>
	 * @param sourceStructure Source structure
	 * @param canBeRead Indicate if the structure arranger support read operations
	 * @param canBeWrite Indicate if the structure arranger support write operations
	 */
	public StructureArranger(ExchangeStructure sourceStructure, boolean canBeRead, boolean canBeWrite)
	{
		// The mode flags are set once here. They are protected, so subclasses can still change
		// them.
		this.sourceStructure = sourceStructure;
		this.bReadMode = canBeRead;
		this.bWriteMode = canBeWrite;
	}

	/**
	 * Constructor with read and write support.<br>
	 * @param structure Source structure
	 */
	public StructureArranger(ExchangeStructure structure)
	{
		// Arrangers built this way allow both reading and writing.
		this(structure, true, true);
	}

	/**
	 * Structure getter.<br>
	 * @return The arranged structure
	 */
	protected ExchangeStructure getSourceStructure()
	{
		return this.sourceStructure;
	}

	/**
	 * Setter of the structure to arrange
	 * @param newSourceStructure
	 */
	protected void setSourceStructure(ExchangeStructure newSourceStructure)
	{
		// Only the source structure is replaced; the read and write modes are left as they were.
		this.sourceStructure = newSourceStructure;
	}

	/**
	 * Return the final inner structure (sub-structure by sub-structure).<br>
	 * @param iInnerIndex If needed, the index of the current sub-structure to process
	 * @return The new arranged structure
	 * @throws InvalidRequest If the list/vector has no identity, or is not of the expected type,
	 * 		or the index is out of bounds
	 * @throws InvalidValueFormatException If the list element has no identity
	 */
	public final ExchangeStructure getFinalStructure(int iInnerIndex)
		throws InvalidRequest, InvalidValueFormatException
	{
		// No mode check happens here. The read check lives in getFinalStructureForRead, and
		// getFinalStructForCheck skips it on purpose.
		return getFinalStructure_NoCheck(iInnerIndex);
	}
		/**
		 * Move the inner cursor of the source structure.<br>
		 * @param iInnerIndex If needed, the index of the object to process (if the considered structure is a list/vector)
		 * @return The new arranged structure
		 * @throws InvalidRequest If the list/vector has no identity, or is not of the expected type,
		 * 		or the index is out of bounds
		 * @throws InvalidValueFormatException If the identity field has not the expected type
		 */
		protected abstract ExchangeStructure getFinalStructure_NoCheck(int iInnerIndex)
			throws InvalidRequest, InvalidValueFormatException;
		
		/**
		 * Move the inner cursor of the source structure for reading.<br>
		 * @param iInnerIndex If needed, the index of the object to process
		 * @return The new arranged structure
		 * @throws InvalidRequest If the list/vector has no identity, or is not of the expected type,
		 * 		or the arranger does not supports reading mode
		 */
		protected ExchangeStructure getFinalStructureForRead(int iInnerIndex)
			throws InvalidRequest
		{
			ExchangeStructure resultStructure = null;

			// Read mode is checked before the cursor moves. When it is off, nothing moves and the
			// InvalidRequest names the structure.
			if (bReadMode == true) {
				try {
					resultStructure = getFinalStructure(iInnerIndex);
				}
				catch (InvalidValueFormatException e) {
					// The format error becomes an InvalidRequest, so readers handle a single
					// exception type. Only its toString text is kept.
					throw new InvalidRequest(e.toString());
				}
			}
			else {
				throw new InvalidRequest("Cannot read from structure '" + getSourceStructure().readName() + "' (not in READ mode)");
			}

			return resultStructure;
		}

		/**
		 * Move the inner cursor of the source structure for checking.<br>
		 * @param iInnerIndex If needed, the index of the object to process
		 * @return The new arranged structure
		 * @throws InvalidRequest If the list/vector has no identity, or is not of the expected type
		 */
		protected ExchangeStructure getFinalStructForCheck(int iInnerIndex)
			throws InvalidRequest, InvalidValueFormatException
		{
			// No read-mode check, so checking also works on write-only arrangers. Unlike the read
			// variant, InvalidValueFormatException reaches the caller unchanged.
			return getFinalStructure(iInnerIndex);
		}

	/**
	 * @param fieldSource
	 * @throws InvalidResult
	 */
	public final void updateField(ExchangeVariable fieldSource)
		throws InvalidResult
	{
		// The subclass hook is reached only in write mode. The other three update methods follow
		// the same gate, which is why they are final.
		if (bWriteMode == true) {
			updateField_NoCheck(fieldSource);
		}
		else {
			// The message names both the field being written and the target structure.
			throw new InvalidResult("Cannot write field '" + fieldSource.getName() + "' into structure '" + getSourceStructure().readName() + "' (not in WRITE mode)");
		}
	}
		/**
		 * Update a field inside the source structure from another field.
		 * @param fieldSource Source field
		 * @throws InvalidResult If the type of one of the variables is unknown,
		 * 		or if one of them is not a field
		 */
		protected abstract void updateField_NoCheck(ExchangeVariable fieldSource)
			throws InvalidResult;

	/**
	 * @throws InvalidResult
	 */
	public final void updateInnerField()
		throws InvalidResult
	{
		// Same write-mode gate as updateField.
		if (bWriteMode == true) {
			updateInnerField_NoCheck();
		}
		else {
			throw new InvalidResult("Cannot write inner field into structure '" + getSourceStructure().readName() + "' (not in WRITE mode)");
		}
	}
		/**
		 * Update an inner field.
		 * @throws InvalidResult
		 */
		protected abstract void updateInnerField_NoCheck()
			throws InvalidResult;

	/**
	 * @param dataSource
	 * @throws InvalidResult
	 */
	public final void updateSimpleStructure(ExchangeVariable dataSource)
		throws InvalidResult
	{
		// Same write-mode gate; the message names the simple structure being written.
		if (bWriteMode == true) {
			updateSimpleStructure_NoCheck(dataSource);
		}
		else {
			throw new InvalidResult("Cannot write simple structure '" + dataSource.getName() + "' into structure '" + getSourceStructure().readName() + "' (not in WRITE mode)");
		}
	}
		/**
		 * Update the source structure from an unique field of a simple structure.<br>
		 * @throws InvalidResult 
		 */
		protected abstract void updateSimpleStructure_NoCheck(ExchangeVariable dataSource)
			throws InvalidResult;

	/**
	 * @param structureSource
	 * @throws InvalidResult
	 */
	public final void updateComplexStructure(ExchangeStructure structureSource)
		throws InvalidResult
	{
		// Same write-mode gate; the message names both structures.
		if (bWriteMode == true) {
			updateComplexStructure_NoCheck(structureSource);
		}
		else {
			throw new InvalidResult("Cannot write complex structure '" + structureSource.readName() + "' into structure '" + getSourceStructure().readName() + "' (not in WRITE mode)");
		}
	}
		/**
		 * Update the source structure from another structure (assume that they are equivalent)
		 * @throws InvalidResult If the structures are not equivalent
		 */
		protected abstract void updateComplexStructure_NoCheck(ExchangeStructure structureSource)
			throws InvalidResult;

	/**
	 * Create a StructureArranger which uses the same source structure of the current one.
	 * @param destinationStruct Structure to create the arranger from
	 * @return A structure arranger ready to use
	 */
	public abstract StructureArranger createValidArranger(ExchangeStructure destinationStruct);
}
