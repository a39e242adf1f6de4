package isf.domain.gcss;

import java.sql.Date;

/**
 * Represents the relationship existing between a user and a group, given that a user
 * may have an unlimited number of groups.
 */
public class UserGroupInfo {

/**
 * Functional group identification.
 */
public long lFunctionalGroupId;

/**
 * Assignment date.
 */
public Date dateAssignmentDate;

/**
 *	Date of the last time the user accessed with that privileges profile.
 */
public Date dateLastAssignmentDate;

/**
 * @param lFunctionalGroupId Functional group identification
 * @param dateAssignmentDate Assignment date
 * @param dateLastAssignmentDate Last assignment date
 */
public UserGroupInfo(long lFunctionalGroupId, Date dateAssignmentDate, Date dateLastAssignmentDate) {
	// Fields are public and mutable; the Date references are stored as passed and may be null.
	this.lFunctionalGroupId = lFunctionalGroupId;
	this.dateAssignmentDate = dateAssignmentDate;
	this.dateLastAssignmentDate = dateLastAssignmentDate;
}
}
