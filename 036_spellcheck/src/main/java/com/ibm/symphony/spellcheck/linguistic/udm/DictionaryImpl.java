package com.ibm.symphony.spellcheck.linguistic.udm;

import com.ibm.rcp.textanalyzer.TextAnalyzerException;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionary;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionaryManager;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserWord;
import com.ibm.symphony.spellcheck.linguistic.LINGU;
import com.ibm.symphony.spellcheck.linguistic.LinguOptions;
import com.ibm.symphony.spellcheck.linguistic.spell.SpellCheckerTable;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XStorable;
import com.sun.star.io.IOException;
import com.sun.star.lang.Locale;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.linguistic2.DictionaryEvent;
import com.sun.star.linguistic2.DictionaryEventFlags;
import com.sun.star.linguistic2.DictionaryType;
import com.sun.star.linguistic2.XDictionary;
import com.sun.star.linguistic2.XDictionaryEntry;
import com.sun.star.linguistic2.XDictionaryEventListener;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dictionary implementation backed by a user dictionary of the user dictionary manager;
 * registered listeners are notified of the state changes of the dictionary.
 */
public class DictionaryImpl extends WeakBase implements XDictionary, XStorable {

	private final static String CLASS_NAME = DictionaryImpl.class.getName();
	private final static Logger logger = Logger.getLogger(CLASS_NAME);
	
	private UserDictionaryManager m_UDM;
	private UserDictionary m_UserDict;
	private Locale m_Locale;
	private String m_Name;
	private DictionaryType m_Type;

	private Vector m_vctDicChangeLsnr;

	/**
	 * Create a Dictionary object
	 * 
	 * @param aUDM		The user dictionary manager
	 * @param aName		Name of the dictionary which to be created
	 * @param aLocale	Locale of this dictionary
	 * @param eType		Type of this dictionary
	 * @throws Exception
	 */
	public DictionaryImpl(UserDictionaryManager aUDM, String aName, Locale aLocale, DictionaryType eType) throws Exception {
		init(aUDM, aName, aLocale, eType);
		try {
			create();
		} catch (TextAnalyzerException e) {
			throw e;
		}
	}

	DictionaryImpl(UserDictionaryManager aUDM, UserDictionary dic) {
		synchronized (LINGU.MUTEX) {
			try {
				init(aUDM, dic.getName(), LINGU.IsoString2Locale(dic.getLocale()), DictionaryType.MIXED);
				m_UserDict = m_UDM.getUserDictionary(LINGU.locale2IsoString(m_Locale), m_Name);
			} catch (IllegalArgumentException e) {
				logger.logp(Level.SEVERE, CLASS_NAME, "DictionaryImpl",
						"IllegalArgumentException Exception", e);

			} catch (TextAnalyzerException e) {
				logger.logp(Level.SEVERE, CLASS_NAME, "DictionaryImpl",
						"TextAnalyzerException Exception", e);

			}
		}
	}

	private void init(UserDictionaryManager aUDM, String aName, Locale aLocale, DictionaryType eType) {
		synchronized (LINGU.MUTEX) {
			m_UDM = aUDM;
			m_Name = aName;
			m_Locale = aLocale;
			m_Type = eType;

			m_vctDicChangeLsnr = new Vector();
		}
	}

	/**
	 * Returns the type of this Dictionary
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getType()
	 */
	public DictionaryType getType() {
		return m_Type;
	}

	/**
	 * Returns the type of dictionary
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getDictionaryType()
	 */
	public DictionaryType getDictionaryType() {
		return m_Type;
	}

	/**
	 * activate / inactivate the dictionary; notifies the listeners
	 * and refreshes the spellchecker instances
	 * @param bActivate
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#setActive(boolean)
	 */
	public void setActive(boolean bActivate) {
		synchronized (LINGU.MUTEX) {
			if(bActivate)
				launchEvents(DictionaryEventFlags.ACTIVATE_DIC, null);
			else
				launchEvents(DictionaryEventFlags.DEACTIVATE_DIC, null);
			
			SpellCheckerTable.ModifyUserDictionaries();
		}
	}

	/**
	 * if the dictionary is activated
	 * @return
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#isActive()
	 */
	public boolean isActive() {
		return LinguOptions.IsActive(m_Name);
	}

	/**
	 * gets the DictionaryEntry according to specified word
	 * @param aWord
	 * @return
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getEntry(java.lang.String)
	 */
	public XDictionaryEntry getEntry(String aWord)  {
		UserWord[] words;
		try {		
			words = m_UserDict.getUserWords();
			for (int i = 0; i < words.length; i++) {
				if(words[i].getUserWord().equals(aWord))
					return toInterface(words[i]);				
			}				
		} catch (Throwable e) {
			logger.logp(Level.SEVERE, CLASS_NAME,
					"getEntry", "TextAnalyzerException Exception", e);
		} 
		return null;
	}

