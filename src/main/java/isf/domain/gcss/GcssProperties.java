/*
 * Holds the security database profile and update user name, which are read once, when the class
 * loads, from the properties resource located next to SessionAuthorityManager. Both values are
 * final and are only exposed through the static getters.
 */
package isf.domain.gcss;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

public class GcssProperties{

    private final static String dbProfile;
    private final static String updateUser;

    static{
        Properties properties = null;

        // If the resource is missing, only a warning is logged, and properties stays null when it
        // is passed to getAllValues.
        try{
            URL url = PropertiesHelper.getTypicalPropertiesURL( SessionAuthorityManager.class );
            properties = PropertiesLoader.getInstance().getProperties( url );
        }catch( ResourceFileNotFound rfnfe ){
            Log.getInstance().warning( "Not found properties resource for " + GcssProperties.class.getName() + ". Using default values. " );
        }

        PropertyInfo[] propertyInfos =
        {
            new PropertyInfo_String( "security_profile", "dbarq" ),
            new PropertyInfo_String( "security_update_user", "SEC_USER" )
        };
        // The values come back in the order of propertyInfos, so the two reads below must follow
        // that array's order.
        Object[] propertyValues     = PropertiesHelper.getAllValues( properties, propertyInfos );
        int      indexPropertyValue = 0;

        dbProfile           = ( String ) propertyValues[ indexPropertyValue++ ];
        updateUser          = ( String ) propertyValues[ indexPropertyValue++ ];
    }

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static getters.
     */
    private GcssProperties(){
    }

    public static String getDBProfile(){
        return dbProfile;
    }
    public static String getUpdateUser(){
        return updateUser;
    }
}
