/*
 * Declares the request contract for a paging_executions_list request and the structure that reads
 * its three values: a method name, an expiration flag and an owning user name. The structure
 * registers them as simple definitions in one array, and each getter reads the entry at the
 * returned start index plus a fixed offset, so reordering the array changes what every getter
 * returns.
 */
package isf.servlets.gcqs;

public interface IPagingExecutionsListRequest extends isf.servlets.Request, isf.servlets.IValidable
{
	class __PagingExecutionsList__ extends isf.servlets.ExchangeStructure
	{
		/**
		 * Offsets 0, 1 and 2 used by the getters follow this array order: method_name, expired,
		 * user_name.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]
		{
			new isf.servlets.ExchangeVariable_String("method_name", "nombre del método"),
			
			new isf.servlets.ExchangeVariable_Boolean("expired", "Indicador de estado-expiración: true: expirada; false: en funcionamiento"),
			
			new isf.servlets.ExchangeVariable_String("user_name", "Usuario propietario")
		});
		
		protected __PagingExecutionsList__(String strName, boolean bRepeated, boolean bRequired)
		{
			super(strName, bRequired, bRepeated);
		}
		
		public __PagingExecutionsList__()
		{
			this("paging_executions_list", false, false);
			
			writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
		}
		
		public String getMethodName() throws isf.servlets.InvalidRequest
		{
			Object objValue = readFieldValue(simpleDefinitions[nInitialSimpleDefinition+0], /*bOptional:*/false); 
			
			return (String) objValue;
		}
		
		public boolean getExpired() throws isf.servlets.InvalidRequest
		{
			// Unlike method_name and user_name, expired is read as optional; the value is then
			// unboxed from Boolean.
			Object objValue = readFieldValue(simpleDefinitions[nInitialSimpleDefinition+1], /*bOptional:*/true); 

			return(((Boolean) objValue).booleanValue());
		}
		
		public String getUserName() throws isf.servlets.InvalidRequest
		{
			Object objValue = readFieldValue(simpleDefinitions[nInitialSimpleDefinition+2], /*bOptional:*/false); 
			
			return (String) objValue;
		}
		
	} // class __PagingExecutionsList
	
	
	public String getMethodName() throws isf.servlets.InvalidRequest;
	
	public boolean getExpired() throws isf.servlets.InvalidRequest;
	
	public String getUserName() throws isf.servlets.InvalidRequest;
	
	
}// interface IPagingExecutionsListRequest
