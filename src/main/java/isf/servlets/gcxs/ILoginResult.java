/*
 * Models the Login result: the __Login__ root holds six simple values and one MultipleProfiles
 * child, which carries a String named last and a list of Profile entries with code and name. Each
 * setter writes through an offset captured from the append calls in the field initializers, then
 * calls the update method for that slot. A caller fills Profile objects, adds them to a
 * MultipleProfiles with addProfile, and passes that object to setMultipleProfiles.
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

public interface ILoginResult extends Result,IValidable
{
	public void setMultipleProfiles(MultipleProfiles data) throws InvalidResult;	
	/**
	 * setXprofileId, setXsessionId and setXauthorityId write the profileId, sessionId and
	 * authorityId slots.
	 */
	public void setUserId(String userId) throws InvalidResult;
	public void setUserName(String userName) throws InvalidResult;
	public void setXprofileId(long xprofileId) throws InvalidResult;
	public void setXsessionId(String xsessionId) throws InvalidResult;
	public void setXauthorityId(String xauthorityId) throws InvalidResult;
	public void setExpiredCredentials(String expiredCredentials) throws InvalidResult;

	public static class __Login__ extends ExchangeStructure {
	/**
	 * Offsets by position: userId +0, userName +1, profileId +2, sessionId +3, authorityId +4,
	 * ExpiredCredentials +5. Here userId is a String definition, whereas ILoginOutRequest reads
	 * its userId slot as a Long.
	 */
	private int nInitialSimpleDefinition=appendSimpleDefinitions(new ExchangeVariable[]{
			new ExchangeVariable_String("userId","",true)
		,
			new ExchangeVariable_String("userName","",true)
		, 
			new ExchangeVariable_Long("profileId", "")
		,
			new ExchangeVariable_String("sessionId", "", true)
		,
			new ExchangeVariable_String("authorityId", "", true)
		,
			new ExchangeVariable_String("ExpiredCredentials","")
		});

	private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
			new MultipleProfiles()
		});

	protected __Login__(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public __Login__(){
		this("Login",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		/**
		 * Hands data to writeOnlyInstance on the single complex slot at +0, then calls
		 * updateComplexStructure on that same slot.
		 */
		public void setMultipleProfiles(MultipleProfiles data)
			throws InvalidResult
		{
			//código para escribir
				readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(data); 
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		public void setUserId(String userId)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0],(userId));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
		}
		public void setUserName(String userName)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+1],(userName));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+1]);
		}
		/**
		 * The long is boxed to Long so that it matches the ExchangeVariable_Long profileId at
		 * offset +2.
		 */
		public void setXprofileId(long xprofileId)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+2],new Long(xprofileId));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+2]);
		}
		public void setXsessionId(String xsessionId)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+3],(xsessionId));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+3]);
		}
		public void setXauthorityId(String xauthorityId)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+4],(xauthorityId));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+4]);
		}
		/**
		 * Writes the ExpiredCredentials slot at +5. This slot and profileId are built without the
		 * true third argument that the other four pass.
		 */
		public void setExpiredCredentials(String expiredCredentials)
			throws InvalidResult
		{
			//código para escribir
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+5],(expiredCredentials));
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+5]);
		}
	}
	public static class MultipleProfiles extends ExchangeStructure {
		/**
		 * last goes into the fields array through appendFields, so setLast calls updateField
		 * rather than updateSimpleStructure.
		 */
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("last","")
			});
		private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
				new Profile()
			});
		protected MultipleProfiles(String pStructName,boolean pMandatory,boolean pRepeatable) {
			// super receives pRepeatable before pMandatory.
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
			 * Each call adds another instance to the repeatable Profile slot. removeProfile passes
			 * its index straight to removeInstance.
			 */
			public void addProfile(Profile data)
				throws InvalidResult
			{
				//código para escribir
					readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(data); 
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
			public void removeProfile(int pIndex)
				throws InvalidResult
			{
				//código para escribir
					readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(pIndex);  
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
	/**
	 * Nested inside MultipleProfiles, so its full name is ILoginResult.MultipleProfiles.Profile.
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
			// pMandatory false and pRepeatable true, the same flags as Profile in the other interfaces.
			this("profile",false,true);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
			/**
			 * code is fields[+0] and name is fields[+1].
			 */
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
