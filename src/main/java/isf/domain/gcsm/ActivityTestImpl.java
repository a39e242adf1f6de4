/*
 * A test activity that prints the entity id, its type id, its own class name, every property and
 * every parameter to standard output. It then returns 0. It reads nothing else and changes no
 * state.
 */
package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class ActivityTestImpl
	implements IActivity
{

	ActivityTestImpl()
	{
	}

	/**
	 * propertyNames also walks any default Properties chained into props, so those are printed
	 * too. Parameter keys and values are cast to String, so any other type throws
	 * ClassCastException. A null props or parameters throws NullPointerException before anything
	 * is listed.
	 */
	public long execute(Connection conn, Session session, long entityId, long entityTypeId, long iEventId, Map parameters, Properties props)
		throws BasicActivityException
	{
		Map params = null;
		System.out.println((new StringBuilder()).append(" Current State Id  = ").append(entityId).append(" of type ").append(entityTypeId).toString());
		System.out.println((new StringBuilder()).append(" Ejecuting activity : ").append(getClass().getName()).toString());
		System.out.println(" Properties : ");
		Enumeration enumKey = props.propertyNames();
		do
		{
			if(!enumKey.hasMoreElements())
				break;
			String key = (String)enumKey.nextElement();
			String value = props.getProperty(key);
			System.out.println((new StringBuilder()).append(key).append(" = ").append(value).toString());
		} while(true);
		Iterator itParameters = parameters.keySet().iterator();
		String roleName = null;
		String roleUndId = null;
		System.out.println(" Parametros : ");
		do
		{
			if(!itParameters.hasNext())
				break;
			String parameterName = (String)itParameters.next();
			String parameterValue = (String)parameters.get(parameterName);
			System.out.println((new StringBuilder()).append(parameterName).append(" = ").append(parameterValue).toString());
		} while(true);
		return 0L;
	}
}
