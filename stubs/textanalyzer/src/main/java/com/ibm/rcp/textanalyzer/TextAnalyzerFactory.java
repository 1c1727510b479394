/*
 * Stands in for the vendor text analyzer: its spell checker hands on to the office's own hunspell
 * component, its user dictionaries are files in this bundle's state location.
 */
package com.ibm.rcp.textanalyzer;

import com.ibm.rcp.textanalyzer.dictionarymanager.DictionaryManager;
import com.ibm.rcp.textanalyzer.spellchecker.SpellChecker;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionaryManager;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.FrameworkUtil;

/**
 * Entry point of the text analyzer: a new spell checker per call, one dictionary manager and one
 * user dictionary manager.
 */
public class TextAnalyzerFactory
{
	private static DictionaryManager dictionaryManager;
	private static UserDictionaryManager userDictionaryManager;

	public static SpellChecker getSpellCheckerInstance()
	{
		return new SpellChecker();
	}

	public static synchronized DictionaryManager getDictionaryManager()
	{
		if (dictionaryManager == null)
			dictionaryManager = new DictionaryManager();
		return dictionaryManager;
	}

	public static synchronized UserDictionaryManager getUserDictionaryManager()
	{
		if (userDictionaryManager == null)
			userDictionaryManager = new UserDictionaryManager(Platform.getStateLocation(
					FrameworkUtil.getBundle(TextAnalyzerFactory.class)).append("userdictionaries").toFile()); //$NON-NLS-1$
		return userDictionaryManager;
	}
}
