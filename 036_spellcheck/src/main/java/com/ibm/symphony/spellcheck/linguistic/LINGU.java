package com.ibm.symphony.spellcheck.linguistic;

import com.sun.star.lang.Locale;

import java.util.ArrayList;
import java.util.List;

/**
 * Constant collections and utility functions for lingu components. 
 */
public class LINGU {

	/**
	 * One language/country pair of ALL_LOCALES; the country may be an empty string, as for "ms" or
	 * "eu".
	 */
	static class LocaleEntry 
	{
		String	aLangStr;
		String	aCountryStr;
		
		public LocaleEntry( String aLang, String aCountry )
		{
			aLangStr = aLang;
			aCountryStr = aCountry;
		}
	}

	public static Object MUTEX = new Object();
	
	//	All the locales we know
	public static final LocaleEntry[] ALL_LOCALES= {
			new LocaleEntry( "ar", "SA" ),			//Arabic(Saudi Arabia)		  1025
			new LocaleEntry( "ar", "EG" ),			//Arabic(Egypt)				3073
			new LocaleEntry( "ar", "AE" ),			//Arabic(U.A.E.)			14337
			new LocaleEntry( "ar", "IQ" ),			//Arabic(Iraq)				2049
			new LocaleEntry( "ar", "LY" ),			//Arabic(Libya)				4097
			new LocaleEntry( "ar", "DZ" ),			//Arabic(Algeria)			5121
			new LocaleEntry( "ar", "MA" ),			//Arabic(Morocco)			6145
			new LocaleEntry( "ar", "TN" ),			//Arabic(Tunisia)			7169
			new LocaleEntry( "ar", "OM" ),			//Arabic(Oman)				8193
			new LocaleEntry( "ar", "YE" ),			//Arabic(Yemen)				9217
			new LocaleEntry( "ar", "SY" ),			//Arabic(Syria)				10241
			new LocaleEntry( "ar", "JO" ),			//Arabic(Jordan)			11265
			new LocaleEntry( "ar", "LB" ),			//Arabic(Lebanon)			12289
			new LocaleEntry( "ar", "KW" ),			//Arabic(Kuwait)			13313
			new LocaleEntry( "ar", "BH" ),			//Arabic(Bahrain)			15361
			new LocaleEntry( "ar", "QA" ),			//Arabic(Qatar)				16385
			new LocaleEntry( "pt", "PT" ),			//Portuguese(Portugal)		2070
			new LocaleEntry( "pt", "BR" ),			//Portuguese(Brazil)		1046
			new LocaleEntry( "en", "US" ),			//English(United States)	1033
			new LocaleEntry( "en", "GB" ),			//English(United Kingdom)	2057
			new LocaleEntry( "en", "AU" ),			//English(Australia)		3081
			new LocaleEntry( "en", "CA" ),			//English(Canada)			4105
			new LocaleEntry( "en", "NZ" ),			//English(New Zealand)		5129
			new LocaleEntry( "en", "IE" ),			//English(Ireland)			6153
			new LocaleEntry( "en", "ZA" ),			//English(South Africa)		7177
			new LocaleEntry( "en", "JM" ),			//English(Jamaica)			8201
			new LocaleEntry( "en", "BS" ),			//English(Bahamas)
			new LocaleEntry( "en", "BZ" ),			//English(Belize)			10249
			new LocaleEntry( "en", "TT" ),			//English(Trinidad)			11273
			new LocaleEntry( "en", "ZW" ),			//English(Zimbabwe)			12297
			new LocaleEntry( "en", "PH" ),			//English(Philippines)		13321
			new LocaleEntry( "en", "HK" ),			//English(Hong Kong)		15369
			new LocaleEntry( "en", "BE" ),			//English(Belgium)
			new LocaleEntry( "en", "IN" ),			//English(India)			16393
			new LocaleEntry( "en", "SG" ),			//English(Singapore)
			new LocaleEntry( "zh", "HK" ),			//Chinese(Hong Kong SAR)	3076
			new LocaleEntry( "zh", "SG" ),			//Chinese(Singapore)		4100
			new LocaleEntry( "zh", "MO" ),			//Chinese(Macao SAR)		5124
			new LocaleEntry( "zh", "TW" ),			//Chinese(Taiwan)			1028
			new LocaleEntry( "zh", "CN" ),			//Chinese(PRC)				2052
			new LocaleEntry( "sv", "SE" ),			//Sv(Sweden)				1053
			new LocaleEntry( "sv", "FI" ),			//Sv(Finland)				2077
			new LocaleEntry( "sh", "YU" ),			//Serbo-Croatian
			new LocaleEntry( "sh", "CS" ),			//Abbr
			new LocaleEntry( "sr", "YU" ),			//Serbian
			new LocaleEntry( "sr", "CS" ),			//Abbr
			new LocaleEntry( "es", "ES" ),			//Spanish(Spain - Traditional)	1034
			new LocaleEntry( "es", "MX" ),			//Spanish(Mexico)			2058
			new LocaleEntry( "es", "GT" ),			//Spanish(Guatemala)		4106
			new LocaleEntry( "es", "CR" ),			//Spanish(Costa Rica)		5130
			new LocaleEntry( "es", "PA" ),			//Spanish(Panama)			6154
			new LocaleEntry( "es", "DO" ),			//Spanish(Dominican)		7178
			new LocaleEntry( "es", "VE" ),			//Spanish(Venezuela)		8202
			new LocaleEntry( "es", "CO" ),			//Spanish(Colombia)			9226
			new LocaleEntry( "es", "PE" ),			//Spanish(Peru)				10250
			new LocaleEntry( "es", "AR" ),			//Spanish(Argentina)		11274
			new LocaleEntry( "es", "EC" ),			//Spanish(Ecuador)			12298
			new LocaleEntry( "es", "CL" ),			//Spanish(Chile)			13322
			new LocaleEntry( "es", "UY" ),			//Spanish(Uruguay)			14346
			new LocaleEntry( "es", "PY" ),			//Spanish(Paraguay)			15370
			new LocaleEntry( "es", "BO" ),			//Spanish(Bolivia)			16394
			new LocaleEntry( "es", "SV" ),			//Spanish(El Salvador)		17418
			new LocaleEntry( "es", "HN" ),			//Spanish(Honduras)			18442
			new LocaleEntry( "es", "NI" ),			//Spanish(Nicaragua)		19466
			new LocaleEntry( "es", "PR" ),			//Spanish(Puerto Rico)		20490
			new LocaleEntry( "es", "US" ),			//Spanish(US)				21514
			new LocaleEntry( "fr", "BE" ),			//French(Belgium)			2060
			new LocaleEntry( "fr", "CA" ),			//French(Canada)			3084
			new LocaleEntry( "fr", "CH" ),			//French(Switzerland)		4108
			new LocaleEntry( "fr", "FR" ),			//French(France)			1036
			new LocaleEntry( "fr", "LU" ),			//French(Luxembourg)		5132
			new LocaleEntry( "fr", "MC" ),			//French(Monaco)			6156
			new LocaleEntry( "fr", "CM" ),			//Cameroon
			new LocaleEntry( "fr", "CI" ),			//Ivory Coast (Cote d'Ivoire)
			new LocaleEntry( "fr", "ML" ),			//Mali
			new LocaleEntry( "fr", "SN" ),			//Senegal
			new LocaleEntry( "fr", "CD" ),			//Congo (Democratic)
			new LocaleEntry( "de", "DE" ),			//German(Germany)			1031
			new LocaleEntry( "de", "CH" ),			//German(Switzerland)		2055
			new LocaleEntry( "de", "AT" ),			//German(Austria)			3079
			new LocaleEntry( "de", "LU" ),			//German(Luxembourg)		4103
			new LocaleEntry( "de", "LI" ),			//German(Liechtenstein)		5127
			new LocaleEntry( "it", "IT" ),			//Italian(Italy)			1040
			new LocaleEntry( "it", "CH" ),			//Italian(Switzerland)		2064
			new LocaleEntry( "nl", "NL" ),			//Dutch(Netherlands)		1043
			new LocaleEntry( "nl", "BE" ),			//Dutch(Belgium)			2067
			new LocaleEntry( "ko", "KR" ),			//Korean(Korea)				1042
			new LocaleEntry( "ko", "KR" ),			//johab
			new LocaleEntry( "ko", "KP" ),			//Korean(North Korea)
			new LocaleEntry( "hr", "HR" ),
			new LocaleEntry( "hr", "HR" ),
			new LocaleEntry( "ro", "RO" ),			//1048
			new LocaleEntry( "ro", "MD" ),
			new LocaleEntry( "ms", "" ),
			new LocaleEntry( "ms", "MY" ),
			new LocaleEntry( "ms", "BN" ),
			new LocaleEntry( "lt", "LT" ),			//modern sort		//1063
			new LocaleEntry( "lt", "LT" ),			//classic sort
			new LocaleEntry( "ks", "" ),
			new LocaleEntry( "ks", "IN" ),
			new LocaleEntry( "ne", "NP" ),
			new LocaleEntry( "ne", "IN" ),
			new LocaleEntry( "ca", "ES" ),
			new LocaleEntry( "ca", "AD" ),
			new LocaleEntry( "st", "LS" ),
			new LocaleEntry( "st", "ZA" ),
			new LocaleEntry( "tn", "BW" ),
			new LocaleEntry( "tn", "ZA" ),
			new LocaleEntry( "af", "ZA" ),			//1078
			new LocaleEntry( "sq", "AL" ),			//1052
			new LocaleEntry( "da", "DK" ),			//1030
			new LocaleEntry( "el", "GR" ),			//1032
			new LocaleEntry( "ja", "JP" ),			//1041
			new LocaleEntry( "fi", "FI" ),			//1035
			new LocaleEntry( "ru", "RU" ),			//1049
			new LocaleEntry( "eu", "" ),			//1069
			new LocaleEntry( "bg", "BG" ),			//1026
			new LocaleEntry( "cs", "CZ" ),			//1029
			new LocaleEntry( "cz", "" ),			//1029 deprecated
			new LocaleEntry( "et", "EE" ),			//1061
			new LocaleEntry( "fo", "DK" ),			//1080
			new LocaleEntry( "fa", "" ),			//1065
			new LocaleEntry( "he", "IL" ),			//1037
			new LocaleEntry( "iw", "IL" ),			//1037 deprecated
			new LocaleEntry( "hu", "HU" ),			//1038
			new LocaleEntry( "is", "IS" ),			//1039
			new LocaleEntry( "id", "ID" ),
			new LocaleEntry( "in", "ID" ),			//deprecated
			new LocaleEntry( "no", "NO" ),			//Norwegian
			new LocaleEntry( "nb", "NO" ),			//or Bokmal			1044
			new LocaleEntry( "nn", "NO" ),			//Norwegian Nynorsk	2068
			new LocaleEntry( "pl", "PL" ),			//1045
			new LocaleEntry( "rm", "" ),			//1047
			new LocaleEntry( "sk", "SK" ),			//1051
			new LocaleEntry( "sl", "SI" ),			//1060
			new LocaleEntry( "tr", "TR" ),			//1055
			new LocaleEntry( "uk", "UA" ),			//1058
			new LocaleEntry( "vi", "VN" ),			//1066
			new LocaleEntry( "lv", "LV" ),			//1062
			new LocaleEntry( "mk", "MK" ),			//1071
			new LocaleEntry( "th", "TH" ),
			new LocaleEntry( "hy", "AM" ),
			new LocaleEntry( "az", "" ),
			new LocaleEntry( "bn", "IN" ),
			new LocaleEntry( "kk", "KZ" ),
			new LocaleEntry( "ur", "IN" ),
			new LocaleEntry( "hi", "IN" ),
			new LocaleEntry( "gu", "IN" ),
			new LocaleEntry( "kn", "IN" ),
			new LocaleEntry( "as", "IN" ),
			new LocaleEntry( "ml", "IN" ),
			new LocaleEntry( "mr", "IN" ),
			new LocaleEntry( "or", "IN" ),
			new LocaleEntry( "pa", "IN" ),
			new LocaleEntry( "sa", "IN" ),
			new LocaleEntry( "sd", "IN" ),
			new LocaleEntry( "ta", "IN" ),
			new LocaleEntry( "te", "IN" ),
			new LocaleEntry( "be", "BY" ),
			new LocaleEntry( "fy", "NL" ),
			new LocaleEntry( "ga", "IE" ),
			new LocaleEntry( "gd", "GB" ),
			new LocaleEntry( "gl", "ES" ),
			new LocaleEntry( "ka", "GE" ),
			new LocaleEntry( "km", "KH" ),
			new LocaleEntry( "ky", "KG" ),
			new LocaleEntry( "lo", "LA" ),
			new LocaleEntry( "mt", "MT" ),
			new LocaleEntry( "mn", "MN" ),
			new LocaleEntry( "mo", "MD" ),
			new LocaleEntry( "sw", "KE" ),
			new LocaleEntry( "tg", "TJ" ),
			new LocaleEntry( "bo", "CN" ),
			new LocaleEntry( "ts", "ZA" ),
			new LocaleEntry( "tk", "TM" ),
			new LocaleEntry( "cy", "GB" ),
			new LocaleEntry( "xh", "ZA" ),
			new LocaleEntry( "zu", "ZA" ),
			new LocaleEntry( "rw", "RW" ),
			new LocaleEntry( "mi", "NZ" ),
			new LocaleEntry( "la", "" ),
			new LocaleEntry( "eo", "" )
	};

