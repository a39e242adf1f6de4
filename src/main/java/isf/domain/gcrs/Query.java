/*
 * Holds a query id and an ordered list of ArgumentList objects appended by addArgumentList.
 */
package isf.domain.gcrs;

import java.util.Vector;

public class Query {
	protected String _queryID = null;
	
	protected Vector _argumentLists = null;
	
	public Query(){
		_argumentLists = new Vector();
	}
	
	public String getQueryID(){
		return _queryID;
	}
	
	public void setQueryID(String queryID){
		_queryID = queryID;
	}
	
	public void addArgumentList(ArgumentList argumentList){
		_argumentLists.addElement(argumentList);
	}
	
	/**
	 * Returns the live Vector, so changes made by callers show in this query.
	 */
	public Vector getArgumentLists(){ 
		return _argumentLists;		
	}
}
