/*
 * Checks and changes the credentials of users within an organization and system, and lists the
 * registered users and their names. Each failure arrives as one of the nested checked exceptions,
 * so callers tell the cases apart by exception type rather than by return value. The expired and
 * blocked exceptions carry the user's code, which lets a caller identify the user even though the
 * login itself failed.
 */
package isf.domain.gcxs;

import java.util.List;

/**
 * Proveedor de autenticación: comprueba y cambia las credenciales de los usuarios de una
 * organización y sistema. Los argumentos van en el orden (organización, sistema, login, ...).
 */
public interface IAuthenticationProvider
{
	/** @return el código RACF del usuario. */
	String checkCredentials(String strOrganizationCode, String strSystemCode, String strLogin, String strPassword)
		throws InvalidUserCredentialsException, ExpiredCredencialsException, ProviderUnavailableException,
			UserLoginCapabilityTemporaryBloquedException;

	boolean updateExpiredCredencials(String strOrganizationCode, String strSystemCode, String strLogin,
		String strOldPassword, String strNewPassword)
		throws InvalidUserCredentialsException, UserCredentialsPolicyViolatedException, ProviderUnavailableException,
			UserLoginCapabilityTemporaryBloquedException;

	/** @return los códigos RACF de los usuarios registrados. */
	List getRegisteredUsers() throws ProviderUnavailableException;

	/**
	 * The name is looked up by RACF code, not by login, and an unknown code throws
	 * UnknownUserException.
	 */
	String getUsersName(String strUsersRACFCode) throws ProviderUnavailableException, UnknownUserException;

	/**
	 * This carries no data, so callers cannot tell whether the login or the password was wrong.
	 */
	public static class InvalidUserCredentialsException extends Exception
	{
	}

	/**
	 * It stores the code of the user whose credentials have expired, which a caller can keep for
	 * the later change through updateExpiredCredencials.
	 */
	public static class ExpiredCredencialsException extends Exception
	{
		private String strUsersCode;
		public ExpiredCredencialsException(String strUsersCode) { this.strUsersCode = strUsersCode; }
		public String getUsersCode() { return strUsersCode; }
	}

	public static class UserLoginCapabilityTemporaryBloquedException extends Exception
	{
		private String strUsersCode;
		public UserLoginCapabilityTemporaryBloquedException(String strUsersCode) { this.strUsersCode = strUsersCode; }
		public String getUsersCode() { return strUsersCode; }
	}

	/**
	 * The message holds the provider's own reason for being unavailable.
	 */
	public static class ProviderUnavailableException extends Exception
	{
		public ProviderUnavailableException(String strMessage) { super(strMessage); }
	}

	public static class UnknownUserException extends Exception
	{
	}

	/**
	 * The policy id is stored next to a description that is kept as the exception message, so
	 * getPolicyDescription and getMessage return the same text.
	 */
	public static class UserCredentialsPolicyViolatedException extends Exception
	{
		private int nPolicyId;
		public UserCredentialsPolicyViolatedException(int nPolicyId, String strDescription)
		{
			super(strDescription);
			this.nPolicyId = nPolicyId;
		}
		public int getPolicyId() { return nPolicyId; }
		public String getPolicyDescription() { return getMessage(); }
	}
}
