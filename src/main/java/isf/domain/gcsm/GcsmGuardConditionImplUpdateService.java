/*
 * Updates a batch of existing guard condition implementation rows in one database transaction.
 * execute validates the request, then for each item reads the stored row by context id and guard
 * condition id, stamps the audit fields, copies the implementation text and both ids onto it,
 * writes it back and adds the two keys to the result. Nothing is committed until every item
 * succeeds; a missing row or SQL error leaves the loop, and the finally block rolls back and
 * returns the pooled connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmGuardConditionImpl;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmGuardConditionImplResultDOMImpl;
import isf.servlets.gcsm.IGcsmGuardConditionImplResult;
import isf.servlets.gcsm.IGcsmGuardConditionImplUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmGuardConditionImplUpdateService implements Service {
    private final static String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

	protected final static String strBundleClassName="isf.domain.gcsm.GcsmGuardConditionImplUpdateServiceBundle";
	/**
	 * Used both as the exception's numeric code and, through String.valueOf, as the bundle key: 11
	 * becomes "11", the key in the _en and _es bundles.
	 */
	protected final static int ERR_CANT_FIND_ENTITY=11;


public Result execute(Request requestObject) throws 
BusinessRuleException,
SQLException,
InvalidRequest,
InvalidResult,
GcgcCorruptedRegisterException,
MissingMandatoryFieldException,
InvalidValueFormatException
{
IGcsmGuardConditionImplResult
result=new GcsmGuardConditionImplResultDOMImpl();

IGcsmGuardConditionImplUpdateRequest
requestTemp=(IGcsmGuardConditionImplUpdateRequest)requestObject;
requestTemp.validateMandatoryFields();

	String
implementationTemp;
Long
guardConditionIdTemp;
Long
contextIdTemp;

// With language "es" and country "ES", ResourceBundle looks for a _es_ES class first and then
// falls back to the _es class.
ResourceBundle
resBundle=ResourceBundle.getBundle(strBundleClassName, 
new Locale(requestObject.getLanguage().getLanguageCode(), requestObject.getCountry().getCountryCode()));

GcsmGuardConditionImpl
entityTemp=null;

String
messageString=null;

Connection
conn=Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

try {	
	// With autocommit off, a failure on item 3 of 5 also discards the updates already made for
	// items 1 and 2.
	conn.setAutoCommit(false);

int
totalCount=requestTemp.getGcsmGuardConditionImplCount();
for (int i=0;i<totalCount;i++) {
IGcsmGuardConditionImplUpdateRequest.GcsmGuardConditionImpl
instance=requestTemp.getGcsmGuardConditionImpl(i);
implementationTemp=instance.getImplementation();
guardConditionIdTemp=instance.getGuardConditionId();
contextIdTemp=instance.getContextId();
entityTemp=GcsmGuardConditionImpl.read(conn, contextIdTemp, guardConditionIdTemp);
//check that the entity to update does exist
		if (null==entityTemp){
	messageString=resBundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY));
				throw new BusinessRuleException(messageString, (long) ERR_CANT_FIND_ENTITY);
			}
// Update auditory fields from request.
		entityTemp.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
		// Audit stamp: the date above is the current time as a java.sql.Date, and the user id is
		// stored as text through string concatenation.
		entityTemp.setUpdateUser(""+requestObject.getUser().getId());
		entityTemp.setUpdateProgram(getClass().getName());


		// A null value goes through the matching setNull method rather than the plain setter, so
		// an absent implementation clears the stored column.
		if (null==implementationTemp) {
			entityTemp.setNullImplementation();
		} else {
			entityTemp.setImplementation(implementationTemp);
		}
		if (null==guardConditionIdTemp) {
			entityTemp.setNullGuardConditionId();
		} else {
			entityTemp.setGuardConditionId(guardConditionIdTemp);
		}
		if (null==contextIdTemp) {
			entityTemp.setNullContextId();
		} else {
			entityTemp.setContextId(contextIdTemp);
		}
	entityTemp.update(conn);

IGcsmGuardConditionImplResult.GcsmGuardConditionImpl
objectTemp=new IGcsmGuardConditionImplResult.GcsmGuardConditionImpl();
objectTemp.setContextId(new Long(entityTemp.getContextId()));
objectTemp.setGuardConditionId(new Long(entityTemp.getGuardConditionId()));
result.addGcsmGuardConditionImpl(objectTemp);
}
// Reached only when every item has been updated; an empty batch commits nothing and returns an
// empty result.
conn.commit();

return result;
    } catch (SQLException e) {
		Log.getInstance().error(e.toString());	
		try {
			conn.rollback();
		} catch (SQLException rollbackEx) {
			Log.getInstance().error(rollbackEx.toString());
		}
		throw e;
	} finally {
		try {
			// After a successful commit nothing is pending, but a BusinessRuleException thrown
			// mid-batch leaves earlier updates uncommitted, and this call undoes them.
			conn.rollback();
		} catch (SQLException rollbackEx) {
			Log.getInstance().error(rollbackEx.toString());
		}
	    Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
	}

}
}
