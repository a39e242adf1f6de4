package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

/**
 * This exception is thrown when is attempted to perform any action on a user that has been dropped.
 */

public class DroppedUserException extends BusinessRuleException{

/**
 * Business rule error for actions on a dropped user. This form carries no message.
 */
public DroppedUserException() {
	super();
}
/**
 * @param errorMessage java.lang.String
 * @param referenceId int
 */
public DroppedUserException(String errorMessage, int referenceId) {
	// referenceId is passed to BusinessRuleException unchanged.
	super(errorMessage, referenceId);
}
}
