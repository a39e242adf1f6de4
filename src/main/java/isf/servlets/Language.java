/*
 * Mutable holder for a language code string; the no-argument constructor leaves the code null
 * until setLanguageCode is called.
 */
package isf.servlets;

public class Language 
	{
		private String _languageCode;
		
		/** Creates a new instance of Language */
		public Language() 
		{
		}
		
		public Language(String sLanguageCode) 
		{
			_languageCode = sLanguageCode;
		}
		
		public String getLanguageCode()
		{
			return _languageCode;
		}

		public void setLanguageCode(String sLanguageCode)
		{
			_languageCode = sLanguageCode;
		} 
		
	}
