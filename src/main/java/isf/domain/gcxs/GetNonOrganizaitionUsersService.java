/*
 * Lists the users known to AuthenticationProvider who are not already linked to the requested
 * organization. It runs the GCXS_GET_ORG_USERS query with the organization id, gathers the names
 * from the second column of every result set it returns, then emits a row for each registered user
 * name missing from that set. The pooled connection has auto-commit turned off and is rolled back
 * and returned to the pool in the finally block, so nothing the query does is committed.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.domain.gcqs.GcqsQuerySystem;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcxs.GetNonOrgUsersResultDOMImpl;
import isf.servlets.gcxs.IGetNonOrgUsersRequest;
import isf.servlets.gcxs.IGetNonOrgUsersResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GetNonOrganizaitionUsersService implements Service {

public isf.servlets.Result execute(Request req)
	             throws BusinessRuleException,
	             InvalidRequest,
	             IAuthenticationProvider.ProviderUnavailableException,
                 Exception {
  GcqsQuerySystem qs = null;
  // Names of the users already in the organization, filled from the query results and used as the
  // exclusion set.
  List lamadas = new ArrayList();

  IGetNonOrgUsersResult result;
  IGetNonOrgUsersRequest request = (IGetNonOrgUsersRequest)req;
  result = new GetNonOrgUsersResultDOMImpl();
  request.validateMandatoryFields();

  long organizationID;
  String usersName="";

  IGetNonOrgUsersRequest.Organization organization;
  String databaseProfile = DatabaseProfile.getInstance().getDatabaseProfile();
  Connection conn = Pool.getInstance().getConnection(databaseProfile, "GetNonOrganizaitionUsersService.execute");
  User user=req.getUser();
  Profile profile = req.getProfile();
  String countryCode = req.getCountry().getCountryCode();
  String languageCode = req.getLanguage().getLanguageCode();
  try {
    conn.setAutoCommit(false);
    organization =request.getOrganization();
    organization.getCode();
    organizationID = organization.getId();


    List autenticatedUserNames = AuthenticationProvider.getInstance().getRegisteredUsers();


    Vector parameterSet = new Vector();
    Vector parameterSetNames = new Vector();
    Vector parameterSetValues = new Vector();
    // The query takes one parameter set holding a single value: the organization id as a string.
    parameterSetValues.addElement(""+organizationID);
    parameterSet.addElement(parameterSetValues);
    qs = new GcqsQuerySystem("GCXS_GET_ORG_USERS", parameterSet, user.getId(), user.getName(), profile.getId(), languageCode, countryCode);
    qs.setConnection(conn);
    qs.execute("");
    Vector orderedRows = qs.getResults();
    Vector lama;
    ResultSet rs;
    // Each entry of the results is a Vector whose element at index 1 is the ResultSet to read.
    for (int orderedRowsIndex = 0, orderedRowsSize = orderedRows.size(); orderedRowsIndex < orderedRowsSize; orderedRowsIndex++) {
      lama= (Vector) orderedRows.elementAt(orderedRowsIndex);
      rs = (ResultSet)lama.elementAt(1);
      while (rs.next()){
        lamadas.add(rs.getString(2));
      }
    }
    qs.closeStatements();
    qs = null;

    IGetNonOrgUsersResult.GETNONORGANIZATIONUSERS trail = new IGetNonOrgUsersResult.GETNONORGANIZATIONUSERS();

    IGetNonOrgUsersResult.GETNONORGANIZATIONUSERS.Row row = null;
    long count=0;
    for (Iterator iter = autenticatedUserNames.iterator(); iter.hasNext(); ) {
      usersName =   (String)iter.next();
      // List.contains compares with equals, so the match is exact and case-sensitive; for
      // registered users [a, b, c] and organization users [b], rows a and c are added and count
      // ends at 2.
      if (false == lamadas.contains(usersName)){
           row = new IGetNonOrgUsersResult.GETNONORGANIZATIONUSERS.Row();
           row.setCODE(usersName);
           // The organization id written into each row comes from the Organization singleton, not
           // from the request.
           row.setORGANIZATIONID(Organization.getInstance().getOrganizationId());
           trail.addRow(row);
           count ++;
           row = null;
      }
    }

    // MAXNUMRETURNEDROWS is set to 0, while NUMRETURNEDROWS carries the number of rows added
    // above.
    trail.setMAXNUMRETURNEDROWS(0);
    trail.setNUMRETURNEDROWS(count);
    result.setGETNONORGANIZATIONUSERS(trail);
    conn.rollback();
  } finally {
    if (qs != null) {
      qs.closeStatements();
      qs = null;
    }
    if (conn != null) {
      try {
        conn.rollback();
      } catch (SQLException sqle) {}
      Pool.getInstance().freeConnection(DatabaseProfile.getInstance().getDatabaseProfile(), "GetNonOrganizaitionUsersService.execute", conn);
    }
  }
  return result;
  }
}
