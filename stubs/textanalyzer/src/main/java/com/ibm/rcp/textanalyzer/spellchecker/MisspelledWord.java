/*
 * Stands in for the vendor text analyzer: one misspelled word of a checked text.
 */
package com.ibm.rcp.textanalyzer.spellchecker;

public class MisspelledWord
{
	private final String word;
	private final int offset;
	private final String[] suggestions;

	public MisspelledWord(String word, int offset, String[] suggestions)
	{
		this.word = word;
		this.offset = offset;
		this.suggestions = suggestions;
	}
}
