package com.ibm.symphony.spellcheck.linguistic.udm;

import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.linguistic2.XDictionaryEntry;

/**
 * DictionaryEntry class as a implementation class of {@link XDictionaryEntry }
 */
public class DictionaryEntryImpl extends WeakBase implements XDictionaryEntry{

	private String m_Word;
	private String m_Replacement;
	private boolean m_isNegative;
	
	/**
	 * Set initial values for word/replacement/negative
	 * 
	 * @param aWord			a word 
	 * @param aReplacement	replacement of <code>aWord</code> 
	 * @param isNeg			indicates if this entry is negative
	 */
	public DictionaryEntryImpl(String aWord, String aReplacement, boolean isNeg){
		m_Word = aWord;
		m_Replacement = aReplacement;
		m_isNegative = isNeg;
	}
	
	
	/**
	 * Returns the word of this entry
	 * 
	 * @see com.sun.star.linguistic2.XDictionaryEntry#getDictionaryWord()
	 */
	public String getDictionaryWord()
	{
		return m_Word;
	}


	/**
	 * Indicates if this entry is negative
	 * @see com.sun.star.linguistic2.XDictionaryEntry#isNegative()
	 */
	public boolean isNegative()
	{
		return m_isNegative;
	}

	
	/**
	 * Return the replacement string(a.k.a. word)
	 * @see com.sun.star.linguistic2.XDictionaryEntry#getReplacementText()
	 */
	public String getReplacementText()
	{
		return m_Replacement;
	}
}
