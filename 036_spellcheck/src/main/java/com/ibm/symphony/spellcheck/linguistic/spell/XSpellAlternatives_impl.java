package com.ibm.symphony.spellcheck.linguistic.spell;

import com.sun.star.lang.Locale;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.linguistic2.XSpellAlternatives;

/**
 * The result of spelling a misspelled word: the word, its locale, the kind of failure and the
 * proposals.
 */
public class XSpellAlternatives_impl extends WeakBase implements XSpellAlternatives {

	private final String aWord;
	private final Locale aLanguage;
	private final short nType;
	private final String[] aAlt;

	/** No proposals (null) gives an empty list. */
	public XSpellAlternatives_impl(String aWord, Locale aLanguage, short nFailureType, String[] aAlt) {
		this.aWord = aWord;
		this.aLanguage = aLanguage;
		this.nType = nFailureType;
		this.aAlt = aAlt == null ? new String[0] : aAlt;
	}

	public String getWord() {
		return aWord;
	}

	public Locale getLocale() {
		return aLanguage;
	}

	public short getFailureType() {
		return nType;
	}

	public short getAlternativesCount() {
		return (short) aAlt.length;
	}

	public String[] getAlternatives() {
		return aAlt;
	}
}