	/**
	 * add an entry to user dictionary; calls <code>add</code> function to
	 * add an entry to user dictionary; 
	 * 
	 * @param xDicEntry see {@link DictionaryEntryImpl }
	 * 
	 * @return boolean type value that indicates whether add entry to this Dicionary ( if TRUE) or not (if FALSE)
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#addEntry(com.sun.star.linguistic2.XDictionaryEntry)
	 */
	public boolean addEntry(XDictionaryEntry xDicEntry) {

		return add(xDicEntry.getDictionaryWord(), 
				xDicEntry.isNegative(), 
				xDicEntry.getReplacementText());
	}

	/**
	 * To add an entry to user dictionary
	 * 
	 * @param aWord			the word to be added
	 * @param bIsNegative	determines if the entry is negative
	 * @param aRplcText		replacement of <code>aWord</code>
	 * @return return true if text added, false if failure
	 */
	public boolean add(String aWord, boolean bIsNegative, String aRplcText) {
		boolean result;
		synchronized (LINGU.MUTEX) {
			UserWord word = new UserWord();
			word.setUserWord(aWord);
			word.setReplaceWord(aRplcText);
			// type 2 marks a negative entry, 1 a positive one
			word.setType(bIsNegative ? 2 : 1);
			
			boolean bSuccess = false;
			try{
				bSuccess = m_UserDict.addUserWord(word);
				
				if(bSuccess)
					launchEvents(DictionaryEventFlags.ADD_ENTRY, toInterface(word));
			}catch(Throwable e){
				logger.logp(Level.SEVERE, CLASS_NAME,
						"add", "TextAnalyzerException Exception", e);
				bSuccess = false;
			}
			
			result =  bSuccess;
		}
		return result;
	}
	
	/**
	 * To remove a word from user dictionary
	 * @param aWord		the word to be removed
	 * @return 	boolean value that indicates whether the word removed from this Dicionary ( if TRUE) or not (if FALSE)
	 */
	public boolean remove(String aWord) {
		synchronized (LINGU.MUTEX) {
			boolean bRet = false;
			try{
				XDictionaryEntry entry = getEntry(aWord);
				bRet = m_UserDict.removeUserWord(aWord);
				if(bRet)
					launchEvents(DictionaryEventFlags.DEL_ENTRY, entry);
			}catch(Throwable e){
				logger.log(Level.WARNING, e.getMessage());
				bRet = false;
			}
			return bRet;
		}		
	}

	/**
	 * returns if the dictionary is full or not;
	 * always returns false
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#isFull()
	 */
	public boolean isFull() {
		return false;
	}
	
	/**
	 * returns all the entries of this dictionary
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getEntries()
	 */
	public XDictionaryEntry[] getEntries() {
		XDictionaryEntry[] entries = (XDictionaryEntry[])null;
		try{
			UserWord[] words = m_UserDict.getUserWords();		
			entries = new DictionaryEntryImpl[words.length];
			for (int i = 0; i < words.length; i++) {
				entries[i] = toInterface(words[i]);

			}
		}catch(Throwable e){
			logger.log(Level.WARNING, e.getMessage());	
		}
		
		return entries;
	}

	
	/**
	 * removes all entries from the dictionary;
	 * fire cleared event to all registered listener
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#clear()
	 */
	public void clear() {
		synchronized (LINGU.MUTEX) {
			try {
				UserWord[] words = m_UserDict.getUserWords();
				int total = words == null ? 0 : words.length;
				for (int i = 0; i < total; i++) {
					m_UserDict.removeUserWord(words[i].getUserWord());
				}
					launchEvents(DictionaryEventFlags.ENTRIES_CLEARED, null);
			}catch(Throwable e){
				logger.log(Level.WARNING, e.getMessage());	
			}

		}
	}

	/**
	 * registers a dictionary event listener to the dictionary
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#addDictionaryEventListener(com.sun.star.linguistic2.XDictionaryEventListener)
	 */
	public boolean addDictionaryEventListener(XDictionaryEventListener xListener) {
		synchronized (LINGU.MUTEX) {
			if(!m_vctDicChangeLsnr.contains(xListener))
				return m_vctDicChangeLsnr.add(xListener);
			return true;
		}
	}
	
	/**
	 * removes a dictionary event listener from the dictionary;
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#removeDictionaryEventListener(com.sun.star.linguistic2.XDictionaryEventListener)
	 */
	public boolean removeDictionaryEventListener(XDictionaryEventListener xListener) {
		synchronized (LINGU.MUTEX) {
			return m_vctDicChangeLsnr.remove(xListener);
		}
	}

	/**
	 * returns the locale of the dictionary;
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getLocale()
	 */
	public Locale getLocale(){
		return m_Locale;
	}

