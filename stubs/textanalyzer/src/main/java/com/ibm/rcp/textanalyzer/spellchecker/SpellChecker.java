/*
 * Stands in for the vendor text analyzer's spell checker: the words of a text are looked up in the
 * user dictionaries first, then checked by the office's own hunspell component (reached through
 * the program's office connection).
 */
package com.ibm.rcp.textanalyzer.spellchecker;

import com.ibm.rcp.textanalyzer.dictionarymanager.DictionaryInfo;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionary;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserWord;
import com.ibm.symphony.core.service.ConnectionService;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.Locale;
import com.sun.star.linguistic2.XSpellAlternatives;
import com.sun.star.linguistic2.XSpellChecker;
import com.sun.star.uno.UnoRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public class SpellChecker
{
	/** Implementation name of the office's hunspell spell checker. */
	private static final String HUNSPELL = "org.openoffice.lingu.MySpellSpellChecker"; //$NON-NLS-1$
	private static final PropertyValue[] NO_PROPERTIES = new PropertyValue[0];
	/** The words of a text: what stands between white space, as the office hands them over. */
	private static final Pattern WORD = Pattern.compile("\\S+"); //$NON-NLS-1$

	private XSpellChecker office;
	private DictionaryInfo[] sharedDictionaries = new DictionaryInfo[0];
	private UserDictionary[] userDictionaries = new UserDictionary[0];
	private final Set<String> ignoredWords = new HashSet<String>();

	/** The locales of the office's hunspell dictionaries, as "lang-COUNTRY". */
	public String[] getSupportedLocales()
	{
		Locale[] locales = office().getLocales();
		String[] names = new String[locales.length];
		for (int i = 0; i < locales.length; i++)
			names[i] = locales[i].Language + "-" + locales[i].Country; //$NON-NLS-1$
		return names;
	}

	public void setLocale(String locale, DictionaryInfo[] shared, UserDictionary[] user)
	{
		sharedDictionaries = shared == null ? new DictionaryInfo[0] : shared;
		userDictionaries = user == null ? new UserDictionary[0] : user;
	}

	/**
	 * The misspelled words of the text, each with at most maxSuggestions proposals; with
	 * firstOnly, the first one alone.
	 */
	public MisspelledWord[] checkSpelling(String text, int maxSuggestions, boolean firstOnly)
	{
		List<MisspelledWord> misspelled = new ArrayList<MisspelledWord>();
		Matcher words = WORD.matcher(text);
		while (words.find())
		{
			String word = words.group();
			if (isCorrect(word))
				continue;
			misspelled.add(new MisspelledWord(word, words.start(), getSuggestions(word, maxSuggestions, 1)));
			if (firstOnly)
				break;
		}
		return misspelled.toArray(new MisspelledWord[misspelled.size()]);
	}

	/** At most max proposals for the word from the shared dictionaries (source 1). */
	public String[] getSuggestions(String word, int max, int source)
	{
		List<String> proposals = new ArrayList<String>();
		for (int i = 0; i < sharedDictionaries.length && max > 0; i++)
		{
			try
			{
				XSpellAlternatives alternatives = office().spell(word, toLocale(sharedDictionaries[i].getLocale()), NO_PROPERTIES);
				if (alternatives != null)
					proposals.addAll(Arrays.asList(alternatives.getAlternatives()));
			}
			catch (com.sun.star.lang.IllegalArgumentException e)
			{
				throw new IllegalArgumentException(e);
			}
		}
		return proposals.subList(0, Math.min(max, proposals.size())).toArray(new String[0]);
	}

	public boolean addIgnoreWord(String word)
	{
		return ignoredWords.add(word);
	}

	public void dispose()
	{
		office = null;
		ignoredWords.clear();
	}

	/**
	 * A user word decides: positive entries (type 1) are correct, negative ones (type 2) wrong.
	 * Other words are correct when a shared dictionary holds them, or when there is none.
	 */
	private boolean isCorrect(String word)
	{
		if (ignoredWords.contains(word))
			return true;
		for (UserDictionary dictionary : userDictionaries)
		{
			if (dictionary == null)
				continue;
			for (UserWord entry : dictionary.getUserWords())
			{
				if (entry.getUserWord().equals(word))
					return entry.getType() != 2;
			}
		}
		try
		{
			for (DictionaryInfo shared : sharedDictionaries)
			{
				if (office().isValid(word, toLocale(shared.getLocale()), NO_PROPERTIES))
					return true;
			}
		}
		catch (com.sun.star.lang.IllegalArgumentException e)
		{
			throw new IllegalArgumentException(e);
		}
		return sharedDictionaries.length == 0;
	}

	private static Locale toLocale(String name)
	{
		int dash = name.indexOf('-');
		return new Locale(name.substring(0, dash), name.substring(dash + 1), ""); //$NON-NLS-1$
	}

	/** The office's hunspell component, created through the program's office connection. */
	private XSpellChecker office()
	{
		if (office == null)
		{
			BundleContext context = FrameworkUtil.getBundle(SpellChecker.class).getBundleContext();
			ConnectionService connection = context.getService(context.getServiceReference(ConnectionService.class));
			try
			{
				office = UnoRuntime.queryInterface(XSpellChecker.class, connection.getServiceFactory().createInstance(HUNSPELL));
			}
			catch (com.sun.star.uno.Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		return office;
	}
}
