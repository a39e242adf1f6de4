/*
 * Overwrites every editable field of one navigation-type row, found by its codDevelop key, with
 * the request's values, and returns that key. execute casts and validates the request, loads a
 * locale-specific message bundle and borrows a pooled connection with auto-commit off. It then
 * reads the row, stamps update housekeeping fields, copies each field, updates and commits. A
 * missing row raises BusinessRuleException code 11 with text from the _en or _es bundle. A
 * SQLException is logged and rolled back, and the connection is returned to the pool in the
 * finally block.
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
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEResult;
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is responsible for the service that updates an entity.
 */
public class GCNS_NAVIGATION_TYPEUpdateService implements Service{

    /**
     * Passed unchanged to both getConnection and freeConnection.
     */
    private static final String DB_PROFILE = GCNSProperties.getDBProfile();
    /** This constant holds the name of the component ResourceBundle. */
    protected final static String strBundleClassName = GCNS_NAVIGATION_TYPEUpdateService.class.getName()+"Bundle";
    /**
     * Turned into the key "11" for bundle lookup and reused as the exception code; both update
     * bundle classes define that key.
     */
    protected final static int ERR_CANT_FIND_ENTITY = 11;

    public GCNS_NAVIGATION_TYPEUpdateService (){
    }

    /**
     * Updates the entity identified by the request's key. On a database error the
     * transaction is rolled back and the SQLException is rethrown.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
            GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        IGCNSNAVIGATIONTYPEUpdateRequest requestDOM = null;
        IGCNSNAVIGATIONTYPEResult resultDOM = null;
        requestDOM = (IGCNSNAVIGATIONTYPEUpdateRequest) request;

        // validation of mandatory fields
        requestDOM.validateMandatoryFields();

        
        ResourceBundle bundle = null;
        // Loaded before a connection is borrowed, so a missing bundle fails without touching the
        // pool; a locale with language es falls back to the _es class.
        bundle = ResourceBundle.getBundle(strBundleClassName,
        	      new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

        IGCNSNAVIGATIONTYPEUpdateRequest.GcnsNavigationType requestBO = null;
        requestBO = requestDOM.getGcnsNavigationType();

        String nameType = null;
        String name6 = null;
        String name5 = null;
        String name4 = null;
        String name3 = null;
        String name2 = null;
        String name1 = null;
        String codDevelop = null;
        String codUser = null;
        Connection conn = null;

        // Borrowed outside the try block, so if this throws, no free or rollback follows.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try{

            conn.setAutoCommit(false);

            nameType = requestBO.getNameType();
            name6 = requestBO.getName6();
            name5 = requestBO.getName5();
            name4 = requestBO.getName4();
            name3 = requestBO.getName3();
            name2 = requestBO.getName2();
            name1 = requestBO.getName1();
            codDevelop = requestBO.getCodDevelop();
            codUser = requestBO.getCodUser();

            // The key comes from the same request that supplies the new values; null from read
            // means no row matched, and the exception leaves through finally with no commit or
            // rollback.
            GcnsNavigationType gcnsNavigationType = GcnsNavigationType.read(conn, codDevelop);
            if (null == gcnsNavigationType){
	           throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY)), ERR_CANT_FIND_ENTITY);
            }

            // Only update date, user and program are stamped; the create date and optimist lock
            // keep whatever read loaded.
            gcnsNavigationType.setUpdateDate(new Date(new java.util.Date().getTime()));
            // The user id becomes text through string concatenation, for example 7 becomes "7".
            gcnsNavigationType.setUpdateUser("" + request.getUser().getId());
            gcnsNavigationType.setUpdateProgram(this.getClass().getName());

            // Every field is overwritten: a null in the request calls the setNull variant, so an
            // omitted value sets the field to null instead of keeping the value that was read.
            if (null == nameType){
                gcnsNavigationType.setNullNameType();
            }
            else {
                gcnsNavigationType.setNameType(nameType);
            }
            if (null == name6){
                gcnsNavigationType.setNullName6();
            }
            else {
                gcnsNavigationType.setName6(name6);
            }
            if (null == name5){
                gcnsNavigationType.setNullName5();
            }
            else {
                gcnsNavigationType.setName5(name5);
            }
            if (null == name4){
                gcnsNavigationType.setNullName4();
            }
            else {
                gcnsNavigationType.setName4(name4);
            }
            if (null == name3){
                gcnsNavigationType.setNullName3();
            }
            else {
                gcnsNavigationType.setName3(name3);
            }
            if (null == name2){
                gcnsNavigationType.setNullName2();
            }
            else {
                gcnsNavigationType.setName2(name2);
            }
            if (null == name1){
                gcnsNavigationType.setNullName1();
            }
            else {
                gcnsNavigationType.setName1(name1);
            }
            // codDevelop is set back to the value already used for the read, so the entity keeps
            // the key it was found by.
            if (null == codDevelop){
                gcnsNavigationType.setNullCodDevelop();
            }
            else {
                gcnsNavigationType.setCodDevelop(codDevelop);
            }
            if (null == codUser){
                gcnsNavigationType.setNullCodUser();
            }
            else {
                gcnsNavigationType.setCodUser(codUser);
            }

            // The single write of the transaction; read and update share this connection and
            // become permanent together at commit.
            gcnsNavigationType.update(conn);

            resultDOM = new GCNSNAVIGATIONTYPEResultDOMImpl ();
			IGCNSNAVIGATIONTYPEResult.GcnsNavigationType resultBO = new IGCNSNAVIGATIONTYPEResult.GcnsNavigationType();
			// The returned key is taken from the entity, which holds the request's codDevelop
			// after the steps above.
			resultBO.setCodDevelop(gcnsNavigationType.getCodDevelop());
			resultDOM.setGcnsNavigationType(resultBO);
    		// Commit runs after the result is built; a SQLException from commit is caught below
    		// and rolled back.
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
