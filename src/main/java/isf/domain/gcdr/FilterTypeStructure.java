/*
 * Holds one filter type as an exchange structure: four string fields (id, name, description and
 * mask) plus a repeatable list of Operator substructures, each with one string id. The values live
 * in the superclass's fields and complexDefinitions arrays. The constructor records where this
 * class's block starts, so accessors address entry k as the start plus k. Each setter writes a
 * value and then calls updateField or updateComplexStructure on the same entry. The exists methods
 * turn a read failure into false. OperatorIterator walks the operator list by index, reading the
 * count on each call, and can remove the element last returned.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Estructura de un filter_type.
 */
public class FilterTypeStructure extends ExchangeStructure3 {

	protected FilterTypeStructure(String strName, boolean bRepeatable, boolean bMandatory) {
		super(strName, bRepeatable, bMandatory);
		// Array order fixes the offsets used by every accessor: id is 0, name 1, description 2 and
		// mask 3. Only id passes true as the third argument. Inserting or reordering entries means
		// updating all of those offsets.
		nInitialField = appendFields(new ExchangeVariable[] {
				new ExchangeVariable_String("id", "Identifier", true),
				new ExchangeVariable_String("name", "Name"),
				new ExchangeVariable_String("description", "Description"),
				new ExchangeVariable_String("mask", "Criticity order")

		});
		// A single Operator prototype registers the operator list as complex definition offset 0
		// of this class's block.
		nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] { new Operator() });
	}

	public FilterTypeStructure() {
		// The element is named "filter_type" and is created not repeatable and not mandatory; the
		// arranger is installed only after all fields and the list are registered.
		this("filter_type", false, false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}

	public String getId() throws InvalidRequest {
		// The read passes false, and the result may be null, which is why existsId compares with
		// null rather than relying on an exception.
		return (String) readFieldValue(fields[nInitialField + 0], false);
	}

	public boolean existsId() {
		try {
			// Returns true only when the read succeeds and yields a non-null value.
			return getId() != null;
		} catch (InvalidRequest invalidrequest) {
			return false;
		}
	}

	public void setId(String strId) throws InvalidResult {
		// The write and the update must address the same field entry; the other setters follow the
		// same two-step pattern.
		writeFieldValueObj(fields[nInitialField + 0], strId);
		updateField(fields[nInitialField + 0]);
	}

	public String getName() throws InvalidRequest {
		return (String) readFieldValue(fields[nInitialField + 1], false);
	}

	public boolean existsName() {
		try {
			return getName() != null;
		} catch (InvalidRequest invalidrequest) {
			return false;
		}
	}

	public void setName(String strName) throws InvalidResult {
		writeFieldValueObj(fields[nInitialField + 1], strName);
		updateField(fields[nInitialField + 1]);
	}

	public String getDescription() throws InvalidRequest {
		return (String) readFieldValue(fields[nInitialField + 2], false);
	}

	public boolean existsDescription() {
		try {
			return getDescription() != null;
		} catch (InvalidRequest invalidrequest) {
			return false;
		}
	}

	public void setDescription(String strDescription) throws InvalidResult {
		writeFieldValueObj(fields[nInitialField + 2], strDescription);
		updateField(fields[nInitialField + 2]);
	}

	public String getMask() throws InvalidRequest {
		return (String) readFieldValue(fields[nInitialField + 3], false);
	}

	public boolean existsMask() {
		try {
			return getMask() != null;
		} catch (InvalidRequest invalidrequest) {
			return false;
		}
	}

	public void setMask(String strMask) throws InvalidResult {
		writeFieldValueObj(fields[nInitialField + 3], strMask);
		updateField(fields[nInitialField + 3]);
	}

	public int getOperatorCount() throws InvalidRequest {
		// Reads the number of operator instances currently held under the list definition.
		return readFinalStructureForRead(nInitialComplexDefinition + 0)
				.readInstanceCount();
	}

	public Operator getOperator(int nIndex) throws InvalidRequest {
		return (Operator) readFinalStructureForRead(
				nInitialComplexDefinition + 0).readInstance(nIndex);
	}

	public boolean existsOperator() {
		try {
			return getOperatorCount() > 0;
		} catch (InvalidRequest invalidrequest) {
			return false;
		}
	}

	public void addOperator(Operator operator) throws InvalidResult {
		// Appends the instance to the list, then calls updateComplexStructure on the same
		// definition, mirroring the field setters.
		readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(
				operator);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition
				+ 0]);
	}

	public void removeOperator(int nIndex) throws InvalidResult {
		readFinalStructureForWrite(nInitialComplexDefinition + 0)
				.removeInstance(nIndex);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition
				+ 0]);
	}

	public void reset() {
		super.reset();
	}

	/**
	 * Start of this class's block in the inherited fields array, assigned by appendFields in the
	 * constructor.
	 */
	private int nInitialField;
	private int nInitialComplexDefinition;

	/**
	 * A repeatable "operator" substructure whose only field, id, sits at offset 0 of its own
	 * block.
	 */
	public static class Operator extends ExchangeStructure3 {

		protected Operator(String strName, boolean bRepeatable, boolean bMandatory) {
			super(strName, bRepeatable, bMandatory);
			nInitialField = appendFields(new ExchangeVariable[] { new ExchangeVariable_String(
					"id", "Operator identifier", true) });
		}

		public Operator() {
			// Created repeatable, so one filter type can hold any number of operators.
			this("operator", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public String getId() throws InvalidRequest {
			return (String) readFieldValue(fields[nInitialField + 0], false);
		}

		public boolean existsId() {
			try {
				return getId() != null;
			} catch (InvalidRequest invalidrequest) {
				return false;
			}
		}

		public void setId(String strId) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 0], strId);
			updateField(fields[nInitialField + 0]);
		}

		public void reset() {
			super.reset();
		}

		private int nInitialField;
	}

	public Iterator getOperatorIterator() {
		return new OperatorIterator(this);
	}

	public class OperatorIterator implements Iterator {

		protected OperatorIterator(FilterTypeStructure oContainer) {
			nActualPos = 0;
			bRemoved = false;
			this.oContainer = oContainer;
		}

		public boolean hasNext() {
			try {
				// The count is re-read on every call, so operators added or removed through the
				// container are seen immediately.
				return nActualPos < oContainer.getOperatorCount()
						&& nActualPos >= 0;
			} catch (InvalidRequest e) {
				// A read failure becomes an unchecked IllegalStateException because Iterator
				// methods cannot declare InvalidRequest.
				throw new IllegalStateException(e.getMessage());
			}
		}

		public Object next() {
			try {
				if (nActualPos < oContainer.getOperatorCount()
						&& nActualPos >= 0) {
					// Clearing the flag allows one remove for the element about to be returned.
					bRemoved = false;
					return oContainer.getOperator(nActualPos++);
				} else {
					throw new NoSuchElementException();
				}
			} catch (InvalidRequest e) {
				throw new NoSuchElementException(e.getMessage());
			}
		}

		public void remove() {
			try {
				// A position of 0 means next has not returned anything yet, so there is nothing to
				// remove.
				if (nActualPos <= 0) {
					throw new NoSuchElementException();
				}
				if (bRemoved) {
					throw new IllegalStateException(
							"Current element already removed");
				} else {
					bRemoved = true;
					// The position steps back to the element last returned before removing it. For
					// example, after two next calls the position is 2; remove deletes index 1 and
					// leaves the position at 1.
					oContainer.removeOperator(--nActualPos);
				}
			} catch (InvalidResult e) {
				throw new IllegalStateException(e.getMessage());
			}
		}

		/**
		 * Index of the element the next call to next will return.
		 */
		private int nActualPos;
		/**
		 * Set by remove and cleared by next, which blocks two removes in a row.
		 */
		private boolean bRemoved;
		private FilterTypeStructure oContainer;
	}
}
