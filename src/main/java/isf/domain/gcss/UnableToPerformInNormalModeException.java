package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

/**
 * Services that cannot be applied when working in normal mode
 */
public class UnableToPerformInNormalModeException extends BusinessRuleException {

/**
 * Message and code are passed unchanged to BusinessRuleException.
 */
public UnableToPerformInNormalModeException(String msg, long errorCode) {
	super(msg, errorCode);
}
}
