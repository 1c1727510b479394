/*
 * Stands in for the vendor text analyzer: a shared dictionary, here the office's hunspell
 * dictionary of one locale.
 */
package com.ibm.rcp.textanalyzer.dictionarymanager;

public class DictionaryInfo
{
	private final String locale;

	public DictionaryInfo(String locale)
	{
		this.locale = locale;
	}

	/** The locale as "lang-COUNTRY". */
	public String getLocale()
	{
		return locale;
	}
}
