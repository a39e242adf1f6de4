package isf.domain.gcss;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssAccessConfiguration;
import isf.persistence.gcss.GcssCompany;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.GcssUserRedirection;
import isf.util.GcqsQuerySystemException;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

/**
 * This class updates user information on access configuration, and
 * generates a new formatted access configuration for attributtion to
 * a user or set of users.
 */

class AccessConfigurationUpdater implements IAccessConfigurationUpdater
{
/**
     * Gcss user id
     */
    private static long GCSS_USER_ID = 9999 ;
    /**
     * Gcss user name
     */
    private static String GCSS_USER_NAME = "GCSS" ;
    /**
     * Query identifier to get remote methods detail for site
     */
    private static String ACCESS_CONFIGURATION_QUERY = "getAccessConfigurationDetail" ;
    /**
     * Remote Method identifier column name.
     */
     private static String REMOTE_METHOD_ID= "REMOTE_METHOD_ID";
     /**
      * Indicates if a secure connection is required.
      */
     private static String REQUIRED_SECURE_CONNECTION= "REQUIRED_SECURE_CONNECTION";
     /**
      * Server name: Domain or IP.
      */
     private static String SERVER_NAME= "SERVER_NAME";
     /**
      * Optional port
      */
     private static String PORT= "PORT";
     /**
      * Java Class implementing the servlet.
      */
     private static String SERVLET_CLASS= "SERVLET_CLASS";

  	/*
  	 * Public Interface
  	 */

    /**
     * Regenerate formatted access configuration information for the current access configuration of a given company.
     * Format example which shows the general structure of the formatted access configuration:
     * AAAAA	http://servername/servletName1\r\n BBBBB	https://servername/servletName2\r\n CCCCC	https://servername:port/servletName3\r\n
     * It is the client responsability to pass a valid locale. (user's locale)
	 * @param sqlConnection Open active connection to database.
	 * @param locale Locale of the caller to the service.
	 * @param idCompany Company identifier to whom user is currently connected.
	 * @return Zero if successful,
	 * a negative number if an error occurs:
	 	-1 Corrupted register in database
	 	-2 Unexpected Error
	 	-3 Invalid company
	 	-4 Unknown access configuration
	 	(All of the errors logged)
     */
    public int generateAccessConfiguration( Connection sqlConnection, Locale locale,
											 long idCompany) throws SQLException
	{
           // The company is read first because its access configuration id drives the rest; an
           // unknown company returns -3 before any query runs.
           GcssCompany _company =  GcssCompany.read (sqlConnection, idCompany);
           if (null == _company) {
               Tracer.getInstance().log(getClass().getName() + ".generateAccessConfiguration() :  Invalid company. Company id: " + idCompany);
               return CANT_FIND_SPECIFIED_COMPANY_ERROR;
           }

           long idAccessConfiguration = _company.getIdAccessConfiguration();

           //Validate that the access configuration exists
           GcssAccessConfiguration change =  GcssAccessConfiguration.read(sqlConnection,idAccessConfiguration);
           // Only existence is checked here; updateAccessConfigurationInfo reads the record again
           // before writing it.
           if (null == change) {
        	   System.err.println(getClass().getName() + ".generateAccessConfiguration(): Unknown Access configuration. Access configuration id: " + idAccessConfiguration);
              return CANT_FIND_SPECIFIED_ACCESS_CONFIGURATION_ERROR;

           }


           Vector vParameters = null;
           int type = 0;
           String sql = null;
           long userId = 0;

           String queryId = ACCESS_CONFIGURATION_QUERY;


            ResultSet getAccConf = null;
            GcqsQuerySystem gQs = null;


            // The query system takes a vector of parameter vectors; here it holds one inner vector
            // whose only element is the access configuration id as a string.
            vParameters = new Vector();

            try
            {
                Vector params = new Vector();
               params.addElement(Long.toString(idAccessConfiguration));
               vParameters.addElement(params);
                // The query runs under the fixed GCSS user id and name with the caller's language
                // and country, so a null locale throws here and ends in the generic catch with -2.
                gQs = new GcqsQuerySystem(queryId, vParameters, GCSS_USER_ID, GCSS_USER_NAME, 0,
                        locale.getLanguage(), locale.getCountry() );
                gQs.execute("");
                // The rows are taken from element 1 of the first result vector; the cast relies on
                // that slot holding the ResultSet of this query.
                getAccConf = (ResultSet)(
                             ((Vector)gQs.getResults().elementAt(0)).elementAt(1));

                // Formatting happens before closeStatements so the rows are read while the
                // statement is still open.
                String strAccCong = this.getFormattedAccConf(getAccConf);
                gQs.closeStatements();
                // Clearing gQs keeps the catch blocks from closing the statements a second time if
                // the update below throws.
                gQs = null;

                // Any negative update result is reported as -1; the update's own code (-4) is not
                // passed on.
                if (updateAccessConfigurationInfo(sqlConnection,idAccessConfiguration,strAccCong)< 0)
                {
                	Tracer.getInstance().log(getClass().getName() +
         				".generateAccessConfiguration(): Can´t update access configuration formatted info. " +
         				"Access Configuration id: " + idAccessConfiguration);
 	                 return CANT_UPDATE_ERROR;

                }
                return OK;

            }
            catch (GcqsQuerySystemException ex)
            {
                // Each catch closes the query statements if still open and ignores failures while
                // closing, so the original error decides the result.
                try{
                if (null != gQs){
                gQs.closeStatements();
                gQs=null;
                }
                }
                catch (Exception e1){}
                System.err.println(getClass().getName() +
              		".generateAccessConfiguration()" +
              		": " + ex);
               System.err.println(getClass().getName() +
               		".generateAccessConfiguration(): " + ex.getDescription());
               return -2;
            }
           catch (GcgcCorruptedRegisterException ex)
           {
               try{
                   	if (null != gQs){
                   		gQs.closeStatements();
                   		gQs=null;
                   }
               }
               	catch (Exception e) {	}
              System.err.println(getClass().getName() + ".generateAccessConfiguration(): " + ex);
              return CANT_UPDATE_ERROR;
           }
            catch (SQLException ex)
            {
                try{
                if (null != gQs){
                gQs.closeStatements();
                gQs=null;
                }
                }
                catch (Exception e1){}
                // SQL errors are rethrown to the caller instead of mapped to a code, but only
                // after the statements are closed.
                throw ex;
            }
            catch (Exception ex)
            {
                try{
                if (null != gQs){
                gQs.closeStatements();
                gQs=null;
                }
                }
                catch (Exception e1){}
                System.err.println(getClass().getName() + ".generateAccessConfiguration(): " + ex);
                return -2;
            }

	}


