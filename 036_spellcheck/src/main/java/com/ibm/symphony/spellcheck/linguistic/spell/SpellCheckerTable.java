package com.ibm.symphony.spellcheck.linguistic.spell;

import com.ibm.symphony.spellcheck.SpellCheckPlugin;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XEventListener;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * class to maintain the spellchecker instances
 */
public class SpellCheckerTable {
	
	private static Hashtable aSpellCheckerTable = new Hashtable();
	private static String aCurLocaleName = null;
	private static SpellCheckerInstance aCurSCInstance = null;
	private static boolean bRegisterListenerOK = false;
	
	/**
	 * Call this method to get/create a SpellCheckerInstance to use, 
	 * which holds a spellchecker utility for linguistic service.
	 * 
	 * @param aLocName	Specified the locale to this SpellCheckerInstance to use
	 * 
	 * @return return the created/opened SpellCheckerInstance
	 */
	public static SpellCheckerInstance getSpellCheckerInstance(String aLocName) {
		if (!bRegisterListenerOK) {
			registerTerminateListener();
			bRegisterListenerOK = true;
		}
		
		// prepare the Table
		if (aSpellCheckerTable == null)
			aSpellCheckerTable = new Hashtable();
					
		// interface: allowed even when no locale specified
		if (aLocName == null) {
			if(aCurSCInstance == null) {
				 aCurSCInstance = new SpellCheckerInstance(null);
			}
			return aCurSCInstance;
		}

		if (aCurLocaleName == null) {
			if(aCurSCInstance != null) {
				aCurSCInstance.setLocale(aLocName);
				
			} else {
				aCurSCInstance = new SpellCheckerInstance(aLocName);
			}

			aSpellCheckerTable.put(aLocName, aCurSCInstance);
			aCurLocaleName = aLocName;
			return aCurSCInstance;
			
		} else {
			if (aCurLocaleName.equals(aLocName)) {
				// without a current instance, fall through and reacquire it from the table
				if (aCurSCInstance != null) {
					return aCurSCInstance;
				}
			} 				
			
			SpellCheckerInstance aSCInstance = (SpellCheckerInstance) aSpellCheckerTable.get(aLocName);
			if (aSCInstance ==null) {
				aSCInstance = new SpellCheckerInstance(aLocName);
				aSpellCheckerTable.put(aLocName, aSCInstance);
			} 
			
			aCurLocaleName = aLocName;
			aCurSCInstance = aSCInstance;
			return aCurSCInstance;
		}
	}
	
	/**
	 * adds the word to be ignored to all the spellchecker instances
	 * 
	 * @param aWord	The word to be ignored
	 */
	public static void addIgnoreWord(String aWord) {
		SpellCheckerInstance aSCIns = null;
		Enumeration aAllElements = aSpellCheckerTable.elements();
		
		while (aAllElements.hasMoreElements()) {
			aSCIns = (SpellCheckerInstance) aAllElements.nextElement();
			if (aSCIns != null)
				aSCIns.addIgnoreWord(aWord);
		}
	}
	
	/**
	 * does nothing; the instances are disposed by the terminate listener
	 */
	public static void dispose() {
		
	}
	
	/**
	 * to refresh all the UD when they've been modified;
	 * resets each instance to its current locale
	 */
	public static void ModifyUserDictionaries() {
		SpellCheckerInstance aSCIns = null;
		Enumeration	aAllElements = aSpellCheckerTable.elements();
		
		while (aAllElements.hasMoreElements()) {
			aSCIns = (SpellCheckerInstance) aAllElements.nextElement();
			if (aSCIns != null) 
				aSCIns.setLocale(aSCIns.getSessionLocale());
		}
		
	}
	
	/**
	 * adds a listener on the termination of the connection;
	 * when the event fired, it will dispose all the spellchecker instances
	 * and clear the table
	 */
	public static void registerTerminateListener() {
		SpellCheckPlugin.getDefault().getConnectionService()
				.addTerminatedListener(new XEventListener() {
					public void disposing(EventObject evtObj) {
						SpellCheckerInstance aSCIns = null;
						Enumeration aAllElements = aSpellCheckerTable.elements();
						while (aAllElements.hasMoreElements()) {
							aSCIns = (SpellCheckerInstance) aAllElements.nextElement();
							if (aSCIns != null) {
								aSCIns.dispose();
							}
						}
						
						aSpellCheckerTable.clear();
						aCurSCInstance = null;
						bRegisterListenerOK = false;
					}
				});
	}
	
}
