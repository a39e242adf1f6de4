/*
 * Reads a request carrying a list of table elements built on TableStructure. __TableDetailList__
 * appends one Table definition and exposes its instance count and its instances by index.
 * existsTable is true only when at least one instance can be read.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.TableStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

public interface ITableDetailListRequest extends Request,IValidable {
	public int getTableCount() throws InvalidRequest;

	public Table getTable(int index) throws InvalidRequest;
	public boolean existsTable();


	public static class __TableDetailList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Offset 0 selects the Table definition.
		 */
		private int nInitialComplexDefinition;
		protected __TableDetailList__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new Table()
			});
		}

		public __TableDetailList__() {
			this("table_detail_list", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public int getTableCount() throws InvalidRequest {
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public Table getTable(int index) throws InvalidRequest {
			// Casts the stored instance to this file's Table, the type the definition was created
			// from.
			return (Table) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(index);
		}

		public boolean existsTable() {
			try {
				// Returns false for an empty list, and also when the count read throws
				// InvalidRequest.
				return (getTableCount() > 0);
			}
			catch (InvalidRequest e) {
				return false;
			}
		}



	}

	public static class Table extends TableStructure {
		protected Table(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);
		}


		public Table() {
			this("table", true, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}
	}
}
