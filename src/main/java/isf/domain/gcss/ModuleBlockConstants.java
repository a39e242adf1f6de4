/*
 * Entity type codes that PeriodicalUserCheck passes to BlockFactory to block group and user
 * maintenance.
 */
package isf.domain.gcss;

public final class ModuleBlockConstants
{

    /**
     * @roseuid 38F14C5A0303
     */


    public static String GROUP_MAINTENANCE_ENTITY_TYPE_CODE		= "GROUP_MAINTENANCE";
    public static String USER_MAINTENANCE_ENTITY_TYPE_CODE		= "USER_MAINTENANCE";


}
