package isf.servlets;

/*
Notas:
Esta clase, definida para el control del Servlet Base y su ejecución, extiende la función de la clase
'Exception' base con un código de error y un texto descriptor.
*/

public class BusinessRuleException extends Exception
{

	// Variables para la información del error que genera la excepción
	protected long lErrorCode = -1;
	/**
	 * With the no-argument constructor the code stays -1 and the description stays null, so
	 * getMessage and toString return null.
	 */
	protected String strErrorDescription;
	protected String strErrorExtendedErrorDescription;

	// SUBMETODOS

	// Constructor
	public BusinessRuleException()
	{
		// Hago la llamada con los valores pordefecto
		super();
	}

	/**
	 * A null description becomes "", so getMessage returns "" rather than null. The extended
	 * description is always "".
	 */
	public BusinessRuleException(String myDescription, long myErrorCode)
	{
		super(myDescription);

		// Defino los parámetros del error generado
		this.lErrorCode = myErrorCode;

		if (myDescription == null)
			this.strErrorDescription = "";
		else
			this.strErrorDescription = myDescription;

		this.strErrorExtendedErrorDescription = "";
	}

	public BusinessRuleException(long myErrorCode, String myDescription, String myExtendedErrorDescription)
	{
		super(myDescription);

		// Defino los parámetros del error generado
		this.lErrorCode = myErrorCode;

		if (myDescription == null)
			this.strErrorDescription = "";
		else
			this.strErrorDescription= myDescription;

		if (myExtendedErrorDescription == null)
			this.strErrorExtendedErrorDescription = "";
		else
			this.strErrorExtendedErrorDescription= myExtendedErrorDescription;
	}

	public void setErrorCode(long myErrorCode)
	{
		this.lErrorCode = myErrorCode;
	}

	public long getErrorCode()
	{
		return this.lErrorCode;
	}

	/**
	 * Setters store null as given, with no "" substitution.
	 */
	public void setErrorDescription(String myDescription)
	{
		this.strErrorDescription = myDescription;
	}

	public String getErrorDescription()
	{
		return this.strErrorDescription;
	}

	public void setExtendedErrorDescription(String myDescription)
	{
		this.strErrorExtendedErrorDescription = myDescription;
	}

	public String getExtendedErrorDescription()
	{
		return this.strErrorExtendedErrorDescription;
	}

	/**
	 * This returns strErrorDescription, not the message given to super, so setErrorDescription
	 * changes what getMessage reports.
	 */
	public String getMessage()
	{
		return this.strErrorDescription;
	}

	public String toString()
	{
		return this.strErrorDescription;
	}
}
