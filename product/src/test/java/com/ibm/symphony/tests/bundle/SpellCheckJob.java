/*
 * Records, for US English, how the office's spell checking behaves once a writer view is up: the
 * spell checker names configured in the linguistic service manager, the proposals for a misspelled
 * word, whether words are accepted before and after they are added to "standard.dic", the effect
 * of a negative entry, and the locales claimed by the SpellCheckerImpl service. Every office
 * object comes from the connection service's factory and is typed with UnoRuntime.queryInterface.
 * The order of the reads matters: "before" precedes the add, "after" follows it, and "negative"
 * follows the negative entry.
 */
package com.ibm.symphony.tests.bundle;

import java.util.Properties;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.linguistic2.XDictionary;
import com.sun.star.linguistic2.XLinguServiceManager;
import com.sun.star.linguistic2.XSearchableDictionaryList;
import com.sun.star.linguistic2.XSpellAlternatives;
import com.sun.star.linguistic2.XSpellChecker;
import com.sun.star.linguistic2.XSupportedLocales;
import com.sun.star.uno.UnoRuntime;

/**
 * In the program's own start ("-new document"): the office's spell checking, as a writer
 * document uses it, goes through the spell checker and dictionary list of the program.
 */
public class SpellCheckJob implements TestApplication.Job {

    /**
     * The one locale passed to getConfiguredServices and to every spell and isValid call; its
     * variant is empty.
     */
    private static final Locale US = new Locale("en", "US", "");

    /**
     * An empty property array, so no per-call spelling options are passed; one shared instance
     * serves every call.
     */
    private static final PropertyValue[] NONE = new PropertyValue[0];

    public void run(Properties record) throws Exception {
        // The office services are queried only after the writer view is found, so the record shows
        // what a writer document sees.
        EditorJob.waitForView(JobStartup.waitForMainWindow(60000), "com.ibm.symphony.ui.writer");
        XMultiServiceFactory office = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
        XLinguServiceManager lingu = UnoRuntime.queryInterface(XLinguServiceManager.class,
                office.createInstance("com.sun.star.linguistic2.LinguServiceManager"));
        // The implementation names configured for the SpellChecker service in US, joined by
        // commas; an empty array gives an empty string.
        record.setProperty("configured", String.join(",", lingu.getConfiguredServices("com.sun.star.linguistic2.SpellChecker", US)));
        XSpellChecker spelling = lingu.getSpellChecker();
        // spell returns null when it accepts the word, so the next line writes "none" in that case
        // and the joined proposals otherwise.
        XSpellAlternatives wrong = spelling.spell("speling", US, NONE);
        record.setProperty("proposals", wrong == null ? "none" : String.join(",", wrong.getAlternatives()));
        record.setProperty("correct", String.valueOf(spelling.isValid("Hello", US, NONE)));
        // "before" must be read ahead of the add below; the "before"/"after" pair then shows the
        // add's effect on the same spell checker.
        record.setProperty("before", String.valueOf(spelling.isValid("qwertyx", US, NONE)));

        XSearchableDictionaryList dictionaries = UnoRuntime.queryInterface(XSearchableDictionaryList.class,
                office.createInstance("com.sun.star.linguistic2.DictionaryList"));
        // The implementation name records which dictionary list service the office hands out.
        record.setProperty("dictionaryList", UnoRuntime.queryInterface(XServiceInfo.class, dictionaries).getImplementationName());
        XDictionary standard = dictionaries.getDictionaryByName("standard.dic");
        // The false argument makes a positive entry with an empty replacement; add's boolean
        // result records whether the dictionary took it.
        record.setProperty("added", String.valueOf(standard.add("qwertyx", false, "")));
        record.setProperty("after", String.valueOf(spelling.isValid("qwertyx", US, NONE)));
        // a negative entry makes a word of the shared dictionary wrong
        standard.add("Hello", true, "");
        // Read after the negative entry, so comparing it with "correct" shows what that entry
        // changed.
        record.setProperty("negative", String.valueOf(spelling.isValid("Hello", US, NONE)));

        // the locales: the office's dictionaries; text in others is not marked
        XSupportedLocales ours = UnoRuntime.queryInterface(XSupportedLocales.class,
                office.createInstance("com.ibm.symphony.spellcheck.linguistic.spell.SpellCheckerImpl"));
        // Three booleans for en-US, en-CA and the made-up xx-YY, e.g. "true,true,false".
        record.setProperty("locales", String.valueOf(ours.hasLocale(US)) + "," + ours.hasLocale(new Locale("en", "CA", ""))
                + "," + ours.hasLocale(new Locale("xx", "YY", "")));
        // The same component, queried as XSpellChecker, checks a word in the xx-YY locale; the
        // record shows what isValid returns for a locale the office has no dictionary for.
        record.setProperty("unsupported", String.valueOf(UnoRuntime.queryInterface(XSpellChecker.class, ours)
                .isValid("wrld", new Locale("xx", "YY", ""), NONE)));
    }
}
