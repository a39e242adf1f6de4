/*
 * Declares the result contract for a paging_executions_forward response and the exchange
 * structures that hold its data. __PagingExecutionsForward__ holds a list of Execution entries,
 * and each Execution carries three string fields: id, iderror and errormessage. Both structures
 * register their definitions in field initializers and keep the returned start index. They reach
 * each entry by that index plus a fixed offset, so the order of the registration arrays must match
 * the offsets used by the mutators. Every mutator writes first and then calls the matching update
 * method.
 */
package isf.servlets.gcqs;

public interface IPagingExecutionsForwardResult extends isf.servlets.Result, isf.servlets.IValidable
{
	class __PagingExecutionsForward__ extends isf.servlets.ExchangeStructure
	{
		/**
		 * appendComplexDefinitions returns the index where the single Execution template lands;
		 * addExecution and removeExecution reach it at offset 0.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]
		{
			new Execution()
		});
		
		/**
		 * The parameters arrive as name, repeated, required, but super receives required before
		 * repeated.
		 */
		protected __PagingExecutionsForward__(String strName, boolean bRepeated, boolean bRequired)
		{
			super(strName, bRequired, bRepeated);
		}
		
		public __PagingExecutionsForward__()
		{
			this("paging_executions_forward", false, false);
			
			writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
		}
		
		public void addExecution(Execution execution) throws isf.servlets.InvalidResult
		{
			// The instance is added to the writable structure first, and only then is the complex
			// definition updated.
			readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(execution);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		
		public void removeExecution(int nIndex) throws isf.servlets.InvalidResult
		{
			readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndex);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
	} // class __PagingExecutionsForward
	
	public class Execution extends isf.servlets.ExchangeStructure
	{
		private int nInitialField = appendFields(new isf.servlets.ExchangeVariable[]
		{
			new isf.servlets.ExchangeVariable_String("id", "Identificador de ejecución", true),
			new isf.servlets.ExchangeVariable_String("iderror", "Código de error del resultado de la operación", true),
			new isf.servlets.ExchangeVariable_String("errormessage", "Mensaje del resultado de la operación", true)
		});
		
		protected Execution(String strName, boolean bRepeated, boolean bRequired)
		{
			super(strName, bRequired, bRepeated);
		}

		public Execution()
		{
			this("execution", false, true);
			
			writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
		}
		
		public void setId(String strValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 0], strValue);
			
			updateField(fields[nInitialField + 0]);
		}
		
		public void setIderror(String strValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 1], strValue);
			
			updateField(fields[nInitialField + 1]);
		}
		
		public void setErrormessage(String strValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 2], strValue);
			
			updateField(fields[nInitialField + 2]);
		}
	} // inner class Execution

	public void addExecution(Execution execution) throws isf.servlets.InvalidResult;
	
	public void removeExecution(int nIndex) throws isf.servlets.InvalidResult;
}// interface IPagingExecutionsForwardResult
