/*
 * Declares the result contract for listing paging executions and the nested exchange structures
 * that describe each one. __PagingExecutionsList__ holds a list of Execution entries, which are
 * added and removed through the interface methods. Each Execution carries eight scalar fields and
 * two nested structures: CurrentQuery, with row counts for the current page, and User, with the
 * owner name and client address. Every setter writes through a fixed offset from the start index
 * its structure got at registration, then calls the matching update method.
 */
package isf.servlets.gcqs;

public interface IPagingExecutionsListResult extends isf.servlets.Result, isf.servlets.IValidable
{
	class __PagingExecutionsList__ extends isf.servlets.ExchangeStructure
	{
		/**
		 * Index of the Execution template, the only complex definition here, reached at offset 0
		 * by addExecution and removeExecution.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]
		{
			new Execution()
		});
		
		protected __PagingExecutionsList__(String strName, boolean bRepeated, boolean bRequired)
		{
			super(strName, bRequired, bRepeated);
		}
		
		/**
		 * The top-level structure is neither repeated nor required, and uses a nude arranger until
		 * another one is written over it.
		 */
		public __PagingExecutionsList__()
		{
			this("paging_executions_list", false, false);
			
			writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
		}
		
		public void addExecution(Execution execution) throws isf.servlets.InvalidResult
		{
			readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(execution);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		
		public void removeExecution(int nIndex) throws isf.servlets.InvalidResult
		{
			readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndex);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
	} // class __PagingExecutionsList
	
	public class Execution extends isf.servlets.ExchangeStructure
	{
		/**
		 * Setters address these eight fields by offsets 0 to 7 in exactly this order, from
		 * execution_id at 0 to page_size at 7; inserting a field shifts every later offset.
		 */
		private int nInitialField = appendFields(new isf.servlets.ExchangeVariable[]
		{
			// Identificador:
			new isf.servlets.ExchangeVariable_String("execution_id", "Identificador", true),
			
			// nombre del método:
			new isf.servlets.ExchangeVariable_String("method", "nombre del método", true),
			
			// Tipo de caché aplicable: 0:ninguna; 1:sólo query actual; 2:todas las queries:
			new isf.servlets.ExchangeVariable_Int("cache_type", "Tipo de caché aplicable: 0:ninguna; 1:sólo query actual; 2:todas las queries", true),
			
			// Instance de inicio:
			new isf.servlets.ExchangeVariable_DateTime("start_time", "Instance de inicio", true),
			
			// Instance de expiración:
			new isf.servlets.ExchangeVariable_DateTime("expiration_time", "Instance de expiración", true),
			
			// Indicador de estado-expiración: true: expirada; false: en funcionamiento:
			new isf.servlets.ExchangeVariable_Boolean("expired", "Indicador de estado-expiración: true: expirada; false: en funcionamiento", true),
			
			// Índice de la siguiente página legible:
			new isf.servlets.ExchangeVariable_Int("current_page", "Índice de la siguiente página legible", true),
			
			// Número máximo de registros por página:
			new isf.servlets.ExchangeVariable_Int("page_size", "Número máximo de registros por página", true)
		});
		
		/**
		 * A second, separate start index for complex definitions: CurrentQuery sits at offset 0
		 * and User at offset 1, independent of the field offsets above.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]
		{
			// query actual:
		 	new CurrentQuery(),
			
			// usuario propietario: 
			new User()  			
		});
		
		/**
		 * Callers pass repeated before required, but super receives them swapped.
		 */
		protected Execution(String strName, boolean bRepeated, boolean bRequired)
		{
			super(strName, bRequired, bRepeated);
		}

		public Execution()
		{
			// An Execution is registered as not repeated and required.
			this("execution", false, true);
			
			writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
		}
		
		public void setExecutionId(String strValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 0], strValue);
			
			updateField(fields[nInitialField + 0]);
		}
		
