package isf.servlets.gcdr;

import isf.domain.gcdr.QSMethodStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * MethodQueryListRequest
 */
public interface IMethodQueryListRequest extends Request, IValidable
{

	/**
	 * Number of QSMethod elements; a read failure throws instead of returning 0.
	 */
	int getQSMethodCount() throws InvalidRequest;

	QSMethod getQSMethod(int i) throws InvalidRequest;

	/**
	 * False both for zero elements and for a read failure.
	 */
	boolean existsQSMethod();

	/**
	 * Read-side holder; the result interface has a separate class of the same name.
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

		public int getQSMethodCount() throws InvalidRequest {
			// Offset 0 is the single QSMethod definition appended by this class.
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public QSMethod getQSMethod(int i) throws InvalidRequest {
			return (QSMethod) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(i);
		}

		public boolean existsQSMethod() {
			try {
				return getQSMethodCount() > 0;
			} catch(InvalidRequest ignore) {
			}
			return false;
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
			// The tag is spelled "QSMethod", not snake case like the list tag, and is passed
			// unchanged to the superclass.
			this("QSMethod", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
