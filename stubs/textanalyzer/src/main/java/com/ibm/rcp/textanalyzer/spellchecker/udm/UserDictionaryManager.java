/*
 * Stands in for the vendor text analyzer: the user dictionaries, files named after the dictionary
 * in one folder per locale ("en-US", "mul-XX" for all languages).
 */
package com.ibm.rcp.textanalyzer.spellchecker.udm;

import com.ibm.rcp.textanalyzer.TextAnalyzerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserDictionaryManager
{
	private static final Logger logger = Logger.getLogger(UserDictionaryManager.class.getName());

	private final File root;
	/** Keyed by locale + "/" + name; one object per dictionary, so all users see its changes. */
	private final Map<String, UserDictionary> dictionaries = new LinkedHashMap<String, UserDictionary>();

	public UserDictionaryManager(File root)
	{
		this.root = root;
		File[] locales = root.listFiles(File::isDirectory);
		for (int i = 0; locales != null && i < locales.length; i++)
		{
			for (File file : locales[i].listFiles(File::isFile))
			{
				try
				{
					dictionaries.put(locales[i].getName() + "/" + file.getName(), new UserDictionary(file, locales[i].getName(), file.getName())); //$NON-NLS-1$
				}
				catch (IOException e)
				{
					logger.log(Level.WARNING, "Cannot read " + file, e); //$NON-NLS-1$
				}
			}
		}
	}

	/** The dictionaries of the locale; "*" gives all of them. */
	public synchronized UserDictionary[] getUserDictionaries(String locale)
	{
		List<UserDictionary> found = new ArrayList<UserDictionary>();
		for (UserDictionary dictionary : dictionaries.values())
		{
			if ("*".equals(locale) || dictionary.getFile().getParentFile().getName().equals(locale)) //$NON-NLS-1$
				found.add(dictionary);
		}
		return found.toArray(new UserDictionary[found.size()]);
	}

	/** Null when the locale has no dictionary of that name. */
	public synchronized UserDictionary getUserDictionary(String locale, String name)
	{
		return dictionaries.get(locale + "/" + name); //$NON-NLS-1$
	}

	/** An empty dictionary, or the one of that locale and name that exists. */
	public synchronized UserDictionary createUserDictionary(String locale, String name) throws TextAnalyzerException
	{
		UserDictionary dictionary = getUserDictionary(locale, name);
		if (dictionary == null)
		{
			try
			{
				dictionary = new UserDictionary(new File(new File(root, locale), name), locale, name);
			}
			catch (IOException e)
			{
				throw new TextAnalyzerException("Cannot create " + name, e); //$NON-NLS-1$
			}
			dictionary.save();
			dictionaries.put(locale + "/" + name, dictionary); //$NON-NLS-1$
		}
		return dictionary;
	}

	public synchronized boolean deleteUserDictionary(UserDictionary dictionary) throws TextAnalyzerException
	{
		if (dictionaries.values().remove(dictionary))
			return dictionary.getFile().delete();
		return false;
	}
}
