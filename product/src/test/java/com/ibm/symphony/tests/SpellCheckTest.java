package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The office's spell checking goes through the program's spell checker (bundle.SpellCheckJob). */
public class SpellCheckTest {

    private static Properties r;

    @BeforeClass
    public static void check() throws Exception {
        Runtime.killOffice();
        r = MainStart.check("SpellCheckJob", "-new", "document");
        assertNull(r.getProperty("error"), r.getProperty("error"));
    }

    @AfterClass
    public static void endOffice() throws Exception {
        Runtime.killOffice();
    }

    /** A misspelled word is reported with proposals, by the program's spell checker alone. */
    @Test
    public void misspelledWordHasProposals() {
        assertEquals("com.ibm.symphony.spellcheck.linguistic.spell.SpellCheckerImpl", r.getProperty("configured"));
        assertTrue(r.getProperty("proposals"), r.getProperty("proposals").contains("spelling"));
        assertEquals("true", r.getProperty("correct"));
    }

    /** Words added to the user dictionary are accepted afterwards; negative entries are not. */
    @Test
    public void userDictionaryWordsDecide() {
        assertEquals("com.ibm.symphony.spellcheck.linguistic.udm.DictionaryListImpl", r.getProperty("dictionaryList"));
        assertEquals("false", r.getProperty("before"));
        assertEquals("true", r.getProperty("added"));
        assertEquals("true", r.getProperty("after"));
        assertEquals("false", r.getProperty("negative"));
    }

    /** Locales: exact ones of the office's dictionaries; others are not checked, so their words pass. */
    @Test
    public void localesOfTheOfficeDictionaries() {
        assertEquals("true,false,false", r.getProperty("locales"));
        assertEquals("true", r.getProperty("unsupported"));
    }
}
