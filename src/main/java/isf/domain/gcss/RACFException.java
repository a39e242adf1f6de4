package isf.domain.gcss;

public class RACFException extends InvalidUserCredentialsException
{
	public static final char FIELD_SEPARATOR = '|'; // Para separar el mensaje de diagnóstico del mensaje de error

	public RACFException (String strMessage, int iState)
	{
		super(RACFException.getErrorDescription(strMessage), iState);
	}

	public static String getErrorDescription(String strMessage)
	{
		// Retornar el mensaje de diagnóstico

		int iDiagnosticIndex = strMessage.lastIndexOf(FIELD_SEPARATOR);
		return (iDiagnosticIndex >= 0 ? strMessage.substring(iDiagnosticIndex + 1) : strMessage);
	}
}