		public void setMethod(String strValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 1], strValue);
			
			updateField(fields[nInitialField + 1]);
		}
		
		/**
		 * The int is boxed into an Integer, because writeFieldValueObj takes an object; the same
		 * holds for the other int setters and for setExpired with Boolean.
		 */
		public void setCacheType(int nValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 2], new Integer(nValue));
			
			updateField(fields[nInitialField + 2]);
		}
		
		/**
		 * The Date is passed as given, so a null date reaches writeFieldValueObj unchanged.
		 */
		public void setStartTime(java.util.Date date) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 3], date);
			
			updateField(fields[nInitialField + 3]);
		}
		
		public void setExpirationTime(java.util.Date date) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 4], date);
			
			updateField(fields[nInitialField + 4]);
		}
		
		public void setExpired(boolean bValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 5], new Boolean(bValue));
			
			updateField(fields[nInitialField + 5]);
		}
		
		public void setCurrentPage(int nValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 6], new Integer(nValue));
			
			updateField(fields[nInitialField + 6]);
		}

		public void setPageSize(int nValue) throws isf.servlets.InvalidResult
		{
			writeFieldValueObj(fields[nInitialField + 7], new Integer(nValue));
			
			updateField(fields[nInitialField + 7]);
		}

		/**
		 * The query is stored with writeOnlyInstance, not the addInstance used for executions,
		 * which keeps it as the single instance of this child.
		 */
		public void setCurrentQuery(CurrentQuery query) throws isf.servlets.InvalidResult
		{
			readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(query);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		
		public void setUser(User user) throws isf.servlets.InvalidResult
		{
			readFinalStructureForWrite(nInitialComplexDefinition+1).writeOnlyInstance(user);
			
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+1]);
		}
		
		/**
		 * Holds the figures of the query currently being paged: its name, the maximum number of
		 * returnable rows, the rows returned and the first row of the page.
		 */
		public static class CurrentQuery extends isf.servlets.ExchangeStructure
		{ 
			/**
			 * Offsets 0 to 3 follow this order: name, max_num_returned_rows, num_returned_rows,
			 * first_row_in_page.
			 */
			private int nInitialField = appendFields(new isf.servlets.ExchangeVariable[]
			{
				// Nombre:
				new isf.servlets.ExchangeVariable_String("name", "Nombre", true),
				
				// Nº máximo retornable de registros:
				new isf.servlets.ExchangeVariable_Int("max_num_returned_rows", "Nº máximo retornable de registros", true),
				
				// Nº total de registros retornados:
				new isf.servlets.ExchangeVariable_Int("num_returned_rows", "Nº total de registros retornados", true),
				
				// Índice del primer registro en esta página, a partir de 1:
				new isf.servlets.ExchangeVariable_Int("first_row_in_page", "Índice del primer registro en esta página, a partir de 1", true)
			});
			
			protected CurrentQuery(String strName, boolean bRepeated, boolean bRequired)
			{
				super(strName, bRequired, bRepeated);
			}

			public CurrentQuery()
			{
				// Unlike Execution, this child is registered as repeated and not required.
				this("current_query", /*bRepeated:*/true, /*bRequired:*/false);
				
				writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
			}
			
			public void setName(String strValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 0], strValue);
				
				updateField(fields[nInitialField + 0]);
			}
			
			public void setMaxNumReturnedRows(int nValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 1], new Integer(nValue));
				
				updateField(fields[nInitialField + 1]);
			}
			
			public void setNumReturnedRows(int nValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 2], new Integer(nValue));
				
				updateField(fields[nInitialField + 2]);
			}
			
			/**
			 * The value is stored as given; its description says the count starts at 1, the same
			 * base PagingExecutionNextResultStringImpl writes after adding 1 to a zero-based row.
			 */
			public void setFirstRowInPage(int nValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 3], new Integer(nValue));
				
				updateField(fields[nInitialField + 3]);
			}
		}
		
		/**
		 * Holds the owning user's name and the client machine's IP address for one execution.
		 */
		public static class User extends isf.servlets.ExchangeStructure
		{ 
			private int nInitialField = appendFields(new isf.servlets.ExchangeVariable[]
			{
				new isf.servlets.ExchangeVariable_String("name", "Usuario propietario", true),
				
				// Dirección IP de la máquina cliente
				new isf.servlets.ExchangeVariable_String("address", "Dirección IP de la máquina cliente", true)
			});
			
			protected User(String strName, boolean bRepeated, boolean bRequired)
			{
				super(strName, bRequired, bRepeated);
			}

			public User()
			{
				// Registered as repeated and not required, like CurrentQuery.
				this("user", /*bRepeated:*/true, /*bRequired:*/false);
				
				writeArranger(new isf.servlets.StructureArrangerNudeImpl(this));
			}
			
			public void setName(String strValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 0], strValue);
				
				updateField(fields[nInitialField + 0]);
			}
			
			public void setAddress(String strValue) throws isf.servlets.InvalidResult
			{
				writeFieldValueObj(fields[nInitialField + 1], strValue);
				
				updateField(fields[nInitialField + 1]);
			}
		}
		
	} // inner class Execution
	
	/**
	 * An Execution is added as one more repeated instance of the list.
	 */
	public void addExecution(Execution execution) throws isf.servlets.InvalidResult;

	public void removeExecution(int nIndex) throws isf.servlets.InvalidResult;
	
}// interface IPagingExecutionsListResult
