/*
 * Picks a Locale from the session's language and country when both codes exist and form a locale
 * with three-letter ISO equivalents. Otherwise it uses InternationalizationManager's current
 * country and language, and last the JVM default, with a logged warning.
 */
package isf.util;

import isf.servlets.Country;
import isf.servlets.InternationalizationManager;
import isf.servlets.Language;
import isf.servlets.Session;
import isf.util.log.Log;

import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleHelper
	{
		public static Locale getLocale(Session session)
			{
				Locale locale = null ;
				
				// Without a session the configured locale is taken without the ISO3 check that the
				// other overload applies.
				if (null == session)
					{
						locale = getConfigurationLocale();
						
						if(null == locale)
							{
								Log.getInstance().warning("Can't locate configuration locale. Using default locale.");
								
								locale = Locale.getDefault() ;
							}
						
					} 
				else
					{
						Country country = session.getCountry() ;
						
						Language language = session.getLanguage() ;
						
						locale = getLocale( country, language ) ;
						
					}
				
				return locale ;	
			}	
	
		public static Locale getLocale(Country country, Language language)
		{
			Locale locale = null;
			// All four values must be non-null for the given pair to be tried; otherwise it goes
			// straight to the configured locale.
			if (country != null && language != null && country.getCountryCode() != null && language.getLanguageCode() != null)
			{
				locale = new Locale(language.getLanguageCode(), country.getCountryCode());
				if (locale == null || !checkIfLocaleIsValid(locale))
				{
					// A pair that fails the check falls back to the configured locale, which must
					// pass the same check before it is used.
					locale = getConfigurationLocale();

					boolean bIsLocalValid = false ;
						
					if (null != locale)
						{
							bIsLocalValid = checkIfLocaleIsValid(locale) ;							
						}
						
					if(false == bIsLocalValid)
						{
							Log.getInstance().warning("Can't locate configuration locale. Using default locale.");
							locale = Locale.getDefault();
						}					
				}
			}
			else
			{
				locale = getConfigurationLocale();
				boolean bIsLocalValid = false ;
				if (null != locale) bIsLocalValid = checkIfLocaleIsValid(locale) ;
				if(false == bIsLocalValid)
				{
					Log.getInstance().warning("Can't locate configuration locale. Using default locale.");
					locale = Locale.getDefault();
				}
			}
			return locale;
		}
		
		private static boolean checkIfLocaleIsValid(Locale locale)
			{
				boolean bValidLocale = false ;
				
				try
					{
						// For en_US these give "eng" and "USA"; a code without a three-letter
						// equivalent throws MissingResourceException, and an empty code gives an
						// empty string, both counted invalid.
						String country = locale.getISO3Country() ;
						
						String language = locale.getISO3Language() ;
						
						if (null != country && null != language)
							{
								if (country.length() > 0 && language.length() > 0)
									{
										bValidLocale = true ;
									}
							}
					}
				catch (MissingResourceException mre)
					{
						bValidLocale = false ;
					}
				
				return bValidLocale ;
			}
		
		
		private static Locale getConfigurationLocale()
			{
				Locale configLocale = null ;
				
				Country configCountry = null ;
				
				Language configLanguage = null ;
				
				InternationalizationManager im = InternationalizationManager.getInstance() ;
				
				configCountry = im.getCurrentCountry() ;
				
				configLanguage = im.getCurrentLanguage() ;
				
				// Null is returned unless both configured objects and their codes are non-null.
				if (configCountry != null && configLanguage != null && configCountry.getCountryCode() != null && configLanguage.getLanguageCode() != null)
					{
						configLocale = new Locale( configLanguage.getLanguageCode(), configCountry.getCountryCode() ) ;
					}
				
				return configLocale ;	
			}	
	}
