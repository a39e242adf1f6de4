package isf.domain.gcoms;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The names of the keys found under a base key, as NameClassPair of the tokens path and code
 * (relative to the base), residual.code, absolute.path and absolute.code.
 */
class KeyNamesEnumeration implements NamingEnumeration{
	private Enumeration enuKeys;
	private Key keyBase;

	public KeyNamesEnumeration(Enumeration keys, Key base){
		this.enuKeys = keys;
		this.keyBase = base;
	}

	public boolean hasMore(){
		return enuKeys.hasMoreElements();
	}

	public Object next() throws NamingException{
		Key k = (Key) enuKeys.nextElement();
		return new NameClassPair(PathParser.buildName(k.pwdRel(keyBase), k.codeRel(keyBase), k.getResidualCodKey(), k.pwd(), k.getCompleteCodKey()).toString(), OMSContext.class.getName());
	}

	public boolean hasMoreElements(){
		return hasMore();
	}

	public Object nextElement(){
		try{ return next(); }
		catch(NamingException e){ throw new NoSuchElementException(e.getMessage()); }
	}

	public void close(){
	}
}
