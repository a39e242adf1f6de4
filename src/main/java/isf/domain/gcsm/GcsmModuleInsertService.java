/*
 * Inserts a batch of new module rows in one database transaction. execute validates the request,
 * then for each item reads the name and description fields, including their numbered variants. It
 * builds a fresh GcsmModule with a new id and audit stamps, copies each field (null values through
 * the setNull methods) and inserts it, then adds the new module id to the result. The batch is
 * committed only after every insert succeeds. On any failure the finally block rolls back and
 * frees the connection, so either the whole batch is inserted or none of it.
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
import isf.servlets.gcsm.IGcsmModuleInsertRequest;
import isf.servlets.gcsm.IGcsmModuleResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

public class GcsmModuleInsertService implements Service {
    private final static String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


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

IGcsmModuleInsertRequest
requestTemp=(IGcsmModuleInsertRequest)requestObject;
// Validation runs before the connection is borrowed, so a rejected request never touches the pool.
requestTemp.validateMandatoryFields();

	String
name6Temp;
String
description5Temp;
String
description4Temp;
String
description3Temp;
String
description2Temp;
String
description1Temp;
String
description6Temp;
String
name4Temp;
String
name3Temp;
String
name2Temp;
String
name1Temp;
String
descriptionTemp;
String
name5Temp;
String
nameTemp;

// This statement is outside the try, so if borrowing fails there is no connection for the finally
// block to release.
Connection
conn=Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
GcsmModule
entityTemp=null;

try {	
	conn.setAutoCommit(false);

int
totalCount=requestTemp.getGcsmModuleCount();
for (int i=0;i<totalCount;i++) {
IGcsmModuleInsertRequest.GcsmModule
instance=requestTemp.getGcsmModule(i);
nameTemp=instance.getName();
description6Temp=instance.getDescription6();
description5Temp=instance.getDescription5();
description4Temp=instance.getDescription4();
description3Temp=instance.getDescription3();
description2Temp=instance.getDescription2();
name6Temp=instance.getName6();
description1Temp=instance.getDescription1();
name5Temp=instance.getName5();
name4Temp=instance.getName4();
name3Temp=instance.getName3();
name2Temp=instance.getName2();
name1Temp=instance.getName1();
descriptionTemp=instance.getDescription();
		entityTemp=new GcsmModule();
	// Each entity gets its id from newId before insert, and that id is what the result reports
	// back to the caller.
	entityTemp.newId();

		// The create and update dates come from two separate clock reads, so on a new row they are
		// equal or a few milliseconds apart.
		entityTemp.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
		entityTemp.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
		entityTemp.setUpdateUser(""+requestObject.getUser().getId());
		entityTemp.setUpdateProgram(getClass().getName());

		// Each of the fourteen text fields follows the same rule: a null request value is applied
		// with the matching setNull method, and any other value goes to the plain setter.
		if (null==nameTemp) {
			entityTemp.setNullName();
		} else {
			entityTemp.setName(nameTemp);
		}
		if (null==description6Temp) {
			entityTemp.setNullDescription6();
		} else {
			entityTemp.setDescription6(description6Temp);
		}
		if (null==description5Temp) {
			entityTemp.setNullDescription5();
		} else {
			entityTemp.setDescription5(description5Temp);
		}
		if (null==description4Temp) {
			entityTemp.setNullDescription4();
		} else {
			entityTemp.setDescription4(description4Temp);
		}
		if (null==description3Temp) {
			entityTemp.setNullDescription3();
		} else {
			entityTemp.setDescription3(description3Temp);
		}
		if (null==description2Temp) {
			entityTemp.setNullDescription2();
		} else {
			entityTemp.setDescription2(description2Temp);
		}
		if (null==name6Temp) {
			entityTemp.setNullName6();
		} else {
			entityTemp.setName6(name6Temp);
		}
		if (null==description1Temp) {
			entityTemp.setNullDescription1();
		} else {
			entityTemp.setDescription1(description1Temp);
		}
		if (null==name5Temp) {
			entityTemp.setNullName5();
		} else {
			entityTemp.setName5(name5Temp);
		}
		if (null==name4Temp) {
			entityTemp.setNullName4();
		} else {
			entityTemp.setName4(name4Temp);
		}
		if (null==name3Temp) {
			entityTemp.setNullName3();
		} else {
			entityTemp.setName3(name3Temp);
		}
		if (null==name2Temp) {
			entityTemp.setNullName2();
		} else {
			entityTemp.setName2(name2Temp);
		}
		if (null==name1Temp) {
			entityTemp.setNullName1();
		} else {
			entityTemp.setName1(name1Temp);
		}
		if (null==descriptionTemp) {
			entityTemp.setNullDescription();
		} else {
			entityTemp.setDescription(descriptionTemp);
		}
// Inserted on the shared connection, so the row is only visible to other transactions after the
// commit below.
entityTemp.insert(conn);
IGcsmModuleResult.GcsmModule
objectTemp=new IGcsmModuleResult.GcsmModule();
// The result holds one entry per request item, in request order, carrying only the generated
// module id.
objectTemp.setModuleId(new Long(entityTemp.getModuleId()));
result.addGcsmModule(objectTemp);
}
// An empty batch reaches this commit with no inserts and returns an empty result.
conn.commit();
return result;
    } catch (SQLException e) {
		Log.getInstance().error(e.toString());	
		try {
			conn.rollback();
		} catch (SQLException rollbackError) {
			Log.getInstance().error(rollbackError.toString());
		}
		throw e;
	} finally {
		try {
			// After a commit nothing is pending; if an exception left the loop early, this
			// discards the rows already inserted in this batch.
			conn.rollback();
		} catch (SQLException rollbackError) {
			Log.getInstance().error(rollbackError.toString());
		}
	    Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
	}

}
}
