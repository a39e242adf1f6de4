/*
 * Runs a one-shot maintenance pass over expired users and expired assignments. main resolves the
 * database profile, takes the group maintenance block and then the user maintenance block through
 * BlockFactory, runs userCheck, releases both blocks and exits with status 0. userCheck runs the
 * expired user processor and then the expired assignments processor on one connection with
 * auto-commit off, committing once after both. Any exception there is rolled back and logged to
 * standard error rather than thrown, so main still goes on to release the blocks.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.domain.gcls.Block;
import isf.domain.gcls.BlockFactory;
import isf.servlets.BusinessRuleException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/***********************************************************************************
 * NOTAS:
 * -Esta clase contiene un metodo main(), por lo que hay que lanzarla independientemente (de forma periodica) mas tarde.
 **********************************************************************************/
class PeriodicalUserCheck
{

	
    /**
     * Set by setGroupManagementBlock and used by releaseGroupManagementBlock; stays null if no
     * block was obtained.
     */
    private Block			_blGroupManagement					= null;
    /**
     * Same lifecycle, for the user maintenance block.
     */
    private Block			_blUserManagement					= null;
	
    
    
    static Class sessionAuthorityManagerClass;
    
    /**
     * Fills strDBProfile from the security_profile property, with dbarq paired as fallback, in a
     * file found through the SessionAuthorityManager class; main calls it first so userCheck has a
     * profile to borrow a connection from.
     */
    private static void loadProperties()
    {
        if (strDBProfile == null)
        {
         	URL typicalPropertiesURL			= PropertiesHelper.getTypicalPropertiesURL(sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
            strDBProfile 	= (String) PropertiesHelper.getAllValues
            (
                PropertiesLoader.getInstance().getProperties(typicalPropertiesURL), 
                new PropertyInfo[]
                {
                    new PropertyInfo_String("security_profile", "dbarq"),
                }
            )[0];
        }
    	
    	
    }
    
    
    public static void main(String[] args)
    {
    	loadProperties();
    	
    	
    	PeriodicalUserCheck  objPeriodicalUserCheck				= null;
    	
    	objPeriodicalUserCheck = new PeriodicalUserCheck();
    	
	    // A negative result means getBlock returned null; nothing has been acquired yet, so main
	    // just returns.
	    if (0 > objPeriodicalUserCheck.setGroupManagementBlock())
	    {
		    System.err.println("[PeriodicalUserCheck] ERROR: Can\u00b4 block entity : " + ModuleBlockConstants.GROUP_MAINTENANCE_ENTITY_TYPE_CODE);
	    	return;
	    }
    	
	    if (0 > objPeriodicalUserCheck.setUserManagementBlock())
	    {
            // The group block is already held, so it is released before giving up on the user
            // block.
            objPeriodicalUserCheck.releaseGroupManagementBlock();
		    System.err.println("[PeriodicalUserCheck] ERROR: Can\u00b4 block entity : " + ModuleBlockConstants.USER_MAINTENANCE_ENTITY_TYPE_CODE);
	        return;
	    }
	    
	    objPeriodicalUserCheck.userCheck();
	    
	    // Reached whatever userCheck did, because userCheck handles its own exceptions.
	    objPeriodicalUserCheck.releaseGroupManagementBlock();
	    
	    objPeriodicalUserCheck.releaseUserManagementBlock();
	    
	    // Status 0 is used regardless of what userCheck logged; the early returns above end main
	    // without calling System.exit.
	    System.exit(0);
    }
    
    
    private void userCheck()
	{
		IExpiredUserProcessor			objExpiredUserProcessor			= null;
		IExpiredAssigmentsProcessor		objExpiredAssigmentsProcessor	= null;
		Locale							objLocale						= Locale.getDefault();
		SecurityProcessFactory			objSecurityProcessFactory		= SecurityProcessFactory.getInstance();
		Connection						objConnection					= null;
	
		objConnection = Pool.getInstance().getConnection(strDBProfile, this.getClass().getName() + ".userCheck()");
	
		try
		{
			// Auto-commit is turned off so both processors' changes are held until the single
			// commit below.
			objConnection.setAutoCommit(false);
		
			objExpiredUserProcessor = objSecurityProcessFactory.getExpiredUserProcessor();
			if (null == objExpiredUserProcessor)
			{
				System.err.println("[PeriodicalUserCheck] ERROR: Can\u00b4t instanciate ExpiredUserProcessor");          
				// Returning here still runs finally, so the connection goes back to the pool with
				// nothing processed.
				return;
			}
		
			objExpiredAssigmentsProcessor = objSecurityProcessFactory.getExpiredAssigmentsProcessor();
			if (null == objExpiredAssigmentsProcessor)
			{
				System.err.println("[PeriodicalUserCheck] ERROR: Can\u00b4t instanciate ExpiredAssigmentsProcessor");          
				return;
			}
		
			objExpiredUserProcessor.proceed(objConnection, objLocale);
			// Runs after the expired user pass, on the same connection and inside the same
			// transaction.
			objExpiredAssigmentsProcessor.proceed(objConnection, objLocale);
			objConnection.commit();
		}
		catch(BusinessRuleException bre)
		{
			try {objConnection.rollback();} catch (SQLException e) {}
		
			System.err.println("[PeriodicalUserCheck] ERROR: " + bre.toString());
		}
		catch (Exception ex)
		{
			// Any failure rolls back both passes; rollback errors are ignored so that the original
			// error is the one logged.
			try {objConnection.rollback();} catch (SQLException e) {}
	      
			System.err.println("[PeriodicalUserCheck] ERROR: " + ex.toString());
			ex.printStackTrace();
		}
		finally
		{
			Pool.getInstance().freeConnection(strDBProfile, this.getClass().getName() + ".userCheck()", objConnection);
		}
		
		return;
	}
    
    
    protected int setGroupManagementBlock()
    {
        // Starts at -1 and becomes 0 only when BlockFactory returns a block, which matches the 0 >
        // check in main.
        int		retValue	= -1;
        
        _blGroupManagement = BlockFactory.getInstance().getBlock
        (
        	ModuleBlockConstants.GROUP_MAINTENANCE_ENTITY_TYPE_CODE,
            "0",
            null,
            "GCSS",
            "GCSS",
            this.getClass().getName()
        );
	
        if (null != _blGroupManagement)
        {
        	retValue = 0;
        }
	
        return retValue;
    }	    
	
    
    protected void releaseGroupManagementBlock()
    {
    	// Requires a prior successful setGroupManagementBlock; otherwise the field is still null.
    	_blGroupManagement.release();
    }
    
    
    protected int setUserManagementBlock()
    {
    	int		retValue	= -1;
    
    	_blUserManagement = BlockFactory.getInstance().getBlock
    	(
    		ModuleBlockConstants.USER_MAINTENANCE_ENTITY_TYPE_CODE,
    		"0",
    		null,
    		"GCSS",
    		"GCSS",
    		this.getClass().getName()
    	);
    
    	if (null != _blUserManagement)
    	{
    		retValue = 0;
    	}
    
    	return retValue;
    }
    
    
    protected void releaseUserManagementBlock()
    {
    	// Like the group release, valid only after setUserManagementBlock has returned 0.
    	_blUserManagement.release();
    }


    static Class classForName(String className)
    {
	    try
	    {
		    return Class.forName(className);
	    }
	    catch (ClassNotFoundException ex)
	    {
		    throw new NoClassDefFoundError(ex.getMessage());
	    }
    }	
	
	
    private static String		strDBProfile			= null;
}