    /**
     *  Returns a formatted string from the information coming in
     *  the resultSet.
     * @param rs Result set
     * @return Formatted string to be inserted in the DB
     * @throws SQLException
     */
    protected String getFormattedAccConf (ResultSet rs) throws SQLException {
        String requestType = null;
        long userId = 0, accConfigId = 0;
        long port =0;
        // One line per row: method id, a tab, scheme, host, optional port, servlet class, then
        // CRLF. An empty result set gives an empty string.
        StringBuffer strAccConf = new StringBuffer();
        while (rs.next()) {
            strAccConf.append(rs.getString(REMOTE_METHOD_ID));
            strAccConf.append("\t");
            int secure = rs.getInt(REQUIRED_SECURE_CONNECTION);
            // Only a REQUIRED_SECURE_CONNECTION value of -1 selects https; every other value gives
            // http.
            if (-1 == secure) {
                requestType = "https";
            } else {
                requestType = "http";
            }
            //Complete server name and port:
            strAccConf.append(requestType);
            strAccConf.append("://");
            strAccConf.append(rs.getString(SERVER_NAME));
            // By JDBC rules getLong returns 0 for SQL NULL, so wasNull tells whether a port is stored.
            port = rs.getLong(PORT);
            if (!rs.wasNull()) {//Get also port if any
                strAccConf.append(":");
                if (-1 == port) {
                    strAccConf.append("80");
                } else {
                    strAccConf.append("" + port);
                }
            }
            //Complete servlet class
            strAccConf.append(rs.getString(SERVLET_CLASS));
            strAccConf.append("\r\n");
        }
        return strAccConf.toString();
    }


/**
	 * Update the formatted information of an access configuration. The access configuration must exist.
	 * If it does not exist, the method returns an error code.
	 * @param sqlConnection Open active connection to database.
	 * @param idAccessConfiguration Identifier of the access tree based on.
	 * @param strFormattedInfo Formatted String with the access configuration info.
	 * @return  Zero if successful,
	 * a negative number if an error occurs:
	 -4 Unknown access configuration
	 */
   private int updateAccessConfigurationInfo(Connection sqlConnection, long idAccessConfiguration,
            String strFormattedInfo)
                throws SQLException, GcgcCorruptedRegisterException
   {


           //Validate that the access configuration exists
           GcssAccessConfiguration _accessConfiguration = GcssAccessConfiguration.read(
                sqlConnection, idAccessConfiguration);

           // A missing record returns -4 and nothing is written.
           if (null == _accessConfiguration)
           {
                   System.err.println(getClass().getName() +
                   ".updateAccessConfigurationInfo(): Unknown Access configuration. Access Configuration id: " + idAccessConfiguration);
                   return CANT_FIND_SPECIFIED_ACCESS_CONFIGURATION_ERROR;

           }

           // The formatted text replaces the stored configuration URL in full; update then writes
           // the record.
           _accessConfiguration.setConfigurationUrl(strFormattedInfo);

           // "Populate" bean members and update the record from database
           _accessConfiguration.update(sqlConnection);

           return OK;



	}


