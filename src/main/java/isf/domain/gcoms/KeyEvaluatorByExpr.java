package isf.domain.gcoms;

import java.util.regex.Pattern;

/**
 * A key matches an LDAP-style filter: (&(f)(f)...), (|(f)(f)...), (!(f)), (name=value) where '*'
 * in the value stands for any text, and (name=*) asks only for the attribute. The empty filter
 * matches every key.
 */
class KeyEvaluatorByExpr implements KeyEvaluator{
	private String strFilter;
	private int iPos;

	public KeyEvaluatorByExpr(String filter){
		strFilter = (filter == null)? "": filter.trim();
	}

	public boolean evalue(Key key) throws OMSException{
		if(strFilter.length() == 0) return true;
		iPos = 0;
		boolean blnRes = eval(key);
		if(iPos != strFilter.length()) throw new InvalidValueException("Invalid filter '" + strFilter + "'");
		return blnRes;
	}

	private boolean eval(Key key) throws OMSException{
		boolean blnRes;
		char chOp = next('(');
		if(chOp == '&' || chOp == '|'){
			iPos++;
			blnRes = (chOp == '&');
			do{
				boolean blnOperand = eval(key);
				blnRes = (chOp == '&')? blnRes && blnOperand: blnRes || blnOperand;
			}while(iPos < strFilter.length() && strFilter.charAt(iPos) == '(');
		}else if(chOp == '!'){
			iPos++;
			blnRes = !eval(key);
		}else{
			int iEnd = strFilter.indexOf(')', iPos);
			int iEq = strFilter.indexOf('=', iPos);
			if(iEq < 0 || iEq > iEnd) throw new InvalidValueException("Invalid filter '" + strFilter + "'");
			String name = strFilter.substring(iPos, iEq).trim();
			String value = strFilter.substring(iEq + 1, iEnd);
			iPos = iEnd;
			blnRes = key.existsAttributeInKey(name) && (value.equals("*") || hasValue(key.getAttribute(name), value));
		}
		next(')');
		return blnRes;
	}

	// Checks and skips the expected character, and returns the one after it.
	private char next(char ch) throws InvalidValueException{
		if(iPos >= strFilter.length() || strFilter.charAt(iPos) != ch) throw new InvalidValueException("Invalid filter '" + strFilter + "'");
		iPos++;
		return (iPos < strFilter.length())? strFilter.charAt(iPos): ' ';
	}

	private static boolean hasValue(Attr attr, String value){
		String[] parts = value.split("\\*", -1);
		StringBuffer regex = new StringBuffer();
		for(int i = 0; i < parts.length; i++)
			regex.append((i > 0)? ".*": "").append(Pattern.quote(parts[i]));
		for(int i = 0; i < attr.getValueCount(); i++)
			if(attr.getValue(i).matches(regex.toString())) return true;
		return false;
	}
}
