/*
 * Implements IProfileProvider over database tables reached through the Gcxs persistence helpers.
 * It lists the profiles a user holds, and it reads, writes and deletes four per-profile text
 * settings: menu, processes, access configuration and server-side groups. The constructor fixes
 * the pool profile name and loads a numeric audit user id; no other state lives on the instance.
 * Each public method validates the codes, borrows a pooled connection, resolves internal ids
 * through the RepresentedSystem and Organization singletons, and frees the connection in a finally
 * block. Readers log failures and return null or an empty list; writers and the delete run as one
 * transaction that commits on success, rolls back in finally, and maps failures to provider
 * exceptions.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsProfileAccessConfig;
import isf.persistence.gcxs.GcxsProfileMenu;
import isf.persistence.gcxs.GcxsProfileProceses;
import isf.persistence.gcxs.GcxsProfileSeverSideGroups;
import isf.persistence.gcxs.GcxsSystemProfileHelper;
import isf.persistence.gcxs.GcxsSystemUsersProfileHelper;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** No CannotLoadLibraryConfiguration for this provider */
class DefaultProfileProvider  implements IProfileProvider {
   /**
    * Pool profile name passed to every getConnection and freeConnection call in this class; it is
    * set once in the constructor from the DatabaseProfile singleton and never changed afterwards.
    */
   private String strDBProfile                    = null;
   /**
    * Fallback audit user id, used as the default of the db_user_id property and restored when the
    * properties resource cannot be found.
    */
   private static long DEFAULT_USER_ID            = 99999;
   /**
    * Audit id written as decimal text into the update-user column of every row this class inserts
    * or updates; with the default it is stored as "99999".
    */
   private long  lDBUserId                        = DEFAULT_USER_ID;

   /**
    * Both fields are settled here, so every public method can rely on strDBProfile and lDBUserId
    * without any further setup call.
    */
   public DefaultProfileProvider() {
      strDBProfile  = DatabaseProfile.getInstance().getDatabaseProfile();
      loadConfigFile();
   }

