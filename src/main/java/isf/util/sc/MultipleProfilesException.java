package isf.util.sc;

import java.util.Map;

/**
* Thrown by the <code>ServiceClient</code>'s <code>login</code> method, indicating
* that the provided user credendials is associated to several profiles.
* The client code should use this exception's information to decide which to select ( a UI
* may help him )
* 
*/

public class MultipleProfilesException extends RemoteExecutionException
{
    /**
     * Profile code to name, as parsed from the login response.
     */
    private final Map mapProfiles;
    private final String strLastProfileCode;

    /**
     * Package-private, so only the service client raises it; the temporal session stays open for
     * associateProfile.
     */
    MultipleProfilesException(java.util.Map mapProfiles, String strLastProfileCode)
    {
        // A read-only view over the given map, not a copy.
        this.mapProfiles = java.util.Collections.unmodifiableMap(mapProfiles);
        this.strLastProfileCode = strLastProfileCode;
    }

    public java.util.Map getProfiles() { return this.mapProfiles; }
    public String getLastProfileCode() { return this.strLastProfileCode; }
}