	/**
	 * sets a new locale for the dictionary; then will notify all the registered listener;
	 *  
	 * @see com.sun.star.linguistic2.XDictionary#setLocale(com.sun.star.lang.Locale)
	 */
	public void setLocale(Locale aLocale) {
		synchronized (LINGU.MUTEX) {
			try {
				UserWord[] words = m_UserDict.getUserWords();
				UserDictionary oldDict = m_UserDict;
				Locale oldLocale = m_Locale;
				m_UDM.deleteUserDictionary(m_UserDict);

				m_Locale = aLocale;
				try {
					create();

					for (int i = 0; i < words.length; i++) {
						m_UserDict.addUserWord(words[i]);
					}
				} catch (Exception ex) {
					if (m_UserDict != null && m_UserDict != oldDict)
						m_UDM.deleteUserDictionary(m_UserDict);
					m_Locale = oldLocale;
					create();
					for (int i = 0; i < words.length; i++) {
						m_UserDict.addUserWord(words[i]);
					}
					throw ex;
				}
					launchEvents(DictionaryEventFlags.CHG_LANGUAGE, null);
			}catch(Throwable e){
				logger.log(Level.WARNING, e.getMessage());
			}
			
		}
	}

	/**
	 * return the name of current dictionary; 
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#getName()
	 */
	public String getName() {
		return m_Name;
	}

	/**
	 * sets the a new name for the dictionary; then will notify all the registered listener
	 * 
	 * @see com.sun.star.linguistic2.XDictionary#setName(java.lang.String)
	 */
	public void setName(String aName) {
		synchronized (LINGU.MUTEX) {
			try {
				UserWord[] words = m_UserDict.getUserWords();
				UserDictionary oldDict = m_UserDict;
				String oldName = m_Name;
				m_UDM.deleteUserDictionary(m_UserDict);

				m_Name = aName;
				try {
					create();

					for (int i = 0; i < words.length; i++) {
						m_UserDict.addUserWord(words[i]);
					}
				} catch (Exception ex) {
					if (m_UserDict != null && m_UserDict != oldDict)
						m_UDM.deleteUserDictionary(m_UserDict);
					m_Name = oldName;
					create();
					for (int i = 0; i < words.length; i++) {
						m_UserDict.addUserWord(words[i]);
					}
					throw ex;
				}
				
				launchEvents(DictionaryEventFlags.CHG_NAME, null);
			} catch (Throwable e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}
	
	
	/**
	 * always returns false
	 * 
	 * @see com.sun.star.frame.XStorable#hasLocation()
	 */
	public boolean hasLocation() {
		return false;
	}
	
	
	/**
	 * always returns null
	 * 
	 * @see com.sun.star.frame.XStorable#getLocation()
	 */
	public String getLocation() {
		return null;		
	}
	
	
	/**
	 * always returns false
	 * 
	 * @see com.sun.star.frame.XStorable#isReadonly()
	 */
	public boolean isReadonly() {
		return false;		
	}

	
	/**
	 * does nothing
	 * 
	 * @see com.sun.star.frame.XStorable#store()
	 */
	public void store() throws IOException {
	}
	
	
	/**
	 * does nothing
	 * 
	 * @see com.sun.star.frame.XStorable#storeAsURL(java.lang.String, com.sun.star.beans.PropertyValue[])
	 */
	public void storeAsURL(String aURL, PropertyValue[] aArgs) throws IOException {
	}

	
	/**
	 * does nothing
	 * 
	 * @see com.sun.star.frame.XStorable#storeToURL(java.lang.String, com.sun.star.beans.PropertyValue[])
	 */
	public void storeToURL(String aURL, PropertyValue[] aArgs) throws IOException {	
	}

	private void create() throws Exception {
		try{
			m_UserDict = m_UDM.createUserDictionary(
					LINGU.locale2IsoString(m_Locale),m_Name);
			if (m_UserDict == null){
				throw new Exception("Fail to create user dictionary " + m_Name);
			}
		}catch(Exception e){
			logger.log(Level.WARNING, e.getMessage());	
			throw e;
		}
	}

	private void launchEvents(short flag, XDictionaryEntry entry) {
		for (int i = 0; i < m_vctDicChangeLsnr.size(); i++) {
			XDictionaryEventListener lsnr = (XDictionaryEventListener) m_vctDicChangeLsnr.get(i);
			lsnr.processDictionaryEvent(new DictionaryEvent(this, flag, entry));
		}
	}

	private XDictionaryEntry toInterface(UserWord word) {
		return new DictionaryEntryImpl(word.getUserWord(), word
				.getReplaceWord(), word.getType() == 2);
	}

	/**
	 * return the number of words within this dictionary
	 */
	public int getCount() {
		try {
			return m_UserDict.getUserWords().length;
		} catch (Throwable e) {
			logger.logp(Level.SEVERE, CLASS_NAME,
					"getCount", "TextAnalyzerException Exception", e);

			return 0;
		}
	}
}