   /**
    * Resolves db_user_id from the properties resource that PropertiesHelper locates for this
    * class, declaring it as a number property whose default is DEFAULT_USER_ID.
    */
   private void loadConfigFile() {
      URL objURL                    = null;
      PropertyInfo objPropertyInfo[]= null;

      try {
         objURL          = PropertiesHelper.getTypicalPropertiesURL( getClass() );
         // A single-entry descriptor array, so the value for db_user_id is the only one requested
         // and comes back at index 0.
         objPropertyInfo = new PropertyInfo[] {
            new PropertyInfo_Number("db_user_id", DEFAULT_USER_ID )
         };
         // Unwraps the first returned value; the cast expects the number property to yield a Long,
         // and longValue turns it into the primitive stored in lDBUserId.
         lDBUserId = ((Long) PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties( objURL ),objPropertyInfo)[0]).longValue();
      } catch (  ResourceFileNotFound  objResourceFileNotFound ) {
         // Only a missing resource file is handled here; the warning notes that audit columns will
         // carry the default id from now on.
         Log.getInstance().warning( "Using default values for GCXS DEFAULT PROFILE PROVIDER" );
         // Re-asserts 99999 so the field holds the default after a failed load, whatever happened
         // before the exception.
         lDBUserId = DEFAULT_USER_ID;
      }
   }

   /** look into the DB for the profiles available to the user in the given system. */
   public List getUsersProfilesInSystem(String strUserCode, String strSystemCode, String strOrganizationCode) {
      // A null code and a blank one such as "  " both fail this test and throw
      // IllegalArgumentException, unlike lookup failures further down, which return an empty list.
      if ( ( null == strUserCode ) || (strUserCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strUserCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      // Starts as an empty ArrayList so the SQL-error and unknown-user paths return an empty,
      // non-null list.
      List  lstUserProfiles      = new ArrayList();
      Connection objConnection   = null;
      long lSystemId             = -1L;
      long lUserId               = -1L;

      // Acquired before the try block, so if acquisition itself throws, the finally block is never
      // entered and nothing is freed.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.getUsersProfilesInSystem" );
      try {
         objConnection.setAutoCommit( false );
         // The system id comes from the RepresentedSystem singleton rather than from the
         // strSystemCode argument.
         lSystemId       = RepresentedSystem.getInstance().getRepresentedSystemId();
         // Maps the user code to its internal id inside the organization held by the Organization
         // singleton; an unknown code raises UnknownUserException, which the catch below turns
         // into an empty result.
         lUserId         = GcxsUsersShadowHelper.getUsersId( objConnection, Organization.getInstance().getOrganizationId(), strUserCode );

         // The helper's list for this user and system pair is returned to the caller as it stands.
         lstUserProfiles = GcxsSystemUsersProfileHelper.getUsersProfiles( objConnection, lUserId, lSystemId);
      } catch ( SQLException objSQLException ) {
         // The SQL failure is only logged; callers get the empty list and cannot tell it apart
         // from a user who simply has no profiles.
         Log.getInstance().error( objSQLException.toString() );
         return(lstUserProfiles);
      } catch ( GcxsUsersShadowHelper.UnknownUserException objUnknownUserException ) {
         // Logs the code that failed with the represented system and organization codes so the
         // missing user can be traced, then returns the empty list.
         Log.getInstance().error( "Can't find user for code " + strUserCode + " in system . " + RepresentedSystem.getInstance().getRepresentedSystemCode() + " of organization " + Organization.getInstance().getOrganizationCode() );
         return( lstUserProfiles );
      } finally {
         // Runs before any of the returns above complete, so the connection goes back to the pool
         // on every exit, using the same profile and caller label it was borrowed with.
         if ( objConnection != null ) Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.getUsersProfilesInSystem", objConnection );
      }
      return( lstUserProfiles );
   }


   /** look into the DB for the profile Menu for this profile in the given system. */
   public String getProfileMenu(String strProfileCode, String strSystemCode, String strOrganizationCode) {
      // Same null-or-blank validation as the other methods; it throws before any connection is
      // borrowed.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                    objConnection        = null;
      long                          lProfileId           = -1L;
      Vector                        vecMenues            = null;
      String                        strProfileMenu       = null;
      GcxsProfileMenu               objGcxsProfileMenu   = null;

      // The caller label names this method, and the finally block repeats it when freeing.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.getProfileMenu" );
      try {
         objConnection.setAutoCommit( false );
         // Resolves the profile code to its numeric id within the represented system; an unknown
         // code raises UnknownSystemProfileException, which is caught below and yields null.
         lProfileId = GcxsSystemProfileHelper.getProfileId( objConnection,RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode );
         // The filter is built as text from the numeric id, so id 42 becomes "PROFILE_ID=42"; only
         // a long is ever concatenated, never the caller's code.
         vecMenues      = GcxsProfileMenu.search( objConnection, "PROFILE_ID=" + lProfileId, null );
         // A profile that exists but has no menu row is logged as an error and leaves the result
         // null.
         if ( ( null == vecMenues ) || ( vecMenues.size() == 0 ) ) {
            Log.getInstance().error( "Can't find profile " + strProfileCode + " MENU for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         } else {
            // Only the first row is read; any further rows the search returns for the same profile
            // are ignored.
            objGcxsProfileMenu = (GcxsProfileMenu) vecMenues.elementAt( 0 );
            strProfileMenu = objGcxsProfileMenu.getProfileMenu();
            // Blank text is turned into null, so "   " becomes null and callers see one "no menu"
            // value for a missing row, a blank row and a failure.
            if ( null != strProfileMenu && strProfileMenu.trim().length() == 0 ) strProfileMenu = null;
         }
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // Returns whatever strProfileMenu holds when the exception struck, which is null unless
         // the getter had already run.
         return( strProfileMenu );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // Unknown profile code: logged with system and organization codes, and null is returned
         // instead of throwing.
         Log.getInstance().error( "Can't find profile " + strProfileCode + " for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         return( strProfileMenu );
      } finally {
         // The connection is freed on every path, including the early returns from the catch
         // blocks.
         if ( objConnection != null ) Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.getProfileMenu", objConnection );
      }

      return( strProfileMenu );
   }


   /** look into the DB for the profile Proceses for this profile in the given system. */
   public String getProfileProceses(String strProfileCode, String strSystemCode, String strOrganizationCode) {
      // Validation matches getProfileMenu: null or blank codes throw IllegalArgumentException
      // before any database work.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                    objConnection        = null;
      long                          lProfileId           = -1L;
      Vector                        vecProceses          = null;
      String                        strProfileProceses   = null;
      GcxsProfileProceses           objGcxsProfileProceses = null;

      // Borrowed outside the try, as in the other methods, so only a connection actually obtained
      // reaches the finally block.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.getProfileProceses" );
      try {
         objConnection.setAutoCommit( false );
         // Profile id lookup in the represented system; an unknown code ends in the catch below
         // with a null result.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // Queries the processes rows with the same "PROFILE_ID=<id>" filter text used for menus.
         vecProceses             = GcxsProfileProceses.search( objConnection, "PROFILE_ID=" + lProfileId, null );
         // No processes row for an existing profile is logged and leaves the result null.
         if ( ( null == vecProceses ) || ( vecProceses.size() == 0 ) ) {
            Log.getInstance().error( "Can't find profile " + strProfileCode + " PROCESES for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         } else {
            // First row wins, as in the other readers.
            objGcxsProfileProceses  = (GcxsProfileProceses) vecProceses.elementAt( 0 );
            strProfileProceses      = objGcxsProfileProceses.getProfileProcess();
            // Blank processes text is reported as null, keeping the same convention as the menu
            // reader.
            if ( null != strProfileProceses && strProfileProceses.trim().length() == 0 ) strProfileProceses = null;
         }
      } catch ( SQLException objSQLException ) {
         // SQL failures are logged and swallowed; the caller receives null.
         Log.getInstance().error( objSQLException.toString() );
         return( strProfileProceses );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         Log.getInstance().error( "Can't find profile " + strProfileCode + " for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         return( strProfileProceses );
      } finally {
         // Freed on every exit path with the same label used when borrowing.
         if ( objConnection != null ) Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.getProfileProceses", objConnection );
      }
      return( strProfileProceses );
   }


   /** look into the DB for the profile Access Configuration for this profile in the given system. */
   public String getProfileAccessConfiguration(String strProfileCode, String strSystemCode, String strOrganizationCode) {
      // Null or blank codes are rejected up front with IllegalArgumentException.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }
    
      Connection                    objConnection        = null;
      long                          lProfileId           = -1L;
      Vector                        vecAccessConfig      = null;
      String                        strProfileAccessConfig  = null;
      GcxsProfileAccessConfig       objGcxsProfileAccessConfig = null;

      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.getProfileAccessConfiguration" );
      try {
         objConnection.setAutoCommit( false );
         // Unknown profile codes raise UnknownSystemProfileException, handled below by logging and
         // returning null.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // Access-configuration rows are looked up by the "PROFILE_ID=<id>" text filter.
         vecAccessConfig         = GcxsProfileAccessConfig.search( objConnection, "PROFILE_ID=" + lProfileId, null );
         if ( ( null == vecAccessConfig ) || ( vecAccessConfig.size() == 0 ) ) {
            Log.getInstance().error( "Can't find profile " + strProfileCode + " ACCESS CONFIGURATION for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         } else {
            // Only the first access-configuration row found is consulted.
            objGcxsProfileAccessConfig = (GcxsProfileAccessConfig) vecAccessConfig.elementAt( 0 );
            strProfileAccessConfig     = objGcxsProfileAccessConfig.getProfileAccesssConfig();
            // "  " and "" both come back as null, the same as when no row exists.
            if ( null != strProfileAccessConfig && strProfileAccessConfig.trim().length() == 0 ) strProfileAccessConfig = null;
         }
      } catch ( SQLException objSQLException ) {
         // The SQL error is logged and null returned rather than propagated.
         Log.getInstance().error( objSQLException.toString() );
         return( strProfileAccessConfig );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         Log.getInstance().error( "Can't find profile " + strProfileCode + "  for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         return( strProfileAccessConfig );
      } finally {
         // Returns the pooled connection whether the method returned normally or from a catch
         // block.
         if ( objConnection != null ) Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.getProfileAccessConfiguration", objConnection );
      }

      return( strProfileAccessConfig );
   }

   /** look into the DB for the profile Server Side Security for this profile in the given system. */
   public String getProfileServerSideSecurity(String strProfileCode, String strSystemCode, String strOrganizationCode) {
      // Validation throws before a connection is borrowed, so rejected calls never touch the pool.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }
      
      Connection                    objConnection              = null;
      long                          lProfileId                 = -1L;
      Vector                        vecSeverSideGroups         = null;
      String                        strProfileServerSideGroups = null;
      GcxsProfileSeverSideGroups    objGcxsProfileServerSideGroups = null;

      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.getProfileServerSideSecurity" );
      try {
         objConnection.setAutoCommit( false );
         // Same id resolution as the other readers; the unknown-profile case is caught below.
         lProfileId = GcxsSystemProfileHelper.getProfileId( objConnection,RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode );
         // Server-side security is read from the server-side groups rows, filtered by the same
         // text form of the profile id.
         vecSeverSideGroups = GcxsProfileSeverSideGroups.search( objConnection, "PROFILE_ID=" + lProfileId, null );
         if ( ( null == vecSeverSideGroups ) || ( vecSeverSideGroups.size() == 0 ) ) {
            Log.getInstance().error( "Can't find profile " + strProfileCode + " SERVER SIDE GROUPS for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         } else {
            // First matching row only.
            objGcxsProfileServerSideGroups   = (GcxsProfileSeverSideGroups) vecSeverSideGroups.elementAt( 0 );
            strProfileServerSideGroups       = objGcxsProfileServerSideGroups.getProfileServerSideGroups();
            // Blank group text is normalized to null, matching the other readers.
            if ( null != strProfileServerSideGroups && strProfileServerSideGroups.trim().length() == 0 ) strProfileServerSideGroups = null;
         }
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // Logs and returns null on SQL failure instead of throwing.
         return( strProfileServerSideGroups );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         Log.getInstance().error( "Can't find profile " + strProfileCode + "  for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() + ". in organization " + Organization.getInstance().getOrganizationCode() );
         return( strProfileServerSideGroups );
      } finally {
         // Frees the connection under this method's caller label on every exit.
         if ( objConnection != null ) Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.getProfileServerSideSecurity", objConnection );
      }
      return( strProfileServerSideGroups );
   }


   /** Change the profile Menu for this profile in the given system. */
   public void setProfileMenu(String strProfileCode, String strSystemCode, String strOrganizationCode, String strProfileMenu) throws IProfileProvider.ProviderUnavailableException,IProfileProvider.UnknownProfileException {
      // Rejects null or blank codes with IllegalArgumentException before borrowing a connection.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                       objConnection           = null;
      long                             lProfileId              = -1L;
      Vector                           vecProfileMenues        = null;
      GcxsProfileMenu                  objGcxsProfileMenu      = null;

      // Acquired before the try, so the finally block that rolls back and frees only runs once a
      // connection exists.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.setProfileMenu" );
      try {
         // With auto-commit off, the id lookup, the search and the insert or update form one
         // transaction that becomes durable only at the commit below.
         objConnection.setAutoCommit( false );
         // An unknown profile code ends as UnknownProfileException, so this setter only stores a
         // menu for a profile that already exists and never creates the profile.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // Searching first chooses between insert and update, so a profile that already has a menu
         // row is updated instead of being given another row.
         vecProfileMenues        = GcxsProfileMenu.search(objConnection,  "PROFILE_ID=" + lProfileId, null);
         if ( ( null == vecProfileMenues ) || ( vecProfileMenues.size() == 0 ) ) {
            // New row path: create and update dates are both set to now, the audit user and
            // program are recorded, and the optimistic-lock counter starts at 0.
            objGcxsProfileMenu = new GcxsProfileMenu();
            objGcxsProfileMenu.setCreateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileMenu.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            // The audit id is stored as text; with the default, the column receives "99999".
            objGcxsProfileMenu.setUpdateUser( "" + lDBUserId );
            // Records the runtime class name as the program that wrote the row.
            objGcxsProfileMenu.setUpdateProgram(getClass().getName() );
            objGcxsProfileMenu.setProfileId( lProfileId );
            // The text is stored as given, with no blank-to-null step; a blank menu written here
            // reads back as null from getProfileMenu.
            objGcxsProfileMenu.setProfileMenu( strProfileMenu );
            // Only new rows get this starting value; the update branch below leaves the lock field
            // as the row was read.
            objGcxsProfileMenu.setOptimistLock( 0L );
            objGcxsProfileMenu.insert(objConnection);
         } else {
            // Existing row path: only the first row found is changed, and its create date and
            // update program keep their stored values.
            objGcxsProfileMenu = (GcxsProfileMenu) vecProfileMenues.elementAt( 0 );
            objGcxsProfileMenu.setProfileMenu( strProfileMenu );
            objGcxsProfileMenu.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileMenu.setUpdateUser( "" + lDBUserId );
            // Writes the changed text, update date and audit user back through the same connection
            // and transaction.
            objGcxsProfileMenu.update( objConnection );
         }
         // Reached only when the lookup, search and write all succeeded; any exception skips the
         // commit and leaves the work for the rollback in finally.
         objConnection.commit();
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // SQL failures are logged and rethrown as ProviderUnavailableException carrying the
         // exception text.
         throw new IProfileProvider.ProviderUnavailableException( objSQLException.toString() );
      } catch ( GcgcCorruptedRegisterException objGcgcCorruptedRegisterException ) {
         Log.getInstance().error( objGcgcCorruptedRegisterException.toString() );
         // A corrupted-register error from the persistence layer is handled the same way as an SQL
         // failure.
         throw new IProfileProvider.ProviderUnavailableException( objGcgcCorruptedRegisterException.toString() );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // Unknown profile codes become UnknownProfileException with no log entry and no message.
         throw new IProfileProvider.UnknownProfileException();
      } finally {
         if ( objConnection != null ) {
            try {
               // Runs on every exit: after a successful commit nothing is pending, and after a
               // failure it discards the partial insert or update before the connection returns to
               // the pool.
               objConnection.rollback();
            } catch ( SQLException objSQLException ) {
            }
            // Freed after the rollback so the pool never gets back a connection with uncommitted
            // work from this call.
            Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.setProfileMenu", objConnection );
         }
      }
   }

   /** Change the profile Proceses for this profile in the given system. */
   public void setProfileProceses(String strProfileCode, String strSystemCode, String strOrganizationCode, String strProfileProceses) throws IProfileProvider.ProviderUnavailableException,IProfileProvider.UnknownProfileException {
      // Null or blank codes throw IllegalArgumentException before any database work.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                       objConnection           = null;
      long                             lProfileId              = -1L;
      Vector                           vecProfileProceses        = null;
      GcxsProfileProceses                 objGcxsProfileProceses = null;

      // Borrowed outside the try, as in setProfileMenu, so the finally block only handles a
      // connection actually obtained.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.setProfileProceses" );
      try {
         // Lookup, search and write share one transaction because auto-commit is off until the
         // connection is freed.
         objConnection.setAutoCommit( false );
         // An unknown code reaches the catch below and is reported as UnknownProfileException.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // The search result decides between inserting a first processes row and updating the
         // existing one.
         vecProfileProceses        = GcxsProfileProceses.search(objConnection,"PROFILE_ID=" + lProfileId, null);
         if ( ( null == vecProfileProceses ) || ( vecProfileProceses.size() == 0 ) ) {
            // A new processes row gets both dates set to now, the audit user and program, the
            // profile id, and a lock counter of 0.
            objGcxsProfileProceses = new GcxsProfileProceses();
            objGcxsProfileProceses.setCreateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileProceses.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileProceses.setUpdateUser( "" + lDBUserId );
            objGcxsProfileProceses.setUpdateProgram(getClass().getName() );
            objGcxsProfileProceses.setProfileId( lProfileId );
            // The processes text is stored as passed, blank or not; only the reader maps blank
            // text to null.
            objGcxsProfileProceses.setProfileProcess( strProfileProceses );
            objGcxsProfileProceses.setOptimistLock( 0L );
            objGcxsProfileProceses.insert(objConnection);
         } else {
            // Updates the first row found; its create date and update program are kept.
            objGcxsProfileProceses = (GcxsProfileProceses) vecProfileProceses.elementAt( 0 );
            objGcxsProfileProceses.setProfileProcess( strProfileProceses );
            objGcxsProfileProceses.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileProceses.setUpdateUser( "" + lDBUserId );
            objGcxsProfileProceses.update( objConnection );
         }
         // Commits only after the insert or update returned without an exception.
         objConnection.commit();
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // SQL failures surface to the caller as ProviderUnavailableException after being logged.
         throw new IProfileProvider.ProviderUnavailableException( objSQLException.toString() );
      } catch ( GcgcCorruptedRegisterException objGcgcCorruptedRegisterException ) {
         Log.getInstance().error( objGcgcCorruptedRegisterException.toString() );
         // Corrupted-register errors are logged and wrapped the same way.
         throw new IProfileProvider.ProviderUnavailableException( objGcgcCorruptedRegisterException.toString() );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // Unknown profile: thrown without logging.
         throw new IProfileProvider.UnknownProfileException();
      } finally {
         if ( objConnection != null ) {
            try {
               // Discards any uncommitted changes on failure paths; after a commit it has nothing
               // left to undo.
               objConnection.rollback();
            } catch ( SQLException objSQLException ) {
            }
            Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.setProfileProceses", objConnection );
         }
      }
   }

   /** Change the profile Access Configuration for this profile in the given system. */
   public void setProfileAccessConfiguration(String strProfileCode, String strSystemCode, String strOrganizationCode, String strProfileAccesssConfig) throws IProfileProvider.ProviderUnavailableException, IProfileProvider.UnknownProfileException {
      // Validation matches the other setters.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                       objConnection           = null;
      long                             lProfileId              = -1L;
      Vector                           vecProfileAccessConfig  = null;
      GcxsProfileAccessConfig          objGcxsProfileAccessConfig = null;

      // Connection borrowed under this method's label, which the finally block repeats when
      // freeing.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.setProfileAccessConfiguration" );
      try {
         // Turning auto-commit off keeps the search and the following insert or update in one unit
         // of work.
         objConnection.setAutoCommit( false );
         // Resolves the profile within the represented system; an unknown code becomes
         // UnknownProfileException.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // An empty or null result means no access-configuration row exists yet, and the branch
         // below inserts one.
         vecProfileAccessConfig  = GcxsProfileAccessConfig.search(objConnection,"PROFILE_ID=" + lProfileId, null);

         if ( ( null == vecProfileAccessConfig ) || ( vecProfileAccessConfig.size() == 0 ) ) {
            // The insert path fills every audit column and starts the optimistic-lock counter at
            // 0.
            objGcxsProfileAccessConfig = new GcxsProfileAccessConfig();
            objGcxsProfileAccessConfig.setCreateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileAccessConfig.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileAccessConfig.setUpdateUser( "" + lDBUserId );
            objGcxsProfileAccessConfig.setUpdateProgram(getClass().getName() );
            objGcxsProfileAccessConfig.setProfileId( lProfileId );
            // The caller's text is stored unchanged, so a blank value is persisted as blank.
            objGcxsProfileAccessConfig.setProfileAccesssConfig( strProfileAccesssConfig );
            objGcxsProfileAccessConfig.setOptimistLock( 0L );
            objGcxsProfileAccessConfig.insert(objConnection);
         } else {
            // The update path modifies the first row returned and keeps its create date and update
            // program.
            objGcxsProfileAccessConfig = (GcxsProfileAccessConfig) vecProfileAccessConfig.elementAt( 0 );
            objGcxsProfileAccessConfig.setProfileAccesssConfig( strProfileAccesssConfig );
            objGcxsProfileAccessConfig.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileAccessConfig.setUpdateUser( "" + lDBUserId );
            objGcxsProfileAccessConfig.update( objConnection );
         }

         // The only commit in this method; any earlier exception leaves the transaction
         // uncommitted.
         objConnection.commit();
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // SQL failures are logged and wrapped in ProviderUnavailableException.
         throw new IProfileProvider.ProviderUnavailableException( objSQLException.toString() );
      } catch ( GcgcCorruptedRegisterException objGcgcCorruptedRegisterException ) {
         Log.getInstance().error( objGcgcCorruptedRegisterException.toString() );
         // Corrupted-register failures are wrapped the same way, after logging.
         throw new IProfileProvider.ProviderUnavailableException( objGcgcCorruptedRegisterException.toString() );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // An unknown profile is reported to the caller as UnknownProfileException, without
         // logging.
         throw new IProfileProvider.UnknownProfileException();
      } finally {
         if ( objConnection != null ) {
            try {
               // Rollback failures are ignored, so they never replace the exception already
               // propagating.
               objConnection.rollback();
            } catch ( SQLException objSQLException ) {
            }
            // Returns the connection whether the write committed or failed.
            Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.setProfileAccessConfiguration", objConnection );
         }
      }
   }


   /** Change the profile Server Side Security for this profile in the given system. */
   public void setProfileServerSideSecurity(String strProfileCode, String strSystemCode, String strOrganizationCode, String strProfileServerSideGroups) throws IProfileProvider.ProviderUnavailableException,IProfileProvider.UnknownProfileException {
      // Null or blank codes fail fast with IllegalArgumentException.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }
      
      Connection                       objConnection           = null;
      long                             lProfileId              = -1L;
      Vector                           vecProfileServerSideGroups = null;
      GcxsProfileSeverSideGroups       objGcxsProfileServerSideGroups = null;

      // Acquired before the try, as in the other setters.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.setProfileServerSideSecurity" );
      try {
         // Manual commit mode so the group row is written atomically with the lookup that chose
         // insert or update.
         objConnection.setAutoCommit( false );
         // An unknown profile code leaves through the catch that throws UnknownProfileException.
         lProfileId              = GcxsSystemProfileHelper.getProfileId(objConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), strProfileCode);
         // Searches the groups rows by the text filter built from the numeric profile id.
         vecProfileServerSideGroups = GcxsProfileSeverSideGroups.search( objConnection, "PROFILE_ID=" + lProfileId, null );
         if ( ( null == vecProfileServerSideGroups ) || ( vecProfileServerSideGroups.size() == 0 ) ) {
            // A first groups row for the profile gets both dates set to now, the audit user and
            // program, and a lock counter of 0.
            objGcxsProfileServerSideGroups = new GcxsProfileSeverSideGroups();
            objGcxsProfileServerSideGroups.setCreateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileServerSideGroups.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileServerSideGroups.setUpdateUser( "" + lDBUserId );
            objGcxsProfileServerSideGroups.setUpdateProgram(getClass().getName() );
            objGcxsProfileServerSideGroups.setProfileId( lProfileId );
            // Stored exactly as passed; the reader turns blank text into null.
            objGcxsProfileServerSideGroups.setProfileServerSideGroups( strProfileServerSideGroups );
            objGcxsProfileServerSideGroups.setOptimistLock( 0L );
            objGcxsProfileServerSideGroups.insert( objConnection );
         } else {
            // This update branch sets the update date, the update user, the update program and the
            // groups text, then updates the first row found.
            objGcxsProfileServerSideGroups = (GcxsProfileSeverSideGroups) vecProfileServerSideGroups.elementAt( 0 );
            objGcxsProfileServerSideGroups.setUpdateDate( new Date( new java.util.Date().getTime() ) );
            objGcxsProfileServerSideGroups.setUpdateUser( "" + lDBUserId );
            // Unlike the update branches of the other three setters, this one also rewrites the
            // update program of an existing row.
            objGcxsProfileServerSideGroups.setUpdateProgram(getClass().getName() );
            objGcxsProfileServerSideGroups.setProfileServerSideGroups( strProfileServerSideGroups );
            objGcxsProfileServerSideGroups.update( objConnection );
         }
         // Commit happens only after the insert or update completed.
         objConnection.commit();
      } catch ( SQLException objSQLException ) {
         Log.getInstance().error( objSQLException.toString() );
         // SQL failures are logged and rethrown as ProviderUnavailableException.
         throw new IProfileProvider.ProviderUnavailableException( objSQLException.toString() );
      } catch ( GcgcCorruptedRegisterException objGcgcCorruptedRegisterException ) {
         Log.getInstance().error( objGcgcCorruptedRegisterException.toString() );
         // Corrupted-register errors are logged and rethrown the same way.
         throw new IProfileProvider.ProviderUnavailableException( objGcgcCorruptedRegisterException.toString() );
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // An unknown profile becomes UnknownProfileException with no log line.
         throw new IProfileProvider.UnknownProfileException();
      } finally {
         if ( objConnection != null ) {
            try {
               // Undoes any uncommitted write before the connection is freed; a rollback error is
               // swallowed.
               objConnection.rollback();
            } catch ( SQLException objSQLException ) {
            }
            // Frees under the same label used when borrowing.
            Pool.getInstance().freeConnection( strDBProfile, "DefaultProfileProvider.setProfileServerSideSecurity", objConnection );
         }
      }
   }


   /** Removes the menu, proceses, server side groups and access configuration of this profile in the given system. */
   public void  deleteProfileInfo(String strProfileCode, String strSystemCode, String strOrganizationCode) throws IProfileProvider.ProviderUnavailableException, IProfileProvider.UnknownProfileException {
      // Validation happens before any delete work starts.
      if ( ( null == strProfileCode ) || (strProfileCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strProfileCode argument is null or empty" );
      }
      if ( ( null == strSystemCode ) || (strSystemCode.trim().length() == 0) ) {
         throw new IllegalArgumentException(" strSystemCode argument is null or empty" );
      }

      Connection                    objConnection                 = null;
      long                          lProfileId                    = -1L;
      GcxsProfileMenu               objGcxsProfileMenu            = null;
      GcxsProfileProceses           objGcxsProfileProceses        = null;
      GcxsProfileSeverSideGroups    objGcxsProfileSeverSideGroups = null;
      GcxsProfileAccessConfig       objGcxsProfileAccessConfig    = null;

      // Borrowed outside the try, so only a real connection reaches the rollback and free in
      // finally.
      objConnection = Pool.getInstance().getConnection( this.strDBProfile, "DefaultProfileProvider.deleteProfileInfo" );
      try {
         // All four deletes share one transaction, so a failure partway through rolls back the
         // rows already deleted and none of them are removed.
         objConnection.setAutoCommit( false );
         // Resolves the profile in the represented system; an unknown code maps to
         // UnknownProfileException.
         lProfileId              = GcxsSystemProfileHelper.getProfileId( objConnection,
                                                                         RepresentedSystem.getInstance().getRepresentedSystemId(),
                                                                         strProfileCode);
         // Reads each setting by profile id and deletes it only when a row comes back, so a
         // missing setting is skipped rather than treated as an error.
         objGcxsProfileMenu             = GcxsProfileMenu.read( objConnection, lProfileId );
         if ( objGcxsProfileMenu != null ) objGcxsProfileMenu.delete(objConnection);
         // Processes row, handled the same way.
         objGcxsProfileProceses         = GcxsProfileProceses.read( objConnection, lProfileId );
         if ( objGcxsProfileProceses != null ) objGcxsProfileProceses.delete( objConnection );
         // Server-side groups row, deleted only if present.
         objGcxsProfileSeverSideGroups  = GcxsProfileSeverSideGroups.read( objConnection, lProfileId );
         if ( objGcxsProfileSeverSideGroups != null ) objGcxsProfileSeverSideGroups.delete(objConnection);
         // The access configuration is removed last, still inside the same transaction.
         objGcxsProfileAccessConfig     = GcxsProfileAccessConfig.read( objConnection, lProfileId );
         if ( objGcxsProfileAccessConfig != null ) objGcxsProfileAccessConfig.delete(objConnection);
         // A single commit covers all the deletes; a profile with no settings commits an empty
         // transaction.
         objConnection.commit();
      } catch ( GcxsSystemProfileHelper.UnknownSystemProfileException objUnknownSystemProfileException ) {
         // This catch comes before the general catch, so an unknown profile is matched here and is
         // not wrapped as ProviderUnavailableException.
         throw new IProfileProvider.UnknownProfileException();
      } catch ( Exception objException ) {
         // Every other exception, including SQL, corrupted-register and runtime errors, is logged
         // with a prefix and wrapped in ProviderUnavailableException.
         Log.getInstance().error( "DEFAULT_PROFILE_PROVIDER : " + objException.toString() );
         throw new IProfileProvider.ProviderUnavailableException( objException.toString() );
      } finally {
         if ( objConnection != null ) {
            try {
               // Discards partial deletes on failure; after a successful commit it has no effect.
               objConnection.rollback();
            } catch ( SQLException objSQLException ) {
            }
            // The connection goes back to the pool under this method's label whether the delete
            // committed or not.
            Pool.getInstance().freeConnection( strDBProfile,
                                               "DefaultProfileProvider.deleteProfileInfo",
                                               objConnection );
         }
      }
   }

}
