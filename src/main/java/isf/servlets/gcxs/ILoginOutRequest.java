/*
 * Models the login_out request: the __LoginOut__ root holds six simple values and one
 * MultipleProfiles child, which holds a last-used String and a list of Profile entries. Each
 * getter finds its slot through an offset stored when definitions were appended in
 * field-initializer order, then casts the returned Object to the declared type. These classes have
 * getters only; the result interfaces in this package declare their own separate setter versions
 * of similar shapes.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface ILoginOutRequest extends Request,IValidable
{
	public MultipleProfiles getMultipleProfiles()throws InvalidRequest;
	public long getUserIdx() throws InvalidRequest;
	public String getUserNamex()throws InvalidRequest;
	public String getSessionIdx()throws InvalidRequest;
	public String getAuthorityIdx()throws InvalidRequest;
	public long getProfileIdx()throws InvalidRequest;
	public String getExpiredCredentials()throws InvalidRequest;
	public static class __LoginOut__ extends ExchangeStructure {
		/**
		 * Simple slots in declaration order: userId +0, userName +1, sessionId +2, authorityId +3,
		 * profileId +4, ExpiredCredentials +5. The getters hard-code these offsets.
		 */
		private int nInitialSimpleDefinition=appendSimpleDefinitions(new ExchangeVariable[]{
			new ExchangeVariable_Long("userId","identificador del usuario solicitante")
			,
			new ExchangeVariable_String("userName","nombre del usuario solicitante")
			,
			new ExchangeVariable_String("sessionId","identificador de la sesión creada")
			,
			new ExchangeVariable_String("authorityId","identificador de la autoridad de sesión concesora")
			,
			new ExchangeVariable_Long("profileId","identificador del perfil del usuario")
			,
			new ExchangeVariable_String("ExpiredCredentials","Indicador de credenciales caducadas","")
			});
		/**
		 * Has its own offset into complexDefinitions, separate from the simple definitions
		 * appended just above.
		 */
		private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
				new MultipleProfiles()
			});
		protected __LoginOut__(String pStructName,boolean pMandatory,boolean pRepeatable) {
			super(pStructName, pRepeatable, pMandatory);
		}
		public __LoginOut__(){
			this("login_out",false,false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		/**
		 * Returns instance 0 of the MultipleProfiles slot, cast to this interface's
		 * MultipleProfiles.
		 */
		public MultipleProfiles getMultipleProfiles()
			throws InvalidRequest
		{
			//código para leer
				return (MultipleProfiles)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(0);
		}
		/**
		 * Long slots are read with true as the second argument, String slots with false. The
		 * result is cast to Long and unboxed, so a null return would throw NullPointerException at
		 * longValue().
		 */
		public long getUserIdx()
			throws InvalidRequest
		{
			//código para leer
				return ((Long)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+0],true)).longValue();
		}
		public String getUserNamex()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+1],false);
		}
		public String getSessionIdx()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+2],false);
		}
		public String getAuthorityIdx()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+3],false);
		}
		public long getProfileIdx()
			throws InvalidRequest
		{
			//código para leer
				return ((Long)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+4],true)).longValue();
		}
		public String getExpiredCredentials()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+5],false);
		}
	}
	public static class MultipleProfiles extends ExchangeStructure {
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("last","last profile used")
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
		public String getLast()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue((fields[nInitialField+0]),false);
		}
		/**
		 * Use together with getProfile; both read the Profile slot at offset +0, and getProfile
		 * passes pIndex straight to readInstance.
		 */
		public int getProfileCount()
			throws InvalidRequest
		{
			//código para leer
				return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
		}
		public Profile getProfile(int pIndex)
			throws InvalidRequest
		{
			//código para leer
				return (Profile)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(pIndex);
		}
		/**
		 * Nested in MultipleProfiles and built with the name profile, pMandatory false and
		 * pRepeatable true.
		 */
		public static class Profile extends ExchangeStructure {
			private int nInitialField=appendFields(new ExchangeVariable[]{
					new ExchangeVariable_String("code","Código",true)
				,
					new ExchangeVariable_String("name","Nombre",true)
				});
			protected Profile(String pStructName,boolean pMandatory,boolean pRepeatable) {
				super(pStructName, pRepeatable, pMandatory);
			}
			public Profile(){
				this("profile",false,true);
				writeArranger(new StructureArrangerNudeImpl(this));
			}
			/**
			 * code is fields[+0] and name is fields[+1], in the order they are appended above.
			 */
			public String getCode()
				throws InvalidRequest
			{
				//código para leer
					return (String)readFieldValue((fields[nInitialField+0]),false);
			}
			public String getName()
				throws InvalidRequest
			{
				//código para leer
					return (String)readFieldValue((fields[nInitialField+1]),false);
			}
		}
	}
}
