package com.ibm.symphony.spellcheck;

import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.spellcheck.linguistic.LINGU;
import com.ibm.symphony.spellcheck.linguistic.SODCViewRoot;
import com.ibm.symphony.spellcheck.linguistic.spell.SpellCheckerImpl;
import com.ibm.symphony.spellcheck.linguistic.udm.DictionaryListImpl;
import com.sun.star.container.ElementExistException;
import com.sun.star.container.NoSuchElementException;
import com.sun.star.container.XNameContainer;
import com.sun.star.container.XSet;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XChangesBatch;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registers the dictionary list and spell checker services with the office service manager once a
 * connection is up.
 */
public class SpellCheckConnectionHook implements ConnectListener {

	private static Logger logger = Logger.getLogger(SpellCheckConnectionHook.class.getPackage().getName());
	private static final String OFFICE_DICTIONARY_LIST = "com.sun.star.lingu2.DicList";
	private static final String SPELLCHECKER_LIST = "/org.openoffice.Office.Linguistic/ServiceManager/SpellCheckerList";
	
	private void registerSpellChecker(XMultiServiceFactory factory)
	{
		// The factory is stored on the plugin first, because SODCViewRoot.createProvider reads it
		// back through SpellCheckPlugin.getDefault().
		SpellCheckPlugin.getDefault().setServiceFactory(factory);
        try {
            XSet                factorySet      = (XSet)UnoRuntime.queryInterface(XSet.class, factory);

            /*Inserts the dictionary list service */
			Object dicListFactory = DictionaryListImpl.__getServiceFactory(DictionaryListImpl.CLASS_NAME, factory,null);
            // The office's own dictionary list gives way, so that its service name gives this one.
            try {
                factorySet.remove(OFFICE_DICTIONARY_LIST);
            } catch (NoSuchElementException e) {
                logger.log(Level.FINE, e.getMessage());
            }
            // The office's service manager has no has(); a factory already inserted raises
            // ElementExistException, which is caught and logged rather than propagated.
            factorySet.insert(dicListFactory);

            /*Inserts the spell checker service*/
            Object                 spellCheckerFactory = SpellCheckerImpl.__getServiceFactory(SpellCheckerImpl.CLASS_NAME, factory, null);
            factorySet.insert(spellCheckerFactory);
            useSpellChecker(factory);
        }catch(com.sun.star.lang.IllegalArgumentException illegalArgument)
        {
        	logger.log(Level.WARNING,illegalArgument.getMessage());
        }catch(ElementExistException elementEx)
        {
        	logger.log(Level.WARNING,elementEx.getMessage());
        }
	}

	/**
	 * Makes the office spell check through this spell checker for each locale it supports: the
	 * office's linguistic service manager is created first, so that it has found the new service,
	 * then its configured spell checker list of each locale names this one alone.
	 */
	private void useSpellChecker(XMultiServiceFactory factory)
	{
		try {
			factory.createInstance("com.sun.star.linguistic2.LinguServiceManager");
			Object xViewRoot = new SODCViewRoot().createUpdatableView(SPELLCHECKER_LIST);
			XNameContainer xList = (XNameContainer)UnoRuntime.queryInterface(XNameContainer.class, xViewRoot);
			Locale[] aLocales = new SpellCheckerImpl().getLocales();
			for (int i = 0; i < aLocales.length; i++) {
				String aLocName = LINGU.locale2IsoString(aLocales[i]);
				String[] aImplNames = { SpellCheckerImpl.CLASS_NAME };
				if (xList.hasByName(aLocName))
					xList.replaceByName(aLocName, aImplNames);
				else
					xList.insertByName(aLocName, aImplNames);
			}
			((XChangesBatch)UnoRuntime.queryInterface(XChangesBatch.class, xViewRoot)).commitChanges();
			((XComponent)UnoRuntime.queryInterface(XComponent.class, xViewRoot)).dispose();
		} catch (com.sun.star.uno.Exception e) {
			logger.log(Level.WARNING, "The office does not use the spell checker", e);
		}
	}

	/**
	 * Runs after the connection is made; the dictionary list is registered before the spell
	 * checker.
	 */
	public void postConnected(XMultiServiceFactory factory) {
		registerSpellChecker(factory);
	}

	public void preConnected() {
	}

}
