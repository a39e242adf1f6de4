/*
 * Reads a request carrying a list of tables in which each Table defines its own two fields, a long
 * "id" and a string "name", rather than using a shared domain structure. __TableMasterList__
 * appends the Table definition and serves its count and its instances by index. Each Table appends
 * its fields at construction and reads them by offset from the returned base index: 0 for id and 1
 * for name.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

public interface ITableMasterListRequest extends Request,IValidable {
	public int getTableCount() throws InvalidRequest;

	public Table getTable(int index) throws InvalidRequest;
	public boolean existsTable();


	public static class __TableMasterList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Offset 0 selects the Table definition.
		 */
		private int nInitialComplexDefinition;
		protected __TableMasterList__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new Table()
			});
		}

		public __TableMasterList__() {
			this("table_master_list", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public int getTableCount() throws InvalidRequest {
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public Table getTable(int index) throws InvalidRequest {
			return (Table) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(index);
		}

		public boolean existsTable() {
			try {
				return (getTableCount() > 0);
			}
			catch (InvalidRequest e) {
				return false;
			}
		}



	}

	public static class Table extends ExchangeStructure3 {
		/**
		 * Base index returned by appendFields. The id field sits at offset 0 and the name field at
		 * offset 1, following the order of the array below.
		 */
		private int nInitialField;
		protected Table(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialField = appendFields(new ExchangeVariable[] {
				new ExchangeVariable_Long("id", "Identifier", true),
				new ExchangeVariable_String("name", "Name"),
			});
		}

		public Table() {
			this("table", true, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public long getId() throws InvalidRequest {
			// Passes true to readFieldValue, while getName passes false. It then unboxes the Long
			// into a long.
			return ((Long) readFieldValue(fields[nInitialField + 0], true)).longValue();
		}

		/**
		 * Presence of the id is judged only by whether the read throws InvalidRequest.
		 */
		public boolean existsId() {
			try {
				getId();

				return true;
			}
			catch (InvalidRequest e) {
				return false;
			}
		}

		public String getName() throws InvalidRequest {
			// Reads the name field at offset 1 and casts it to String.
			return (String) readFieldValue(fields[nInitialField + 1], false);
		}

		/**
		 * The name counts as present only if the read succeeds and the returned value is not null.
		 * An InvalidRequest gives false.
		 */
		public boolean existsName() {
			try {
				String sReturnedValue = getName();

				return (sReturnedValue != null);
			}
			catch (InvalidRequest e) {
				return false;
			}
		}



	}
}
