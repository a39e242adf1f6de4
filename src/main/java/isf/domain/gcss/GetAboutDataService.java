/*
 * Builds the "about" data for the requesting user: a company name and a list of profiles. execute
 * validates the request and loads the message bundle into the resourceBundle field. It then runs
 * two named queries through GcqsQuerySystem. One returns a single company name; the other returns
 * rows that become a map from company id to group name, and each map entry becomes one Profile in
 * the result. Both query helpers turn any query or JDBC failure into a BusinessRuleException with
 * code -11, whose text comes from the bundle loaded earlier.
 */
package isf.domain.gcss;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.AboutDataResultDOMImpl;
import isf.servlets.gcss.IAboutDataRequest;
import isf.servlets.gcss.IAboutDataResult;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class GetAboutDataService implements Service{

  /**
   * Base name passed to ResourceBundle.getBundle; the _en and _es classes supply the tables for
   * it.
   */
  protected static final String strBundleClassName = "isf.domain.gcss.GetAboutDataServiceBundle"; //$NON-NLS-1$

  // Errores
  public static final int ERR_QUERY_SYSTEM              = -11;
  public static final int ERR_CANT_CANCEL_ACTUAL_SESSION = -12;

  /**
   * Set by each execute call and read by both query helpers when they build error messages, so it
   * has to be loaded before any query runs.
   */
  private ResourceBundle resourceBundle = null;

  /**
   * Mandatory fields are validated first, before the bundle is loaded or any query runs.
   */
  public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, MissingMandatoryFieldException, InvalidValueFormatException, GcqsQuerySystemException{
    IAboutDataResult resultAbout = new AboutDataResultDOMImpl() ;
    IAboutDataResult.MultipleProfiles Profiles = new IAboutDataResult.MultipleProfiles();
    IAboutDataResult.MultipleProfiles.Profile oProfile=new IAboutDataResult.MultipleProfiles.Profile();
    String strCompany = "";

    ((IAboutDataRequest)request).validateMandatoryFields();
    resourceBundle = ResourceBundle.getBundle( strBundleClassName, new Locale( request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode() ) );

        // The user id is the query's only parameter, and only the first row's "name" column is
        // used.
        strCompany = executeQuery_GET_COMPANY_FOR_USER( "GET_COMPANY_FOR_USER", request.getUser().getId(), request.getUser().getName() );
        HashMap hmGroups   = new HashMap();
        // The HashMap created on the line above is replaced by the map the helper returns.
        hmGroups = executeQuery_GET_FUNTIONAL_GROUP( "ADM_GET_FUNCTIONAL_GROUP_FOR_USER", request.getUser().getId(), request.getUser().getName() );

        resultAbout.setCompany(strCompany);

        // HashMap iteration order is unspecified, so profiles are added in no particular order.
        Iterator it = hmGroups.keySet().iterator();
        String strRegisterKey = "";
        String strRegisterValue = "";

        Profiles.setLast("");
        resultAbout.setMultipleProfiles(Profiles);

        while(it.hasNext()){
            strRegisterKey = it.next().toString();
            // Keys are company ids and values are group names, so each profile's code is a company
            // id and its name is the group name.
            strRegisterValue = hmGroups.get(strRegisterKey).toString();
            String strFuncRol = strRegisterKey;
            String strFuncGrp = strRegisterValue;
            oProfile=new IAboutDataResult.MultipleProfiles.Profile();
            oProfile.setCode(strFuncRol);
            oProfile.setName(strFuncGrp);
            Profiles.addProfile(oProfile);
        }

  return resultAbout;
  }

    /**
     * Runs the named query with the user id as its single parameter and returns the "name" column
     * of the first row; it passes session id 0 and the JVM's default locale, not the request's
     * language and country.
     */
    private String executeQuery_GET_COMPANY_FOR_USER(String queryName,long userId,String userName) throws BusinessRuleException{

            Vector vecQueryParam = new Vector( 1 );
            String strApplicationComponent = "";


            vecQueryParam.add( new String( Long.toString( userId ) ) );


    		// The query system takes a list of parameter lists; this one holds the single list for
    		// this query.
    		Vector vecDynamicParams = new Vector( 1 );
    		vecDynamicParams.add( vecQueryParam );


    		long sessionId = 0 ;
    		String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry() ;



    		GcqsQuerySystem oGcqsQuery = new GcqsQuerySystem( queryName,
                                                              vecDynamicParams,
                                                              userId,
                                                              userName,
                                                              sessionId,
                                                              language,
                                                              country);



    		Vector vecResults = null;
    		String strQueryPlain2 ;
    		ResultSet rsQuery2 = null;
    		String strCompany = "";

            try{
                oGcqsQuery.execute(null);
                vecResults = oGcqsQuery.getResults();
                // The first result is itself a list holding the query text at index 0 and its
                // ResultSet at index 1.
                Vector vecPrimerElementoLista = (Vector)vecResults.get( 0 );
                strQueryPlain2 = (String)vecPrimerElementoLista.get( 0 );
                rsQuery2 = (ResultSet)vecPrimerElementoLista.get( 1 );

                rsQuery2.next();
                strCompany = rsQuery2.getString( "name" );

            }catch (GcqsQuerySystemException e){
                // Both query-system and JDBC failures are logged and mapped to ERR_QUERY_SYSTEM;
                // new Long(-11).toString() yields "-11", the key used in the bundles.
                Log.getInstance().error("mensaje: " + e.toString());
                throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
            }catch (SQLException e){
                Log.getInstance().error("mensaje: " + e.toString());
                throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
            }finally{
                // Statements are closed on every path; if closing fails, the BusinessRuleException
                // thrown here replaces any exception already leaving the try block.
                try {
                    oGcqsQuery.closeStatements();
                }catch( SQLException e ) {
                    Log.getInstance().error("mensaje: " + e.toString());
                    throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
                }
            }
            return strCompany;
        }//Fin Para Tener Company para un User

        /**
         * Follows the same query flow as the company lookup, but walks every row of the result set
         * instead of only the first.
         */
        private HashMap executeQuery_GET_FUNTIONAL_GROUP(String queryName,long userId,String userName) throws BusinessRuleException{

            Vector vecQueryParam = new Vector( 1 );
            String strGroup      = "";
            String strAux        = "";
            HashMap hmGroups     = new HashMap();



            vecQueryParam.add( new String( Long.toString( userId ) ) );


    		Vector vecDynamicParams = new Vector( 1 );
    		vecDynamicParams.add( vecQueryParam );


    		long sessionId = 0 ;
    		String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry() ;



    		GcqsQuerySystem oGcqsQuery = new GcqsQuerySystem( queryName,
                                                              vecDynamicParams,
                                                              userId,
                                                              userName,
                                                              sessionId,
                                                              language,
                                                              country);



    		Vector vecResults = null;
    		String strQueryPlain2 ;
    		ResultSet rsQuery2 = null;

            try{
                oGcqsQuery.execute(null);
                vecResults = oGcqsQuery.getResults();
                Vector vecPrimerElementoLista = (Vector)vecResults.get( 0 );
                strQueryPlain2 = (String)vecPrimerElementoLista.get( 0 );
                rsQuery2 = (ResultSet)vecPrimerElementoLista.get( 1 );

                while(rsQuery2.next()){
                    strGroup = rsQuery2.getString("name");
                    // put overwrites repeated company ids: rows ("7", "Sales") then ("7", "Audit")
                    // leave one entry, "7" → "Audit", so at most one group per company survives.
                    hmGroups.put(rsQuery2.getString("company_id"),strGroup);

                }

            }catch (GcqsQuerySystemException e){
                Log.getInstance().error("mensaje: " + e.toString());
                throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
            }catch (SQLException e){
                Log.getInstance().error("mensaje: " + e.toString());
                throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
            }finally{
                try {
                    oGcqsQuery.closeStatements();
                }catch( SQLException e ) {
                    Log.getInstance().error("mensaje: " + e.toString());
                    throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_QUERY_SYSTEM).toString()), ERR_QUERY_SYSTEM);
                }
            }
            // The map is empty when the query returns no rows, which leaves the result with no
            // profiles.
            return hmGroups;


        }


}//Fin
