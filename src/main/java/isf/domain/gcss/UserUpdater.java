package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.GcssUserHelper;
import isf.persistence.gcss.ParentNotFoundException;
import isf.persistence.gcss.RecordNotFoundException;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

/**
 * Maintains users: creation, modification, deletion, group assignment and password change. Error
 * texts come from the bundle and have their "$(0)" placeholder replaced by hand.
 */
class UserUpdater extends BaseMantainer implements IUserUpdater {

    /** Minimun length of a password. */
    private static final int MIN_PASSWORD_LENGTH = 8;
    /** Constructor. */
    protected UserUpdater() { }
    
    /**
     * Regenerates server-side and then UI authorizations. A negative server-side result skips the
     * UI step and is reported under the CANT_FILL_CUSTOMIZATION_INFO code.
     */
    protected void generateSecurityInfo( Connection conn, Locale loc, final long lUserId )
    	throws BusinessRuleException, SQLException {

    	// Update users server side authorizations.
        ISecurityConfigUpdater oUpdaterS = SecurityProcessFactory.getInstance().getSecurityConfigUpdater();
        int nRet = oUpdaterS.generateUsersServerSideAuthorizations( 
        		conn, 
        		lUserId );
        
        // Then update users client side authorizations.
        if ( nRet >= 0 ) {
            // Reached only when nRet >= 0. Its result replaces nRet.
            nRet = oUpdaterS.generateUsersUIAuthorizations( 
            		conn,
            		lUserId );
        }
    	    	
        // Raise up exeception if something was wrong.
        if ( nRet < 0 ) {
        	// nRet < 0 here means either the server-side or the UI step failed.
        	String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.CANT_FILL_CUSTOMIZATION_INFO );
            strMessage = StringHelper.replaceString(
            		strMessage,
                    "$(0)", Long.toString( lUserId ) );
            throw new BusinessRuleException(
            		strMessage, 
            		UserUpdaterBundle_ErrorCodes.CANT_FILL_CUSTOMIZATION_INFO );
        }
        
    }
    
    /**
     * A negative result from the customization updater becomes a BusinessRuleException whose text
     * carries that result.
     */
    protected void generateCustomizationInfo( Connection conn, Locale loc, final long lUserId, final long lCompanyId )
    	throws BusinessRuleException, SQLException {

        // Update.
        int nRet = SecurityProcessFactory.getInstance().getCustomizationUpdater().generateCustomizationInfo( 
        		conn, 
        		loc,
        		lUserId, 
        		lCompanyId );

        // Raise up exeception if something was wrong.
        if ( nRet < 0 ) {
        	String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.CANT_FILL_CUSTOMIZATION_INFO );
            // The code is appended before the placeholder is replaced, which still works because
            // "$(0)" remains in the text. For user 12 and a result of -3 the text ends "...for
            // user 12.(-3)".
            strMessage += "(" + nRet + ")";
            strMessage = StringHelper.replaceString(
            		strMessage,
            		"$(0)", 
            		Long.toString( lUserId ) );
            throw new BusinessRuleException(
            		strMessage,
            		UserUpdaterBundle_ErrorCodes.CANT_FILL_CUSTOMIZATION_INFO );
        }
    	    	
    }
    
    /**
     * Sets the default access configuration. A negative result is raised the same way as in
     * generateCustomizationInfo, under CANT_FILL_REDIRECTION_INFO.
     */
    protected void generateRedirectionInfo( Connection conn, Locale loc, final long lUserId, final long lCompanyId )
		throws BusinessRuleException, SQLException {

		// Set user's default access configuration.
		int nRet = SecurityProcessFactory.getInstance().getAccessConfigurationUpdater().setDefaultUserAccessConfiguration(
				conn,
				loc,
				lUserId,
				lCompanyId
				);

		// Raise up exeception if something was wrong.
		if ( nRet < 0 ) {
			String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.CANT_FILL_REDIRECTION_INFO );
			// Appends the negative result, e.g. "(-2)", so it shows in the message.
			strMessage += "(" + nRet + ")";
			strMessage = StringHelper.replaceString(
					strMessage,
					"$(0)", 
					Long.toString( lUserId ) );
			throw new BusinessRuleException(
					strMessage,
					UserUpdaterBundle_ErrorCodes.CANT_FILL_REDIRECTION_INFO );
		}
    	
	}    
    
    /**
     * Throws when another user already holds strLogin. Passing the user's own id lets a modified
     * user keep the same login. RecordNotFoundException means the login is free.
     */
    protected void checkUniqueLogin( Connection conn, String strLogin, final long lUserId )
    	throws BusinessRuleException, SQLException {

    	try {
    		// get user by login name
    		// lUserId is 0 when a new user is being created, so any
    		//    user already holding this login is a conflict.
    		long lRetUserId = GcssUserHelper.getUserByLoginName( conn, strLogin ).getId();
    		// A returned id of 0 or less is not treated as a holder. Because lUserId is 0 on
    		// creation, any positive holder conflicts.
    		if( lRetUserId > 0 && lRetUserId != lUserId ) {
	    		String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.ALREADY_EXISTING_LOGIN );
	    		strMessage = StringHelper.replaceString( 
	    				strMessage,
	    				"$(0)", 
	    				strLogin);
	    		throw new BusinessRuleException( 
	    				strMessage, 
	    				UserUpdaterBundle_ErrorCodes.ALREADY_EXISTING_LOGIN);
    		}
    	} catch ( RecordNotFoundException e ) {	
    		// Login is not used by any user.
    	}
    }
    
    /**
     * Only the length is checked, with at least MIN_PASSWORD_LENGTH (8) characters. A null
     * password throws NullPointerException.
     */
    protected void checkPassword( String strPassword ) throws BusinessRuleException {

    	// Check that password is valid.
        if ( strPassword.length() < MIN_PASSWORD_LENGTH ) {
        	String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.INVALID_PASSWORD );
            strMessage = StringHelper.replaceString(
            		strMessage,
                    "$(0)", 
                    Integer.toString(MIN_PASSWORD_LENGTH) );
            throw new BusinessRuleException(
            		strMessage,
            		UserUpdaterBundle_ErrorCodes.INVALID_PASSWORD );
        }    	
    }
    
    /**
     *
     *{@inheritDoc}
     */
    public int getMinPasswordLength() {
        return( MIN_PASSWORD_LENGTH );
    }
    
    /**
     * 
     *{@inheritDoc}
     */
    public long createNewUser( 
            Connection conn,
            Locale loc,
            long lCompanyId,
            String strName,
            String strLogin,
            String strPassword,
            java.sql.Date dStart,
            java.sql.Date dEnd,
            long lEntranceId) 
    throws UnableToPerformInNormalModeException,
    SecurityManagementException,
    BusinessRuleException,
    SQLException {
        
        // insertUser either returns an id or throws, and every failure below throws, so -1 is
        // never returned.
        long lUserId = -1;
        // Runs before the checks, which build their messages with getResourceString. As in the
        // other mutators, the access mode is checked next.
        createBundle(loc);
        
        checkAccessMode(loc);
        
        // Check that login name doesn't exists on DB, on an user
        //   different to the one to be updated.
        checkUniqueLogin(conn, strLogin, 0);
        
        // Check that password is valid.
        checkPassword(strPassword);
        
        // The insert and all generation steps share conn. Generation uses the default locale, not
        // loc.
        try {

            // Do change on the DB.
            lUserId = GcssUserHelper.insertUser(
                    conn,
                    "SEC_USER",
                    this.getClass().getName() + ".createNewUser",
                    lCompanyId,
                    strName, 
                    strLogin, 
                    strPassword, 
                    dStart, 
                    dEnd, 
                    lEntranceId);
            
            // Generate security information for user.
            generateSecurityInfo( conn, Locale.getDefault(), lUserId );
            // Generate customization information for user.
            generateCustomizationInfo(conn, Locale.getDefault(), lUserId, lCompanyId );
            // Generate redirection info for user.
            generateRedirectionInfo(conn, Locale.getDefault(), lUserId, lCompanyId );
            
        } catch ( ParentNotFoundException e ) {
            // ParentNotFoundException from the insert is reported as the company id being unknown.
            String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.COMPANY_NOT_FOUND );
            strMessage = StringHelper.replaceString(
            		strMessage,
                    "$(0)", 
                    Long.toString( lCompanyId ) );
            throw new BusinessRuleException(
            		strMessage,
            		UserUpdaterBundle_ErrorCodes.COMPANY_NOT_FOUND );
        }
        
        return lUserId;
  }
  
    /**
     *
     *{@inheritDoc}
     */
    public void deleteUser(
            Connection conn,
            Locale loc, 
            long lUserId) 
    throws UnableToPerformInNormalModeException,
    SecurityManagementException,
    BusinessRuleException,
    SQLException,
    GcgcCorruptedRegisterException {
        
        // The bundle is prepared before any message can be built.
        createBundle(loc);
        
        // Runs before the main-user check, so the access mode is verified first.
        checkAccessMode(loc);
        
        // Check that user to be removed was not
        //    the main user on its respective group.
        if (GcssUserFunctionalGroupHelper.isMainUserInGroup(conn, lUserId)) {
            // A main user of any group cannot be deleted. They must stop being main user first.
            String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.CANT_DELETE_MAIN_USER );
            strMessage = StringHelper.replaceString(
                    strMessage,
                    "$(0)", 
                    Long.toString( lUserId ) );
            throw new BusinessRuleException(
                    strMessage,
                    UserUpdaterBundle_ErrorCodes.CANT_DELETE_MAIN_USER );
        }
        
        // Do change on the DB.
        GcssUserHelper.deleteUser(conn, lUserId);
    }

    /**
     *
     *{@inheritDoc}
     */
    public void modifyUser(
            Connection conn,
            Locale loc,
            long lUserId,
            long lCompanyId,
            String strName, 
            String strLogin,
            String strPassword,                     
            java.sql.Date dStart,
            java.sql.Date dEnd,
            long lEntranceId) 
    throws UnableToPerformInNormalModeException,
    SecurityManagementException,
    BusinessRuleException,
    SQLException,
    GcgcCorruptedRegisterException {
        
        // The same preparation order as deleteUser is used: bundle, then access mode, then
        // validations.
        createBundle(loc);
        
        checkAccessMode(loc);
        
        // Check that login name doesn't exists on DB, on an user
        //   different to the one to be updated.
        checkUniqueLogin(conn, strLogin, lUserId);
        
        // Check that password is valid.
        checkPassword(strPassword);

        // The validations above run before the user is read, so a missing user with a taken login
        // reports the login conflict.
        try {
            GcssUser abstractuser = GcssUser.read(conn, lUserId);
            if( null == abstractuser ) {
                // A null read is turned into RecordNotFoundException, so it reaches the same
                // USER_NOT_FOUND message as a helper failure.
                throw new RecordNotFoundException();
            }
            
            // Obtain user's current company id, because methods below
            //   use his company id when assigning user's customization info.
            
            long lCurrCompanyId = abstractuser.getCompanyId();
            
            // The update must precede the group reset below, because setUserFunctionalGroups reads
            // the company from the database and must see the new one.
            GcssUserHelper.updateUser(
                    conn,
                    "SEC_USER",
                    this.getClass().getName() + ".modifyUser",                    
                    lUserId,
                    lCompanyId,
                    strName, 
                    strLogin, 
                    strPassword,                         
                    dStart, 
                    dEnd,
                    lEntranceId);
            
            // Update users customization info.
            if ( lCompanyId != lCurrCompanyId ) {
                // Desassign user form any group.
                setUserFunctionalGroups( 
                		conn,
                		loc,
                		lUserId, 
                		new UserGroupInfo[0] );
                // then generate his info.
                generateCustomizationInfo( conn, loc, lUserId, lCompanyId );
                // Customization and redirection are regenerated only when the company changed.
                // Security info is regenerated inside setUserFunctionalGroups. Clearing groups
                // throws CANT_DESASSIGN_MAIN_USER for a main user, so such a user cannot change
                // company.
                generateRedirectionInfo( conn, loc, lUserId, lCompanyId );
            }
            
        } catch ( RecordNotFoundException e ) {
            String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.USER_NOT_FOUND );
            strMessage = StringHelper.replaceString(
                    strMessage,
                    "$(0)", 
                    Long.toString( lUserId ) );
            throw new BusinessRuleException(
            		strMessage,
            		UserUpdaterBundle_ErrorCodes.USER_NOT_FOUND );
        }    
    }
    
    /**
     *
     *{@inheritDoc}
     */
    public void setUserFunctionalGroups(
            Connection conn,
            Locale loc, 
            long lUserId, 
            UserGroupInfo[] arrUGInfo) 
    throws UnableToPerformInNormalModeException,
    SecurityManagementException,
    SQLException,
    BusinessRuleException {
        
        // Replaces the user's groups with arrUGInfo and then regenerates security, customization
        // and redirection info. Removing the user from a group where they are main user is
        // refused.
        createBundle(loc);
        
        checkAccessMode(loc);
        
        // Obtain user.
        GcssUser user = GcssUser.read(conn, lUserId);
        if( null == user ) {
        	// This text is not taken from the bundle and uses the ERROR_HEADER code.
        	throw new BusinessRuleException( "User not found: " + lUserId, UserUpdaterBundle_ErrorCodes.ERROR_HEADER);
        }
        
        // Obtain user's company id to use it when assigning user's menu info.
        long lCompanyId = user.getCompanyId();
        
        // First, check that user, if is the main user on his group, was not
        //    desassigned from that group.
        
        //   Obtain user's current functional group.
        long[] arrCurrGroupId = 
            GcssUserFunctionalGroupHelper.getUserGroupIds( conn, lUserId );

        //   Evaluate user's current main functional group.
        int i = 0;
        // Finds the first current group whose main user is this user. A value of -1 means none,
        // which assumes group ids are never negative.
        long lCurrMainGroupId = -1;
        while ( lCurrMainGroupId < 0 && i < arrCurrGroupId.length ) {
            if (lUserId ==
                GcssUserFunctionalGroupHelper.
                    getMainUserOfGroup( conn, arrCurrGroupId[i] ) ) {
                lCurrMainGroupId = arrCurrGroupId[i];
            }
            i++;
        }

        // Starts as true so a user who is main of no group passes the check.
        boolean bExists = true;
        
        if ( lCurrMainGroupId >= 0 ) {
            // Verify that must notified new list of groups holds user's
            //    current main group id.
            bExists = false;
            i = 0;
            while ( bExists == false && i < arrUGInfo.length ) {
                // The loop stops at the first entry matching the main group. An empty arrUGInfo
                // leaves bExists false.
                bExists = (lCurrMainGroupId == arrUGInfo[i].lFunctionalGroupId); 
                i++;
            }                            
        } 

        // If user was removed from his main group ...
        if ( bExists == false ) {
            // then report the error.
            String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.CANT_DESASSIGN_MAIN_USER );
            strMessage = StringHelper.replaceString( 
            		strMessage,
                    "$(0)", 
                    Long.toString(lUserId) );
            throw new BusinessRuleException(
            		strMessage,
            		UserUpdaterBundle_ErrorCodes.CANT_DESASSIGN_MAIN_USER );
        }
        
        // Now, redefine user's groups.


        // Do change on the DB.
        try {
            // Update his groups.
            GcssUserFunctionalGroupHelper.setUserGroups(
                    conn,
                    "SEC_USER",
                    this.getClass().getName() + ".setFunctionalGroups",
                    lUserId,
                    arrUGInfo);
            
            // Generate his menu info.
            generateSecurityInfo( conn, Locale.getDefault(), lUserId);
            // Generate his customization info.
            generateCustomizationInfo( conn, Locale.getDefault(), lUserId, lCompanyId );
            // Generate his redirection info.
            generateRedirectionInfo( conn, Locale.getDefault(), lUserId, lCompanyId );
            
        } catch (SQLException e) {
        	// SQLException is passed on unchanged so the caller can roll back.
        	throw e;
        } catch (GcgcCorruptedRegisterException e) {
            // A corrupted register is reported with the company-not-found text and the fixed code
            // -9999.
            throw new BusinessRuleException(
                    getResourceString( UserUpdaterBundle_ErrorCodes.COMPANY_NOT_FOUND ),
                    -9999L);
        }
    }
    
    /**
     * @see IUserUpdater#desassgingUserFormGroups(Connection, Locale, long, Vector)
     */
	public void desassgingUserFormGroups(
			Connection conn,
			Locale loc, 
			long lUserId, 
			Vector vctGroup) 
	throws UnableToPerformInNormalModeException,
	SecurityManagementException,
	SQLException,
	BusinessRuleException {
		
		// Do change on the DB.
		try {
			// Remove user from each group.
			int sizeVect = vctGroup.size();
			// Each element must be a Long. An empty vector does nothing. No bundle or access-mode
			// preparation is done here.
			for (int i = 0; i < sizeVect; i++) {
				GcssUserFunctionalGroupHelper.deleteUserGroup(
						conn,
						lUserId,
						(Long)vctGroup.elementAt(i));
			}
		} catch (GcgcCorruptedRegisterException e) {
			throw new BusinessRuleException(
					getResourceString( UserUpdaterBundle_ErrorCodes.COMPANY_NOT_FOUND ),
							-9999L);
		}
	}	
    
    /**
     * Delegates the current, new and repeated passwords to the helper. No length check is applied
     * here.
     */
    public void modifyUserPassword(
    		Connection conn,
            Locale loc,
    		long lUserId,
    		String strPassword,                     
    		String strNewPassword,
    		String strRePassword) 
    throws UnableToPerformInNormalModeException,
    SecurityManagementException,
    BusinessRuleException,
    SQLException,
    GcgcCorruptedRegisterException {
    	
    	createBundle(loc);
    	
    	checkAccessMode(loc);
    	
    	try {
    		GcssUserHelper.updateUserPassword(
    				conn,
    				"SEC_USER",
    				this.getClass().getName() + ".modifyUser",                    
    				lUserId,
    				strPassword,
    				strNewPassword, 
    				strRePassword);
    		
    	} catch ( RecordNotFoundException e ) {
    		// RecordNotFoundException from the helper is reported as an authentication failure,
    		// without naming the user.
    		String strMessage = getResourceString( UserUpdaterBundle_ErrorCodes.AUTHENTICATION_FAILED );
    		throw new BusinessRuleException(
    				strMessage,
    				UserUpdaterBundle_ErrorCodes.AUTHENTICATION_FAILED );
    	}    
    }    
  
}
