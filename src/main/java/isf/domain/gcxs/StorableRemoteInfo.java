/*
 * Splits an RMI service name of the form host.org.system.suffix-instance into its parts and
 * rebuilds names and RMI URLs from them. The constructor scans from the right, so only the last
 * three dots are field boundaries and the host may itself contain dots. createServiceName joins
 * the parts back in the same order, and instances compare by their rebuilt service name.
 */
package isf.domain.gcxs;

public class StorableRemoteInfo {
    
    public static final char URL_SEPARATOR = '/';
    public static final char INSTANCE_SEPARATOR = '-';
    public static final char FIELD_SEPARATOR = '.';
    
    
    private String strHost = null;
    private String strSystemCode = null;
    private String strOrgCode = null;
    private String strSuffix = null;
    private String strInstance = null;
    
    /**
     * Worked example: for "a.b.org1.sys1.svc-1" the first dot from the right gives suffix "svc"
     * and instance "1", the next gives system "sys1", and the third gives org "org1" and host
     * "a.b". j keeps the index of the dot found before, so each field is the text between two
     * dots.
     */
    public StorableRemoteInfo (String strServiceName) {
        int i = strServiceName.length()-1;
        int j = -1;
        boolean bTerminado = false;
        
        while (i >= 0 && !bTerminado) {
            if (strServiceName.charAt(i)==FIELD_SEPARATOR) {
                if (strSuffix == null) {
                    String strAux = strServiceName.substring(i+1);
                    // The last '-' separates suffix from instance. Without one, the name
                    // is rejected with IllegalArgumentException.
                    int idx = strAux.lastIndexOf(INSTANCE_SEPARATOR);
                    if (idx < 0) {
                        throw new IllegalArgumentException ("Not a valid format for a storable remote service name: "+strServiceName);
                    }
                    // Only the last '-' splits, so "svc-a-1" gives suffix "svc-a" and instance
                    // "1".
                    strSuffix = strAux.substring(0,idx);
                    strInstance = strAux.substring(idx+1);
                } else if (strSystemCode == null) {
                    strSystemCode = strServiceName.substring(i+1,j);
                } else if (strOrgCode == null) {
                    strOrgCode = strServiceName.substring(i+1,j);
                    strHost = strServiceName.substring(0,i);
                    bTerminado = true;
                }
                j = i;
            }
            i--;
        }
        // With fewer than three dots the org code is never set, so this path ends in the exception
        // below. With no dot at all, j is -1 and the host stays null.
        if (!bTerminado && j >= 0) {
            strHost = strServiceName.substring(0,j);
        }
        
        if (strHost==null || strSuffix==null || strInstance==null ||
            strSystemCode==null || strOrgCode==null) {
            throw new IllegalArgumentException ("Not a valid format for a storable remote service name: "+strServiceName);
        }        
    }
    
    public String getHost () {return strHost;}
    public String getSystemCode () {return strSystemCode;}
    public String getOrgCode () {return strOrgCode;}
    public String getSuffix () {return strSuffix;}
    public String getInstance () {return strInstance;}
    
    /**
     * Hashing the host alone stays consistent with equals, because a parsed name rebuilds to the
     * same string, so equal service names imply equal hosts.
     */
    public int hashCode () {
        return strHost.hashCode();
    }
    
    public boolean equals (Object obj) {
        boolean bIgual = false;
        if (obj instanceof StorableRemoteInfo) {
            StorableRemoteInfo sri = (StorableRemoteInfo)obj;
            bIgual = toString().equals (sri.toString());
        }
        return bIgual;
    }
    
    /**
     * Null parts are skipped along with their separators, so a name built without an instance or
     * with fewer than three dotted fields will not parse back through the constructor. Example:
     * ("h","o","s","x","2") gives "h.o.s.x-2".
     */
    public static String createServiceName (
        String strHost, String strOrgCode, 
        String strSystemCode, String strSuffix,
        String strInstance
    ) {
        String strServiceName = strHost;
        if (strOrgCode != null) {  
            strServiceName += FIELD_SEPARATOR+strOrgCode;
        }
        if (strSystemCode != null) {  
            strServiceName += FIELD_SEPARATOR+strSystemCode;
        }
        if (strSuffix != null) {            
            strServiceName += FIELD_SEPARATOR+strSuffix;
        }
        if (strInstance != null) {
            strServiceName += INSTANCE_SEPARATOR+strInstance;
        }
        return strServiceName;
    }
    
    public String getService () {
        return createServiceName (strHost, strOrgCode, strSystemCode,
             strSuffix, strInstance);
    }
    
    public String getFullRMIName () {
        return "rmi://"+strHost+URL_SEPARATOR+getService();
    }
    
    public String getFullRMIName (int port) {
        return "rmi://"+strHost+':'+port+URL_SEPARATOR+getService();
    }
    
    public String toString () {
        return getService();
    }
}
