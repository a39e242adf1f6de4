/*
 * Write-side contract for a lock result: a locked flag plus user name and id, entity type and id,
 * program and date, each set separately as a string.
 */
package isf.servlets.gcls;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface ResultLockRegister extends Result {

    public void setIndLocked(boolean fValue) throws InvalidResult;

    public void setRegisterUserName(String fValue)  throws InvalidResult;

    public void setRegisterUserId(String fValue)  throws InvalidResult;

    public void setRegisterEntityType(String fValue)  throws InvalidResult;

    public void setRegisterEntityId(String fValue) throws InvalidResult;

    public void setRegisterProgram(String fValue) throws InvalidResult;

    public void setRegisterDate(String fValue) throws InvalidResult;

}
