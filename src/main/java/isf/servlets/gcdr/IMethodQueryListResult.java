package isf.servlets.gcdr;

import isf.domain.gcdr.QSMethodStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * MethodQueryListResult
 */
public interface IMethodQueryListResult extends Result, IValidable
{

	/**
	 * Each add refreshes the complex structure afterwards; see the holder below.
	 */
	void addQSMethod(QSMethod o) throws InvalidResult;

	void removeQSMethod(int i) throws InvalidResult;

	/**
	 * Write-side holder; a separate type from the request interface's class of the same name.
	 */
	public static class __MethodQueryList__ extends ExchangeStructure3
	{
		/// The initial ComplexDefinition position
		private int nInitialComplexDefinition = appendComplexDefinitions(
				new ExchangeStructure[]{ new QSMethod() });

		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected __MethodQueryList__(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public __MethodQueryList__() {
			this("method_query_list", false, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public void addQSMethod(QSMethod el) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.addInstance(el);
			// updateComplexStructure must follow every add or remove, on the same definition slot.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeQSMethod(int i) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.removeInstance(i);
			// Same refresh as after an add, so removals reach the complex structure too.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

	}

	public static class QSMethod extends QSMethodStructure
	{
		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected QSMethod(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public QSMethod() {
			// Tag stays "QSMethod" as on the request side; multiple is true, so several may be
			// added.
			this("QSMethod", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
