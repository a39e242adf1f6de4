package isf.domain.gcss;

import java.util.Date;

/**
 * This class represents an excluded IP address for certain user
 **/
 
class ExcludedIPAddress{
	
	protected String _strIPAddress=null;
	/**
	 * Date until which the address stays excluded. getNextValidDate returns it.
	 */
	protected Date _dateUntil=null;
	
public ExcludedIPAddress(String strIPAddress, Date dateUntil) {
	super();
	
	_strIPAddress=strIPAddress;
	_dateUntil=dateUntil;
};

/**
 * getIPAddress 
 * @return java.lang.String
 */
public String getIPAddress(){
	return _strIPAddress;
}

/**
 * setIPAddress
 * @param newIPAddress java.lang.String
 */
public void setIPAddress(String newIPAddress) {
	_strIPAddress = newIPAddress;
}
/**
 * getNextValidDate
 * @return java.util.Date
 */
public Date getNextValidDate() {
	return _dateUntil;
}
/**
 * setValidDate
 * @param dt java.util.Date
 */
public void setValidDate(Date dt){
	_dateUntil  = dt;
}

/**
 * Equality and hash use only the address, so two exclusions of one address with different dates
 * count as equal.
 */
public boolean equals(Object obj){
	return 	_strIPAddress.equals(((ExcludedIPAddress)obj).getIPAddress());
}

public int hashCode(){
	return _strIPAddress.hashCode();
}
}
