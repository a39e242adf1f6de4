/*
 * Deletes a batch of module rows, identified by module id, in one database transaction. Each item
 * is read first, and a missing module aborts the whole batch with error code 11. The result lists
 * the id of each deleted module. A commit follows only a complete loop, and the finally block
 * rolls back whatever is still uncommitted and frees the connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmModule;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmModuleResultDOMImpl;
import isf.servlets.gcsm.IGcsmModuleDeleteRequest;
import isf.servlets.gcsm.IGcsmModuleResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmModuleDeleteService implements Service {
    private final static String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

	protected final static String strBundleClassName="isf.domain.gcsm.GcsmModuleDeleteServiceBundle";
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
IGcsmModuleResult
result=new GcsmModuleResultDOMImpl();

IGcsmModuleDeleteRequest
requestTemp=(IGcsmModuleDeleteRequest)requestObject;
// Runs before the connection is borrowed, so a rejection here needs no pool cleanup.
requestTemp.validateMandatoryFields();

ResourceBundle
resBundle=ResourceBundle.getBundle(strBundleClassName, 
new Locale(requestObject.getLanguage().getLanguageCode(), requestObject.getCountry().getCountryCode()));

GcsmModule
entityTemp=null;

String
messageString=null;

Connection
conn=Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

try {	
	conn.setAutoCommit(false);

int
totalCount=requestTemp.getGcsmModuleCount();
for (int i=0;i<totalCount;i++) {
IGcsmModuleDeleteRequest.GcsmModule
instance=requestTemp.getGcsmModule(i);
// The existence check is needed because delete is called on the object that read returns; a null
// read cannot be deleted.
entityTemp=GcsmModule.read(conn, instance.getModuleId());
//check that the entity to delete does exist
		if (null==entityTemp){
	messageString=resBundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY));
				throw new BusinessRuleException(messageString, (long) ERR_CANT_FIND_ENTITY);
			}
entityTemp.delete(conn);
IGcsmModuleResult.GcsmModule
objectTemp=new IGcsmModuleResult.GcsmModule();
// The id is taken from the object that was read and deleted, so each result entry matches a
// deleted row, in request order.
objectTemp.setModuleId(new Long(entityTemp.getModuleId()));
result.addGcsmModule(objectTemp);
}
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
			// If the third of several modules is missing, the BusinessRuleException skips the
			// commit, and this rollback restores the modules already deleted in this batch.
			conn.rollback();
		} catch (SQLException rollbackEx) {
			Log.getInstance().error(rollbackEx.toString());
		}
	    Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
	}

}
}
