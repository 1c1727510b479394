/*
 * Stands in for the vendor text analyzer: one entry of a user dictionary.
 */
package com.ibm.rcp.textanalyzer.spellchecker.udm;

public class UserWord
{
	private String userWord;
	private String replaceWord;
	/** 1 for a positive entry, 2 for a negative one. */
	private int type = 1;

	public String getUserWord()
	{
		return userWord;
	}

	public void setUserWord(String userWord)
	{
		this.userWord = userWord;
	}

	public String getReplaceWord()
	{
		return replaceWord;
	}

	public void setReplaceWord(String replaceWord)
	{
		this.replaceWord = replaceWord;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
