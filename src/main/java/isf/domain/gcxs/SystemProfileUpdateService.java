package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsSystemProfileResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemProfileResult;
import isf.servlets.gcxs.IGcxsSystemProfileUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is responsible for processing and executing the
 * technical specification of the request.
 */
public class SystemProfileUpdateService implements Service
{
	// Nombre de la clase Bundle que contiene las constantes
	protected static final String strBundleClassName =
			"isf.domain.gcxs.SystemProfileUpdateServiceBundle";




	// Constantes de errores del servicio
	public static final int ERR_ENTITY_NOT_FOUND = -11;
	public static final int ERR_WRONG_SYSTEM = -12;
	public static final int ERR_CODE_UNIQUE_PROFILE_CODE = -13;

	/**
	 * Update method.
	 *
	 * @param    request consists of one or more parameters.
	 *
	 * @return   The value of the result of the request.
	 *
	 * @throws   isf.servlets.BusinessRuleException if a business data error occurs.
	 * @throws   java.sql.SQLException in case errors with database access.
	 * @throws   isf.servlets.InvalidRequest in case the request does not fulfill with the requirements.
	 * @throws   isf.servlets.InvalidResult in case the result does not fulfill with the requirements.
	 * @throws   isf.servlets.MissingMandatoryFieldException tries to update an entity missing any of the mandatory parameters.
	 * @throws   isf.servlets.InvalidValueFormatException in case some of the parameter values do not fulfill with the supported formats.
	 * @throws   isf.persistence.GcgcCorruptedRegisterException if a corrupted register is found.
  */
	public Result execute(Request request )
			throws BusinessRuleException,
			       SQLException,
			       InvalidRequest,
			       InvalidResult,
			       GcgcCorruptedRegisterException,
			       MissingMandatoryFieldException,
				   InvalidValueFormatException
    {
		IGcxsSystemProfileResult result = null;



		ResourceBundle resourceBundle = null;


                String strDatabaseProfile = null;


		Connection connection = null;

    	result = new GcxsSystemProfileResultDOMImpl();



		// Create a IGcxsSystemProfileUpdateRequest Interface that provides methods to get the request
		// parameters.
		IGcxsSystemProfileUpdateRequest updateRequest = (IGcxsSystemProfileUpdateRequest) request;

        // Checks that all required fields are not null, otherwise a MissingMandatoryFieldException is thrown.
		updateRequest.validateMandatoryFields() ;



		// Creates an instance of the class ResourceBundle to get the message associated
		// to the result code.
		resourceBundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));



                // Get the DatabaseProfile
                strDatabaseProfile = (DatabaseProfile.getInstance()).getDatabaseProfile();

		// Get the database connection. This connection is returned to the pool
		// in the finally block
		connection = Pool.getInstance().getConnection(strDatabaseProfile, getClass().getName());


		try
		{
			// First, it disables the autocommit mode if desired
			connection.setAutoCommit (false);

			// Get the input values from the request object
                        IGcxsSystemProfileUpdateRequest.GcxsSystemProfile v_objGcxsSystemProfileProfile = updateRequest.getGcxsSystemProfile();
                        Boolean l_booSystemAdministrators = v_objGcxsSystemProfileProfile.getSystemAdministrators();
                        Long l_lngProfileId = v_objGcxsSystemProfileProfile.getProfileId();
                        String l_strProfileName = v_objGcxsSystemProfileProfile.getProfileName();
                        Long l_lngSystemId = v_objGcxsSystemProfileProfile.getSystemId();
                        String l_strProfileCode = v_objGcxsSystemProfileProfile.getProfileCode();

			// Check if the system is the right one, because it is denormalized
			if ( (l_lngSystemId != null) && (l_lngSystemId.longValue() != RepresentedSystem.getInstance().getRepresentedSystemId()) )
			{
					String strDefaultMessage = resourceBundle.getString(Integer.toString(ERR_WRONG_SYSTEM));
                    throw new BusinessRuleException(strDefaultMessage, ERR_WRONG_SYSTEM);
			}

                    /********************************************************************
                     **  Check PROFILE_CODE uniqueness
                     ********************************************************************/

                    if (l_strProfileCode != null) {
                        String v_strUniquenessCriteria = "PROFILE_CODE ='"+escapeSql(l_strProfileCode)+"'"+" AND PROFILE_ID <> "+l_lngProfileId.longValue();
                        Vector v_vecEntities = GcxsSystemProfile.search(connection , v_strUniquenessCriteria, null);
                        if(v_vecEntities!= null && v_vecEntities.size()>0){
                            throw new BusinessRuleException((resourceBundle.getString(Integer.toString(ERR_CODE_UNIQUE_PROFILE_CODE))),ERR_CODE_UNIQUE_PROFILE_CODE);
                        }
                    }

                    // Read the entity, based on the above primary key information.
                    GcxsSystemProfile v_objGcxsSystemProfile = GcxsSystemProfile.read(connection,l_lngProfileId);

                    if (null == v_objGcxsSystemProfile){
        		String strDefaultMessage = resourceBundle.getString(Integer.toString(ERR_ENTITY_NOT_FOUND));
        		throw new BusinessRuleException(strDefaultMessage, ERR_ENTITY_NOT_FOUND);
                    }

                    String strProfileCodeOld = v_objGcxsSystemProfile.getProfileCode();
                    String strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
                    String strOrganizationCode = Organization.getInstance().getOrganizationCode();

                    v_objGcxsSystemProfile.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()) );
                    v_objGcxsSystemProfile.setUpdateUser("" + request.getUser().getId() );
                    v_objGcxsSystemProfile.setUpdateProgram( getClass().getName() );

                    // We consider that null should explicitly set the referenced field to null in the database
                    if(null == l_booSystemAdministrators)
                        v_objGcxsSystemProfile.setNullSystemAdministrators();
                    else
                        v_objGcxsSystemProfile.setSystemAdministrators(l_booSystemAdministrators);
                    // We consider that null should explicitly set the referenced field to null in the database
                    if(null == l_lngProfileId)
                        v_objGcxsSystemProfile.setNullProfileId();
                    else
                        v_objGcxsSystemProfile.setProfileId(l_lngProfileId);
                    // We consider that null should explicitly set the referenced field to null in the database
                    if(null == l_strProfileName)
                        v_objGcxsSystemProfile.setNullProfileName();
                    else
                        v_objGcxsSystemProfile.setProfileName(l_strProfileName);
                    // We consider that null should explicitly set the referenced field to null in the database
                    if(null == l_lngSystemId)
                        v_objGcxsSystemProfile.setNullSystemId();
                    else
                        v_objGcxsSystemProfile.setSystemId(l_lngSystemId);
                    // We consider that null should explicitly set the referenced field to null in the database
                    if(null == l_strProfileCode)
                        v_objGcxsSystemProfile.setNullProfileCode();
                    else
                        v_objGcxsSystemProfile.setProfileCode(l_strProfileCode);

                     v_objGcxsSystemProfile.update(connection);

                     //Change user profile settings in the table GCXS_USERS_UI_CONFIGURATION.
                     /*******************************************************************************/
                     /************* TRATAMIENTO DE LA TABLA GCXS_USERS_UI_CONFIGURATION *************/
                     /*******************************************************************************/
                     if (l_strProfileCode != null && //se modifica el codigo del perfil
                         !l_strProfileCode.equals(strProfileCodeOld))  //que es distinto al que estaba
                     {

                     final java.sql.Date     					cRefDate   					= new Date(System.currentTimeMillis());
                     final long 								cUserId   					= request.getUser().getId();
                     GcxsUsersUiConfiguration           gcxsUserConfiguration       = null;

                     StringBuffer strBuf = new StringBuffer("");
                     strBuf.append("ORGANIZATION_CODE="+"'"+strOrganizationCode+"'"+" AND ");
                     strBuf.append("SYSTEM_CODE="+"'"+strSystemCode+"'"+" AND ");
                     strBuf.append("PROFILE_CODE="+"'"+escapeSql(strProfileCodeOld)+"'");
                     String strCriteria = strBuf.toString();
                     Vector confUsers = GcxsUsersUiConfiguration.search(connection, strCriteria, null);

                     // Each configuration is replaced by a copy carrying the new profile code
                     for (Iterator     iterator = confUsers.iterator();iterator.hasNext(); )
                     {
                        gcxsUserConfiguration = (GcxsUsersUiConfiguration) iterator.next();


                        final GcxsUsersUiConfiguration gcxsUserConfSave = new GcxsUsersUiConfiguration();

                        gcxsUserConfSave.setCreateDate                (cRefDate);
                        gcxsUserConfSave.setLanguage                  (gcxsUserConfiguration.getLanguage()                  );
                        gcxsUserConfSave.setConfiguration             (gcxsUserConfiguration.getConfiguration()             );
                        gcxsUserConfSave.setOptimistLock              (       0               );
                        gcxsUserConfSave.setOrganizationCode      (gcxsUserConfiguration.getOrganizationCode());
                        gcxsUserConfSave.setSystemCode          (gcxsUserConfiguration.getSystemCode());
                        gcxsUserConfSave.setUsersRacfCode          (gcxsUserConfiguration.getUsersRacfCode());
                        gcxsUserConfSave.setProfileCode          (l_strProfileCode);


                        gcxsUserConfSave.setUpdateDate                (cRefDate );
                        gcxsUserConfSave.setUpdateProgram             (getClass().getName());
                        gcxsUserConfSave.setUpdateUser                (cUserId  +"");

                        gcxsUserConfiguration.delete(connection);
                        gcxsUserConfSave.insert(connection);



                     }

                     }


        	// Copy The values found in the DB to the Result object
        	IGcxsSystemProfileResult.GcxsSystemProfile v_objGcxsSystemProfileInsert = new IGcxsSystemProfileResult.GcxsSystemProfile ();
        	// These values come from the primary key.
        	v_objGcxsSystemProfileInsert.setProfileId(new Long(v_objGcxsSystemProfile.getProfileId()));
 			result.setGcxsSystemProfile(v_objGcxsSystemProfileInsert);

            connection.commit();
        }
       catch(SQLException e)
        {
              Log.getInstance().error(e.toString());
             connection.rollback();

             throw e;
       }
       finally
       {
            try
            {
              connection.rollback();
            }
            finally
            {
              Pool.getInstance().freeConnection(strDatabaseProfile, getClass().getName(), connection);
            }
        }
	return (GcxsSystemProfileResultDOMImpl) result;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
