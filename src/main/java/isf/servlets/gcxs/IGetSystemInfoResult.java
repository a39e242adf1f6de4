/*
 * Models the GetSystemInfo result as a tree of exchange structures: the __GetSystemInfo__ root
 * holds one Organization child and one System child, and each child has a Long id and a String
 * code. A setter writes to a slot located by an offset returned from an append call, then calls
 * the matching update method on that same slot. The append calls run as field initializers. These
 * finish before the public constructor calls writeArranger, so every slot already exists when the
 * arranger is attached.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * The nested classes have the same setters but only extend ExchangeStructure; none of them
 * declares this interface.
 */
public interface IGetSystemInfoResult extends Result,IValidable
{
	public void setOrganization(Organization data) throws InvalidResult;
	public void setSystem(System data) throws InvalidResult;

	public static class __GetSystemInfo__ extends ExchangeStructure {
	/**
	 * Holds the offset of the first complex slot appended here. Organization is at +0 and System
	 * at +1, in array order, so reordering the array changes which child each setter fills.
	 */
	private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
			new Organization()
		,
			new System()
		});
	/**
	 * super receives pRepeatable before pMandatory, the reverse of this constructor's parameter order.
	 */
	protected __GetSystemInfo__(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public __GetSystemInfo__(){
		this("GetSystemInfo",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		/**
		 * Passes data to writeOnlyInstance on the slot at +0, then calls updateComplexStructure on
		 * that same slot. The two offsets must change together.
		 */
		public void setOrganization(Organization data)
			throws InvalidResult
		{
			//código para escribir
				readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(data); 
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		public void setSystem(System data)
			throws InvalidResult
		{
			//código para escribir
				readFinalStructureForWrite(nInitialComplexDefinition+1).writeOnlyInstance(data); 
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+1]);
		}
	}
	public static class Organization extends ExchangeStructure {
	private int nInitialSimpleDefinition=appendSimpleDefinitions(new ExchangeVariable[]{
			new ExchangeVariable_Long("id","Identificador de la organización.",true)
		,
			new ExchangeVariable_String("code","Codigo de la organizacion",true)
		});
	protected Organization(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public Organization(){
		this("Organization",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		public void setId(long id)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0],new Long(id));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
		}
		public void setCode(String code)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+1],(code));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+1]);
		}
	}
	/**
	 * Inside IGetSystemInfoResult, the simple name System resolves to this nested class, not
	 * java.lang.System. A System.out reference in this scope would fail to compile.
	 */
	public static class System extends ExchangeStructure {
	private int nInitialSimpleDefinition=appendSimpleDefinitions(new ExchangeVariable[]{
			new ExchangeVariable_Long("id","Identificador de la organización.",true)
		,
			new ExchangeVariable_String("code","Codigo de la organizacion",true)
		});
	protected System(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public System(){
		this("System",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		/**
		 * The long is boxed to Long so that it matches the ExchangeVariable_Long at offset +0.
		 */
		public void setId(long id)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0],new Long(id));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
		}
		public void setCode(String code)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+1],(code));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+1]);
		}
	}
}
