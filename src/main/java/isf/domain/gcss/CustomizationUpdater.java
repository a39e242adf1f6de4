/*
 * Writes a user's customization text into that user's customization record.
 * generateCustomizationInfo checks that the user exists, the company exists, the user belongs to
 * that company and the company has customization text. It returns -1 to -4 for those failures in
 * that order, and 0 after copying the company text to the user. updateCustomizationInfo checks
 * only the user and stores the text it is given. Both paths finish in
 * updateUsersCustomizationInfo, which inserts the record if it is missing or updates it otherwise.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssCompany;
import isf.persistence.gcss.GcssCompanyCustomization;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserCustomization;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;

class CustomizationUpdater
    implements ICustomizationUpdater
{
    /**
     * Recorded as the update user when a new customization record is inserted.
     */
    protected static String GCSS_USER_ID = "GCSS";

    public int generateCustomizationInfo(final Connection conn, final Locale locale, final long userId, final long companyId)
        throws SQLException
    {
        // read user
        final GcssUser user = GcssUser.read(conn, userId);
        if (null == user)
        {
            Tracer.getInstance().log(getClass().getName()+".generateCustomizationInfo() :  Invalid user. User id: "+userId);
            return -1;
        }

        // read company
        final GcssCompany company = GcssCompany.read(conn, companyId);
        if (null == company)
        {
            Tracer.getInstance().log(getClass().getName()+".generateCustomizationInfo() :  Invalid company. Company id: "+companyId);
            return -2;
        }

        // verify company its the same from the user
        if (company.getCompanyId()!=user.getCompanyId())
        {
            Tracer.getInstance().log(getClass().getName()+".generateCustomizationInfo() :  User isn't part of specified company." + " User id: "+userId+". Company Id: "+companyId);
            return -3;
        }

        // read company customization
        final String companyCustomizationInfo = getCompanyCustomizationInfo(conn, companyId);
        if (null == companyCustomizationInfo)
        {
            Tracer.getInstance().log(getClass().getName()+".generateCustomizationInfo() :  Invalid company customization info : Company id: "+companyId);
            return -4;
        }

        // The company text replaces whatever customization the user had before.
        updateUsersCustomizationInfo(conn, userId, companyCustomizationInfo);

        return 0;
    }

    public int updateCustomizationInfo(final Connection conn, final Locale locale, final long userId, final String customizationInfo)
        throws SQLException
    {
        // read user
        final GcssUser user = GcssUser.read(conn, userId);
        if (null == user)
        {
            Tracer.getInstance().log(getClass().getName()+".updateCustomizationInfo() :  Invalid user. User id: "+userId);
            return -1;
        }

        // The text is passed through unchecked, so it may be null or empty.
        updateUsersCustomizationInfo(conn, userId, customizationInfo);

        return 0;
    }

    protected void updateUsersCustomizationInfo(final Connection conn, final long userId, final String customizationInfo)
        throws SQLException
    {
        // read customization record
        GcssUserCustomization userCustomization = GcssUserCustomization.read(conn, userId);
        if (null == userCustomization)
        {
            // A new record gets both dates set to the current time and its lock counter starting
            // at 0.
            userCustomization = new GcssUserCustomization();
            userCustomization.setUserId(userId);
            userCustomization.setCustomization(customizationInfo);
            userCustomization.setCreateDate(new Date(new java.util.Date().getTime()));
            userCustomization.setUpdateDate(new Date(new java.util.Date().getTime()));
            userCustomization.setUpdateUser(GCSS_USER_ID);
            userCustomization.setUpdateProgram(this.getClass().getName());
            userCustomization.setOptimistLock(0L);

            userCustomization.insert(conn);
        }
        else
        {
            // For an existing record only the text is set here before update is called.
            userCustomization.setCustomization(customizationInfo);
            try
            {
                userCustomization.update(conn);
            }
            catch (GcgcCorruptedRegisterException e)
            {
                // log
                System.err.println(getClass().getName()+".updateUsersCustomizationInfo(): "+e.toString());
                // The persistence exception is wrapped as the cause of an SQLException, so callers
                // of both public methods handle a single exception type.
                throw new SQLException(e.toString(), e);
            }
        }
    }

    protected String getCompanyCustomizationInfo(final Connection con, final long companyId)
        throws SQLException
    {
        final GcssCompanyCustomization gcssCompanyCustomization = GcssCompanyCustomization.read(con, companyId);

        if (null == gcssCompanyCustomization)
        {
            // A missing company record yields null, which generateCustomizationInfo turns into -4.
            return null;
        }

        return gcssCompanyCustomization.getCustomization();
    }
}
