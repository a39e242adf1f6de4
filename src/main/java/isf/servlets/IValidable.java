package isf.servlets;

/**
 * Permite verificar la validez de un objeto.<br>
 * Implementar esta interfaz facilita un mecanismo de control genérico para todos los objetos que lo habiliten.
 *
 */

public interface IValidable {

    /**
     * Verifies and validates the object.
     * 
     * @exception MissingMandatoryFieldException
     * */
    public void validateMandatoryFields()
        throws MissingMandatoryFieldException, InvalidValueFormatException;
}
