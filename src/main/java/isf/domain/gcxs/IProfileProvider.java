package isf.domain.gcxs;

import java.util.List;

/**
 * Proveedor de perfiles: perfiles de un usuario en un sistema y los datos de cada perfil
 * (menú, procesos, configuración de acceso, seguridad del servidor). Los argumentos van en el
 * orden (perfil o usuario, sistema, organización).
 */
public interface IProfileProvider
{
	/** @return los códigos de los perfiles del usuario. */
	List getUsersProfilesInSystem(String strUserCode, String strSystemCode, String strOrganizationCode);

	String getProfileMenu(String strProfileCode, String strSystemCode, String strOrganizationCode);
	String getProfileProceses(String strProfileCode, String strSystemCode, String strOrganizationCode);
	String getProfileAccessConfiguration(String strProfileCode, String strSystemCode, String strOrganizationCode);
	String getProfileServerSideSecurity(String strProfileCode, String strSystemCode, String strOrganizationCode);

	void setProfileMenu(String strProfileCode, String strSystemCode, String strOrganizationCode, String strValue)
		throws ProviderUnavailableException, UnknownProfileException;
	void setProfileProceses(String strProfileCode, String strSystemCode, String strOrganizationCode, String strValue)
		throws ProviderUnavailableException, UnknownProfileException;
	void setProfileAccessConfiguration(String strProfileCode, String strSystemCode, String strOrganizationCode, String strValue)
		throws ProviderUnavailableException, UnknownProfileException;
	void setProfileServerSideSecurity(String strProfileCode, String strSystemCode, String strOrganizationCode, String strValue)
		throws ProviderUnavailableException, UnknownProfileException;
	void deleteProfileInfo(String strProfileCode, String strSystemCode, String strOrganizationCode)
		throws ProviderUnavailableException, UnknownProfileException;

	public static class ProviderUnavailableException extends Exception
	{
		public ProviderUnavailableException(String strMessage) { super(strMessage); }
	}

	public static class UnknownProfileException extends Exception
	{
	}
}
