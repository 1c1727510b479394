/*
 * Stands in for the vendor text analyzer: a user dictionary kept in a file, one entry a line
 * ("type<TAB>word<TAB>replacement").
 */
package com.ibm.rcp.textanalyzer.spellchecker.udm;

import com.ibm.rcp.textanalyzer.TextAnalyzerException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UserDictionary
{
	private final File file;
	private final String locale;
	private final String name;
	private final List<UserWord> words = new ArrayList<UserWord>();

	UserDictionary(File file, String locale, String name) throws IOException
	{
		this.file = file;
		this.locale = locale;
		this.name = name;
		if (file.isFile())
		{
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				String[] fields = line.split("\t", 3); //$NON-NLS-1$
				if (fields.length < 2)
					continue;
				UserWord word = new UserWord();
				word.setType(Integer.parseInt(fields[0]));
				word.setUserWord(fields[1]);
				word.setReplaceWord(fields.length > 2 ? fields[2] : ""); //$NON-NLS-1$
				words.add(word);
			}
		}
	}

	public String getName() throws TextAnalyzerException
	{
		return name;
	}

	/** The locale as "lang-COUNTRY", or "mul-XX" for all languages. */
	public String getLocale() throws TextAnalyzerException
	{
		return locale;
	}

	public synchronized UserWord[] getUserWords()
	{
		return words.toArray(new UserWord[words.size()]);
	}

	/** Adds the entry, replacing one of the same word, and writes the file. */
	public synchronized boolean addUserWord(UserWord word) throws TextAnalyzerException
	{
		remove(word.getUserWord());
		words.add(word);
		save();
		return true;
	}

	public synchronized boolean removeUserWord(String word) throws TextAnalyzerException
	{
		boolean removed = remove(word);
		if (removed)
			save();
		return removed;
	}

	File getFile()
	{
		return file;
	}

	private boolean remove(String word)
	{
		for (int i = 0; i < words.size(); i++)
		{
			if (words.get(i).getUserWord().equals(word))
			{
				words.remove(i);
				return true;
			}
		}
		return false;
	}

	void save() throws TextAnalyzerException
	{
		List<String> lines = new ArrayList<String>();
		for (UserWord word : words)
		{
			String replacement = word.getReplaceWord() == null ? "" : word.getReplaceWord(); //$NON-NLS-1$
			lines.add(word.getType() + "\t" + word.getUserWord() + "\t" + replacement); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try
		{
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new TextAnalyzerException("Cannot write " + file, e); //$NON-NLS-1$
		}
	}
}
