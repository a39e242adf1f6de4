/*
 * Models the Login request: the __Login__ root holds one Credentials child, whose password and
 * login strings are read from the fields array at fixed offsets. getCredentials fetches instance 0
 * of that child.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface ILoginRequest extends Request,IValidable	{
	public Credentials getCredentials()throws InvalidRequest;

	public static class __Login__ extends ExchangeStructure {
	/**
	 * Credentials is the only complex slot, so getCredentials reads offset +0.
	 */
	private int nInitialComplexDefinition=appendComplexDefinitions(new ExchangeStructure[]{
			new Credentials()
		});
	protected __Login__(String pStructName,boolean pMandatory,boolean pRepeatable) {
		super(pStructName, pRepeatable, pMandatory);
	}
	public __Login__(){
		this("Login",false,false);
		writeArranger(new StructureArrangerNudeImpl(this));
	}

		/**
		 * The cast is to ILoginRequest.Credentials, a separate type from
		 * IUpdateExpiredCredentialsRequest.Credentials.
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
		 * password is appended first and login second, so getPassword reads +0 and getLogin reads
		 * +1. Swapping the entries would swap the values returned.
		 */
		private int nInitialField=appendFields(new ExchangeVariable[]{
				new ExchangeVariable_String("password","",true)
			,
				new ExchangeVariable_String("login","",true)
			});
		protected Credentials(String pStructName,boolean pMandatory,boolean pRepeatable) {
			super(pStructName, pRepeatable, pMandatory);
		}
		public Credentials(){
			// Only Credentials passes pMandatory true here, and it reaches super as the third
			// argument.
			this("credentials",true,false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
			public String getPassword()
				throws InvalidRequest
			{
				//código para leer
					return (String)readFieldValue(fields[nInitialField+0],false);
			}
			public String getLogin()
				throws InvalidRequest
			{
				//código para leer
					return (String)readFieldValue(fields[nInitialField+1],false);
			}
	}
}
