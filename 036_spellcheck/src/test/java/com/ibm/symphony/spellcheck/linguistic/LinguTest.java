package com.ibm.symphony.spellcheck.linguistic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.star.lang.Locale;

import org.junit.Test;

/** The locale rules the spell checker maps the office's locales with. */
public class LinguTest {

    /** "lang-COUNTRY" both ways; the empty locale is "mul-XX", the key of all-language dictionaries. */
    @Test
    public void isoStringsOfLocales() {
        assertEquals("en-US", LINGU.locale2IsoString(new Locale("en", "US", "")));
        assertEquals("mul-XX", LINGU.locale2IsoString(new Locale()));
        Locale all = LINGU.IsoString2Locale("MUL-xx");
        assertEquals("", all.Language + all.Country);
        Locale split = LINGU.IsoString2Locale("zh-Hant-TW");
        assertEquals("zh", split.Language);
        assertEquals("Hant-TW", split.Country);
    }

    @Test(expected = IllegalArgumentException.class)
    public void isoStringWithoutCountryIsRefused() {
        LINGU.IsoString2Locale("en");
    }

    /** Hebrew and Catalan have a second code name, whatever the case it is asked in. */
    @Test
    public void secondCodeNames() {
        assertTrue(LINGU.hasSecondCodeNames("HE-il"));
        assertEquals("iw-IL", LINGU.convert2AnotherName("HE-il"));
        assertEquals("he-IL", LINGU.convert2AnotherName("iw-IL"));
        assertEquals("ca-CT", LINGU.convert2AnotherName("ca-ES"));
        assertFalse(LINGU.hasSecondCodeNames("en-US"));
        assertEquals("en-us", LINGU.convert2AnotherName("en-us"));
    }

    /** A "lang-XX" engine locale stands for every country the table lists for the language. */
    @Test
    public void countriesOfALanguage() {
        String[] english = LINGU.getCountriesbyLang("en");
        assertEquals("US", english[0]);
        assertTrue(english.length > 10);
        assertArrayEquals(new String[0], LINGU.getCountriesbyLang("xx"));
    }
}
