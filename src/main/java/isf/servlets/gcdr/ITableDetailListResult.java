/*
 * Builds a result carrying a list of table elements built on TableStructure. __TableDetailList__
 * appends one Table definition. addTable and removeTable edit its instances, and each is followed
 * by updateComplexStructure on that definition.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.TableStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

public interface ITableDetailListResult extends Result,IValidable {

	public void addTable(Table instance) throws InvalidResult;
	public void removeTable(int index) throws InvalidResult;



	public static class __TableDetailList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Offset 0 is the Table definition, the
		 * only one appended.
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


		public void addTable(Table instance) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(instance);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeTable(int index) throws InvalidResult {
			// Removes by position. If removeInstance throws InvalidResult, the update below does
			// not run.
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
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