	/**
	 * Returns the countries listed for a language, in table order, with duplicates kept. For
	 * example, "ko" gives "KR", "KR", "KP", and "ms" gives "", "MY", "BN". An unknown or null
	 * language gives a zero-length array. Only the first contiguous run of a language is
	 * collected, so entries for one language must stay adjacent in ALL_LOCALES.
	 */
	public static String[] getCountriesbyLang( String langStr )
	{
		boolean bfind = false;
		List<String> aCountryList = new ArrayList<String>();
		for( int i= 0, total = ALL_LOCALES.length; i < total; i++ )
		{
			//Needs use letter sensitive compare
			if( ALL_LOCALES[i].aLangStr.equals(langStr) )
			{
				aCountryList.add( ALL_LOCALES[i].aCountryStr);
				bfind = true;
			}
			else if( bfind )
			{
				// The run for this language has ended; a later entry with the same language would
				// be ignored.
				break;
			}
		}
		String[] acountries = new String[aCountryList.size()];
		// With no matches, the array has zero length and nothing is copied.
		System.arraycopy( aCountryList.toArray(), 0, acountries,0,acountries.length );
		
		return acountries;
		
	}
	/**
	 * True only for the four locale strings that have an alternate name, compared ignoring case.
	 * This must list the same pairs that convert2AnotherName maps. A null argument throws a
	 * NullPointerException.
	 */
	public static boolean hasSecondCodeNames( String localeStr )
	{
		if( localeStr.compareToIgnoreCase( "he-IL")== 0 
		|| localeStr.compareToIgnoreCase( "iw-IL") ==0 
		|| localeStr.compareToIgnoreCase( "ca-ES")== 0
		|| localeStr.compareToIgnoreCase( "ca-CT") ==0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Swaps he-IL with iw-IL and ca-ES with ca-CT, matching regardless of case. The result is in
	 * the fixed spelling, so "HE-il" gives "iw-IL". Any other string is returned unchanged, with
	 * its case kept.
	 */
	public static String convert2AnotherName( String localeStr )
	{
		if( localeStr.compareToIgnoreCase( "he-IL")== 0 )
		{
			return "iw-IL";
		}
		else if (localeStr.compareToIgnoreCase( "iw-IL") ==0 ) 
		{
			return "he-IL";
		}
		else if ( localeStr.compareToIgnoreCase( "ca-ES")== 0 )
		{
			return "ca-CT";
		}
		else if (localeStr.compareToIgnoreCase( "ca-CT") ==0 )
		{
			return "ca-ES";
		}
		
		return localeStr;//not changed
	}


	
	/**
	 * Converts a Locale to a String in the (probably un-) official iso format of
	 * language-country
	 *
	 * @param aLocale
	 * 		is the Locale to be converted
	 *
	 * @returns
	 * 		iso format of language-country or <code>mul-XX</code> if both strings
	 * 		are empty.
	 *
	 * @attention
	 * 		does allow partially empty lang/country strings.
	 */
	public static String locale2IsoString(Locale aLocale)
	{
		// "mul-XX" is returned only when both parts are empty. A single empty part still yields a
		// hyphen: Language "en" with Country "" gives "en-", and Language "" with Country "US"
		// gives "-US".
		if( !(aLocale.Country.length() == 0 && aLocale.Language.length() == 0) )
            return new String(aLocale.Language + "-" + aLocale.Country);
        return "mul-XX";
	}
	
	/**
	 * Converts a String in the (probably unofficial) iso format of
	 * language-country to a proper locale
	 *
	 * @param aIsoString
	 * 		String to be converted
	 *
	 * @returns
	 * 		locale created from ISO string. If aIsoString is  <code>mul-XX</code>
	 * 		an empty locale is returned.
	 *
	 * @exception
	 * 		throws an <code>IllegalArgumentException</code> if aIsoString is invalid.
	 */
	public static Locale IsoString2Locale(String aIsoString) throws IllegalArgumentException
	{
        // "mul-XX" is matched ignoring case and maps back to a default Locale, the reverse of
        // locale2IsoString. A null string throws a NullPointerException here.
        if (aIsoString.equalsIgnoreCase("mul-XX"))
            return new Locale();

		Locale lcl = new Locale();
		// The split is at the first hyphen only. "en-US" gives "en" and "US", "zh-Hant-TW" gives
		// "zh" and "Hant-TW", and "en-" gives "en" and "".
		int pos = aIsoString.indexOf('-');
        
		// This is java.lang.IllegalArgumentException, which is unchecked, so callers are not
		// forced to handle it.
		if (-1 == pos)
			throw new IllegalArgumentException("Invalid ISO string");

		lcl.Language = aIsoString.substring(0, pos);
        lcl.Country = aIsoString.substring(pos + 1, aIsoString.length());
            
		return lcl;
	}

}