	/**
	 * Set the access configuration of a user to the default of the company.
	 * The user will have the access configuration for the company. This configuration
	 * must exist and the user as well. If any of these entities does not exists, the method returns
	 * an error code.
	 * @param sqlConnection Open active connection to database.
	 * @param locale Locale of the caller
	 * @param idUser User identifier to be associated with the change.
	 * @param idCompany Company identifier to which the user is currently connected.
	 * @return Zero if successful,
	 * a negative number if an error occurs:
	 	-1 Corrupted register in database
	 	-3 Invalid company
	 	-4 Unknown access configuration
	 	-5 Unknown user (All of the errors logged)
	 *
	 */
   public int setDefaultUserAccessConfiguration(Connection sqlConnection, Locale locale,
                                        long idUser, long idCompany)throws SQLException
	{
           //Validate that the user exists.
           GcssUser _user =  GcssUser.read(sqlConnection, idUser);
           // User, company and access configuration are checked in that order; the first missing
           // one decides the code (-5, -3, -4) and nothing is written.
           if (null == _user) {
                   System.err.println(getClass().getName() + ".setDefaultUserAccessConfiguration(): Unknown user. User id: " + idUser);
               return CANT_FIND_SPECIFIED_USER_ERROR;
           }


           GcssCompany _company =  GcssCompany.read (sqlConnection, idCompany);
           if (null == _company) {
                Tracer.getInstance().log(getClass().getName() + ".setDefaultUserAccessConfiguration() :  Invalid company. Company id: " + idCompany);
                return CANT_FIND_SPECIFIED_COMPANY_ERROR;
           }

           long idAccessConfiguration = _company.getIdAccessConfiguration();

           //Validate that the access configuration exists
           GcssAccessConfiguration accConf =  GcssAccessConfiguration.read(sqlConnection,idAccessConfiguration);
		   if (null == accConf) {
				  System.err.println(getClass().getName() + ".setDefaultUserAccessConfiguration(): Unknown Access configuration. Access configuration id: " + idAccessConfiguration);
             return CANT_FIND_SPECIFIED_ACCESS_CONFIGURATION_ERROR;

           }

           try {

               // The user is updated before the redirection, so if the redirection write throws,
               // the user change has already been sent on this connection.
               _user.setIdAccessConfiguration(idAccessConfiguration);
               _user.update(sqlConnection);
               //If user is the main user of a group, its access configuration is copied
               //to its associated redirection.
               if (GcssUserFunctionalGroupHelper.isMainUserInGroup(sqlConnection, idUser))
               {
            	   // The redirection record is keyed by the user id.
            	   GcssUserRedirection userRedirectionObject =  GcssUserRedirection.read(sqlConnection, idUser);
                   // One timestamp serves as both create and update date on a new record.
                   Date updateDate = new Date(System.currentTimeMillis());
            	   if (null == userRedirectionObject) {
                	   //The associated user redirection does not exist, so, a new one must be created
                	   userRedirectionObject = new GcssUserRedirection();
                	   userRedirectionObject.setUserId( idUser);
                	   userRedirectionObject.setCreateDate(updateDate);
                	   userRedirectionObject.setUpdateDate(updateDate);
                	   userRedirectionObject.setUpdateUser(GCSS_USER_NAME);

					   String program = getClass().getName();
                	   userRedirectionObject.setUpdateProgram(program);
                	   // A new redirection record starts with optimistic lock 0.
                	   userRedirectionObject.setOptimistLock(0);
			    	   // The stored configuration URL is copied as it is now, so it reflects the
			    	   // last generateAccessConfiguration run, not a fresh format.
			    	   userRedirectionObject.setRedirectionInfo(accConf.getConfigurationUrl());
                	   userRedirectionObject.insert(sqlConnection);

            	   }
            	   else
            	   {
            	      // An existing record keeps its create date; only the update fields and the
            	      // URL change.
            	      userRedirectionObject.setUpdateDate(updateDate);
            	      userRedirectionObject.setUpdateUser(GCSS_USER_NAME);

					  String program = getClass().getName();
	                  userRedirectionObject.setUpdateProgram(program);
	                  userRedirectionObject.setRedirectionInfo(accConf.getConfigurationUrl());

	                  // "Populate" bean members and update the record from database
	                  userRedirectionObject.update(sqlConnection);
				 }
               }


           } catch (GcgcCorruptedRegisterException ex) {
               // Only corrupted-register errors become -1; SQLException propagates to the caller.
               System.err.println(getClass().getName() + ".setDefaultUserAccessConfiguration(): " + ex);
               return CANT_UPDATE_ERROR;
           }
           return OK;

	}

