/*
 * Reads a first-page paging request from a DOM document, adding page size and cache type to
 * RequestQuerySystemDOMImp. Both values are found by tag name and parsed as decimal integers.
 */
package isf.servlets.gcqs;

public class PagingExecutionFirstRequestDOMImpl extends RequestQuerySystemDOMImp implements IPagingExecutionFirstRequest
{
	private final static String PAGE_SIZE_TAG_NAME = "page_size";
	private final static String CACHE_TYPE_TAG_NAME = "cache_type";
	
	/**
	 * Returned when no cache_type node exists; the cache_type description in the list result names
	 * 2 as "all queries".
	 */
	public static final int DEFAULT_CACHE_TYPE = 2;

	public PagingExecutionFirstRequestDOMImpl(org.w3c.dom.Document document)
	{
		super(document);
		
	}


	public int getPageSize() throws isf.servlets.InvalidRequest
	{
		try
		{
			org.w3c.dom.Node childNode = isf.xml.DOMHelper.getNodeByKey(_document, PAGE_SIZE_TAG_NAME);
			
			if(childNode==null)
			{
				// This InvalidRequest is caught below and rewrapped, so the caller sees its
				// toString as the message; a non-numeric value also becomes InvalidRequest.
				throw new isf.servlets.InvalidRequest("Missing mandatory node '"+PAGE_SIZE_TAG_NAME+"'");
			}
			
			return Integer.parseInt(isf.xml.DOMHelper.getNodeValue(childNode));
		}
		catch(Exception ex)
		{
			throw new isf.servlets.InvalidRequest(ex.toString());
		}

	} // getPageSize

	
	public int getCacheType() throws isf.servlets.InvalidRequest
	{
		try
		{
			org.w3c.dom.Node childNode = isf.xml.DOMHelper.getNodeByKey(_document, CACHE_TYPE_TAG_NAME);
			
			if(childNode==null)
			{
				return DEFAULT_CACHE_TYPE;
			}
			
			return Integer.parseInt(isf.xml.DOMHelper.getNodeValue(childNode));
		}
		catch(Exception ex)
		{
			throw new isf.servlets.InvalidRequest(ex.toString());
		}

	} // getCacheType

} // PagingExecutionFirstRequestDOMImpl
