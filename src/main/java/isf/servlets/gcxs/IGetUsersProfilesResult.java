/*
 * Models the GetUsersProfiles result: the __GetUsersProfiles__ root holds one MultipleProfiles
 * child, which holds a String named last and a repeatable list of Profile entries with code and
 * name. A caller fills Profile objects with setCode and setName, adds them through addProfile, and
 * passes the finished MultipleProfiles to setMultipleProfiles. Each setter writes through an
 * offset captured when its definitions were appended, then calls the update method for the same
 * slot.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGetUsersProfilesResult extends Result,IValidable
{
	public void setMultipleProfiles(MultipleProfiles data) throws InvalidResult;

	public static class __GetUsersProfiles__ extends ExchangeStructure {
	private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
			new MultipleProfiles()
		});
	protected __GetUsersProfiles__(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public __GetUsersProfiles__(){
		this("GetUsersProfiles",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		public void setMultipleProfiles(MultipleProfiles data)
			throws InvalidResult
		{
			//código para escribir
				readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(data); 
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
	}
	public static class MultipleProfiles extends ExchangeStructure {
		/**
		 * MultipleProfiles keeps its String in the fields array, appended through appendFields
		 * rather than simpleDefinitions. That is why setLast indexes fields and calls updateField.
		 */
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("last","")
			});
		private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
				new Profile()
			});
		protected MultipleProfiles(String pStructName,boolean pMandatory,boolean pRepeatable) {
			super(pStructName, pRepeatable, pMandatory);
		}
		public MultipleProfiles(){
			this("MultipleProfiles",false,false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
			public void setLast(String data)
				throws InvalidResult
			{
				//código para escribir
					writeFieldValueObj((fields[nInitialField+0]),data); 
				updateField(fields[nInitialField+0]);
			}
			/**
			 * Adds one more instance to the Profile slot, whereas the root's setter uses
			 * writeOnlyInstance.
			 */
			public void addProfile(Profile data)
				throws InvalidResult
			{
				//código para escribir
					readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(data); 
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
			/**
			 * pIndex goes straight to removeInstance; this method does no bounds check.
			 */
			public void removeProfile(int pIndex)
				throws InvalidResult
			{
				//código para escribir
					readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(pIndex);  
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
	/**
	 * Profile is declared inside MultipleProfiles, so outside code names it
	 * MultipleProfiles.Profile. It is a separate type from the Profile classes in the other
	 * interfaces.
	 */
	public static class Profile extends ExchangeStructure {
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("code","",true)
			,
				new ExchangeVariable_String("name","",true)
			});
		protected Profile(String pStructName,boolean pMandatory,boolean pRepeatable) {
			super(pStructName, pRepeatable, pMandatory);
		}
		public Profile(){
			// Built with pMandatory false and pRepeatable true, unlike MultipleProfiles, where both are false.
			this("profile",false,true);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
			public void setCode(String data)
				throws InvalidResult
			{
				//código para escribir
					writeFieldValueObj((fields[nInitialField+0]),data); 
				updateField(fields[nInitialField+0]);
			}
			public void setName(String data)
				throws InvalidResult
			{
				//código para escribir
					writeFieldValueObj((fields[nInitialField+1]),data); 
				updateField(fields[nInitialField+1]);
			}
	}
	}
}