	/**
	 * Set the access configuration of a user.
	 * The privilege set corresponding to the access configuration will be given to the user.
	 * The privilege set must exist and the user as well. If any of these entities does not exists, the method returns
	 * an error code.
	 * This method is used only to change the privilege set to the user.
	 * @param sqlConnection Open active connection to database.
	 * @param idUser User identifier to be associated with the change.
	 * @param idAccessConfiguration Access configuration identifier with the privileges to be assigned.
	 * @return Zero if successful,
	 * a negative number if an error occurs:
	 	-1 Corrupted register in database
	 	-4 Unknown access configuration
	 	-5 Unknown user (All of the errors logged)
	 */
    public int settUserAccessConfiguration(Connection sqlConnection, Locale strLanguage, long idUser, long idAccessConfiguration)
		throws SQLException
	{
           //Validate that the user exists.
           GcssUser _user =  GcssUser.read(sqlConnection, idUser);
           // Unlike setDefaultUserAccessConfiguration, no company is read and the user's
           // redirection is left unchanged.
           if (null == _user) {
                   System.err.println(getClass().getName() + ".settUserAccessConfiguration(): Unknown user. User id: " + idUser);
             return CANT_FIND_SPECIFIED_USER_ERROR;

           }

           //Validate that the access configuration exists
           GcssAccessConfiguration change =  GcssAccessConfiguration.read(sqlConnection,idAccessConfiguration);
           if (null == change) {
                  System.err.println(getClass().getName() + ".settUserAccessConfiguration(): Unknown Access configuration. Access configuration id: " + idAccessConfiguration);
             return CANT_FIND_SPECIFIED_ACCESS_CONFIGURATION_ERROR;

           }


           try {

               _user.setIdAccessConfiguration(idAccessConfiguration);
               _user.update(sqlConnection);

           } catch (GcgcCorruptedRegisterException ex) {
               System.err.println(getClass().getName() + ".settUserAccessConfiguration(): " + ex);
               return CANT_UPDATE_ERROR;
           }
           return OK;
	}

}
