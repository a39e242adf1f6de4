/*
 * Builds a result carrying a list of tables in which each Table declares a long "id" field and a
 * string "name" field. __TableMasterList__ appends the Table definition and adds or removes
 * instances, updating that definition after each change. Table writes its fields by offset from
 * the base index returned by appendFields, using the same order as the request-side Table.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

public interface ITableMasterListResult extends Result,IValidable {

	public void addTable(Table instance) throws InvalidResult;
	public void removeTable(int index) throws InvalidResult;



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


		public void addTable(Table instance) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(instance);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeTable(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}



	}

	public static class Table extends ExchangeStructure3 {
		/**
		 * Base index returned by appendFields. Offset 0 is id and offset 1 is name, so the two
		 * setters depend on the array order below.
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


		public void setId(long lId) throws InvalidResult {
			// Boxes the long and writes it to the id field at offset 0, then calls updateField on
			// that same field.
			writeFieldValueObj(fields[nInitialField + 0], new Long(lId));
			updateField(fields[nInitialField + 0]);
		}

		public void setName(String sName) throws InvalidResult {
			// The string is written as given, with no null check here. updateField then runs on
			// the name field at offset 1.
			writeFieldValueObj(fields[nInitialField + 1], sName);
			updateField(fields[nInitialField + 1]);
		}



	}
}
