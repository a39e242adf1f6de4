package isf.domain.gcoms;

import java.util.Vector;

/**
 * An attribute of a key: a name and its list of values. In GCOMS_VALUE.VALUE_DATA the values are
 * stored one after another, each as its length, ':' and its text ("3:abc2:de").
 */
class Attr{
	private String strName;
	private Vector vValues = new Vector();

	public Attr(String name){
		this.strName = name;
	}

	public Attr(String name, String[] values){
		this(name);
		for(int i = 0; i < values.length; i++)
			vValues.add(values[i]);
	}

	public String getName(){
		return strName;
	}

	public int getValueCount(){
		return vValues.size();
	}

	public String getValue(int i){
		return (String) vValues.get(i);
	}

	public String serializeValues(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < vValues.size(); i++)
			sb.append(getValue(i).length()).append(':').append(getValue(i));
		return sb.toString();
	}

	/**
	 * Null (no values: the database keeps "" as NULL) leaves the list empty.
	 */
	public void deserializeValues(String strData){
		vValues.clear();
		int i = 0;
		while(strData != null && i < strData.length()){
			int iColon = strData.indexOf(':', i);
			int iEnd = iColon + 1 + Integer.parseInt(strData.substring(i, iColon));
			vValues.add(strData.substring(iColon + 1, iEnd));
			i = iEnd;
		}
	}
}
