/*
 * Stands in for the vendor text analyzer: finds the shared dictionaries of a locale among the
 * office's hunspell dictionaries.
 */
package com.ibm.rcp.textanalyzer.dictionarymanager;

import com.ibm.rcp.textanalyzer.spellchecker.SpellChecker;

import java.util.Arrays;

public class DictionaryManager
{
	/** One dictionary when the office has a hunspell dictionary for the locale, else none. */
	public DictionaryInfo[] getDictionaryInfoByLocale(String locale)
	{
		if (Arrays.asList(new SpellChecker().getSupportedLocales()).contains(locale))
			return new DictionaryInfo[] { new DictionaryInfo(locale) };
		return new DictionaryInfo[0];
	}
}
