package com.ibm.symphony.spellcheck;

import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.spellcheck.linguistic.spell.SpellCheckerImpl;
import com.ibm.symphony.spellcheck.linguistic.udm.DictionaryListImpl;
import com.sun.star.container.ElementExistException;
import com.sun.star.container.XSet;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registers the dictionary list and spell checker services with the office service manager once a
 * connection is up.
 */
public class SpellCheckConnectionHook implements ConnectListener {

	private static Logger logger = Logger.getLogger(SpellCheckConnectionHook.class.getPackage().getName());
	
	private void registerSpellChecker(XMultiServiceFactory factory)
	{
		// The factory is stored on the plugin first, because SODCViewRoot.createProvider reads it
		// back through SpellCheckPlugin.getDefault().
		SpellCheckPlugin.getDefault().setServiceFactory(factory);
        try {
            XSet                factorySet      = (XSet)UnoRuntime.queryInterface(XSet.class, factory);

            /*Inserts the dictionary list service */
			Object dicListFactory = DictionaryListImpl.__getServiceFactory(DictionaryListImpl.CLASS_NAME, factory,null);
            // Inserting only when absent lets a repeated connection skip a registration already
            // made. An ElementExistException is still caught and logged rather than propagated.
            if (!factorySet.has(dicListFactory))
            {
                factorySet.insert(dicListFactory);
            }
                        
            /*Inserts the spell checker service*/
            Object                 spellCheckerFactory = SpellCheckerImpl.__getServiceFactory(SpellCheckerImpl.CLASS_NAME, factory, null);
            if (!factorySet.has(spellCheckerFactory))
			{
				factorySet.insert(spellCheckerFactory);
			}

        }catch(com.sun.star.lang.IllegalArgumentException illegalArgument)
        {
        	logger.log(Level.WARNING,illegalArgument.getMessage());
        }catch(ElementExistException elementEx)
        {
        	logger.log(Level.WARNING,elementEx.getMessage());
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
