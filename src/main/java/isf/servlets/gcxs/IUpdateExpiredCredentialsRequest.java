/*
 * Models the UpdateExpiredCredentials request: the root holds one Credentials child with
 * old_password, password and login strings, read from the fields array at fixed offsets.
 * getCredentials returns instance 0 of that child.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IUpdateExpiredCredentialsRequest extends Request,IValidable
{
	public Credentials getCredentials()throws InvalidRequest;

	public static class __UpdateExpiredCredentials__ extends ExchangeStructure {
	private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
			new Credentials()
		});
	protected __UpdateExpiredCredentials__(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public __UpdateExpiredCredentials__(){
		this("UpdateExpiredCredentials",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		/**
		 * The cast is to this interface's own Credentials, which has getOldPassword;
		 * ILoginRequest.Credentials does not.
		 */
		public Credentials getCredentials()
			throws InvalidRequest
		{
			//código para leer
				return (Credentials)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(0);
		}
	}
	public static class Credentials extends ExchangeStructure {
		/**
		 * Array order fixes the offsets: old_password +0, password +1, login +2. password sits at
		 * +1 here but at +0 in ILoginRequest.Credentials.
		 */
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("old_password","La antigua password",true)
			,
				new ExchangeVariable_String("password","La nueva password",true)
			,
				new ExchangeVariable_String("login","El login",true)
			});
		protected Credentials(String pStructName,boolean pMandatory,boolean pRepeatable) {
			super(pStructName, pRepeatable, pMandatory);
		}
		public Credentials(){
			// pMandatory is true, as in ILoginRequest.Credentials.
			this("credentials",true,false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		/**
		 * Each getter passes false as readFieldValue's second argument and casts the returned
		 * Object to String.
		 */
		public String getOldPassword()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(fields[nInitialField+0],false);
		}
		public String getPassword()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(fields[nInitialField+1],false);
		}
		public String getLogin()
			throws InvalidRequest
		{
			//código para leer
				return (String)readFieldValue(fields[nInitialField+2],false);
		}
	}
}
