/*
 * Deletes one navigation-type row chosen by its codDevelop key and returns that key in a result
 * object. execute casts the request, validates mandatory fields and loads a locale-specific
 * message bundle. It then reads the row on a pooled connection with auto-commit off, deletes it,
 * builds the result and commits. A missing row raises BusinessRuleException with code 11, whose
 * text comes from the _en or _es bundle classes. A SQLException is logged and rolled back, and the
 * connection goes back to the pool in the finally block.
 */
package isf.domain.gcns;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcns.GcnsNavigationType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcns.GCNSNAVIGATIONTYPEResultDOMImpl;
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEDeleteRequest;
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is responsible for the service that deletes an entity.
 */
public class GCNS_NAVIGATION_TYPEDeleteService implements Service{

    /**
     * Passed unchanged to both getConnection and freeConnection, so the connection is freed under
     * the profile it was borrowed from.
     */
    private static final String DB_PROFILE = GCNSProperties.getDBProfile();
    /** This constant holds the name of the component ResourceBundle. */
    protected final static String strBundleClassName = GCNS_NAVIGATION_TYPEDeleteService.class.getName()+"Bundle";
    /**
     * Used as the exception code and, turned into the string "11", as the bundle key, so each
     * bundle class must define that key.
     */
    protected final static int ERR_CANT_FIND_ENTITY = 11;

    public GCNS_NAVIGATION_TYPEDeleteService (){
    }

    /**
     * Deletes the entity identified by the request's key. On a database error the
     * transaction is rolled back and the SQLException is rethrown.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
            GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        IGCNSNAVIGATIONTYPEDeleteRequest requestDOM = null;
        IGCNSNAVIGATIONTYPEResult resultDOM = null;
        requestDOM = (IGCNSNAVIGATIONTYPEDeleteRequest) request;

        // validation of mandatory fields
        requestDOM.validateMandatoryFields ();

        
        ResourceBundle bundle = null;
        // The locale is built from the request's language and country codes; with language es and
        // a country that has no bundle of its own, lookup falls back to the _es class.
        bundle = ResourceBundle.getBundle(strBundleClassName,
        	      new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

        IGCNSNAVIGATIONTYPEDeleteRequest.GcnsNavigationType requestBO = null;
        requestBO = requestDOM.getGcnsNavigationType();

        Connection conn = null;

        // Borrowed before the try block, so if this call throws there is nothing to free or roll
        // back.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try{
            conn.setAutoCommit(false);

            String codDevelop = requestBO.getCodDevelop();

            // The read runs inside the transaction; a null return means no row has this key, and
            // the BusinessRuleException leaves through the finally block with neither commit nor
            // rollback.
            GcnsNavigationType gcnsNavigationType = GcnsNavigationType.read(conn, codDevelop);
            if (null == gcnsNavigationType){
	           throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY)), ERR_CANT_FIND_ENTITY);
            }

            // record the selected entity by its key value
            if (null == codDevelop){
                // A null key goes through the setNull variant rather than setCodDevelop(null).
                gcnsNavigationType.setNullCodDevelop();
            }
            else {
                gcnsNavigationType.setCodDevelop(codDevelop);
            }

            // Only this call writes; read and delete share this connection and become permanent
            // together at commit.
            gcnsNavigationType.delete( conn );

            resultDOM = new GCNSNAVIGATIONTYPEResultDOMImpl ();
			IGCNSNAVIGATIONTYPEResult.GcnsNavigationType resultBO = new IGCNSNAVIGATIONTYPEResult.GcnsNavigationType();
			// The reported key is taken from the in-memory object after delete, not read back from
			// the database.
			resultBO.setCodDevelop(gcnsNavigationType.getCodDevelop());
			resultDOM.setGcnsNavigationType(resultBO);
    		// Commit runs after the result is built; if commit throws SQLException, the catch
    		// block below rolls back.
    		conn.commit();
		}
		catch (SQLException sqle)
    	{
			Log.getInstance().error(sqle.toString());

			conn.rollback();
			throw sqle;
		}
		finally{
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
		}

        // resultDOM is assigned on every path that reaches this return, since the other paths
        // throw.
        return resultDOM;
    }

}
