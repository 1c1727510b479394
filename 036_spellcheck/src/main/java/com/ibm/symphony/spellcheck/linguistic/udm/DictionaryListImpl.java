/*
 * Exposes the text analyzer's user dictionaries as a UNO searchable dictionary list, wrapping each
 * stored dictionary in a DictionaryImpl. The list is built lazily on first use from all stored
 * dictionaries, and a standard and an ignore-all dictionary are created if absent. Each listed
 * dictionary gets the shared inner listener, which folds its events into a flag mask and a queue.
 * flushEvents turns these into one list event for every registered list listener, at once unless
 * beginCollectEvents has raised the collect counter. Most methods lock on LINGU.MUTEX, which the
 * linguistic classes share.
 */
package com.ibm.symphony.spellcheck.linguistic.udm;

import com.ibm.rcp.textanalyzer.TextAnalyzerException;
import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionary;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionaryManager;
import com.ibm.symphony.spellcheck.SpellCheckPlugin;
import com.ibm.symphony.spellcheck.linguistic.LINGU;
import com.ibm.symphony.spellcheck.linguistic.OneInstanceFactory;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.ComponentBase;
import com.sun.star.linguistic2.DictionaryEvent;
import com.sun.star.linguistic2.DictionaryEventFlags;
import com.sun.star.linguistic2.DictionaryListEvent;
import com.sun.star.linguistic2.DictionaryListEventFlags;
import com.sun.star.linguistic2.DictionaryType;
import com.sun.star.linguistic2.XDictionary;
import com.sun.star.linguistic2.XDictionaryEntry;
import com.sun.star.linguistic2.XDictionaryEventListener;
import com.sun.star.linguistic2.XDictionaryListEventListener;
import com.sun.star.linguistic2.XSearchableDictionaryList;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.uno.UnoRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DictionaryListImpl extends ComponentBase implements 
		XServiceInfo, XSearchableDictionaryList {

	private static Logger logger = Logger.getLogger(DictionaryListImpl.class
			.getPackage().getName());

	public static final String		CLASS_NAME = DictionaryListImpl.class.getName();
	public static final String		SERVICE_NAME = "com.sun.star.linguistic2.DictionaryList";
	private static final String IGNOREALL_DIC_NAME = "IgnoreAllList";
	private static final String STANDARD_DIC_NAME = "standard.dic";
	private static final String CHANGEALL_DIC_NAME = "ChangeAllList";
	/**
	 * Static, so list listeners are shared by all instances; the first constructor creates the
	 * vector and the terminate listener clears it.
	 */
	private static Vector m_vctDictListEventLsnr = null;
	/** indicates if listener for disposing event has been regester or not */
	private static boolean bRegisterListenerOK = false;
	/**
	 * Nesting depth of beginCollectEvents/endCollectEvents; while above zero, incoming dictionary
	 * events are only queued.
	 */
	private short m_nNumCollectEvent = 0;
	/**
	 * Mask of DictionaryListEventFlags gathered since the last flush; zero means there is nothing
	 * to report.
	 */
	private short m_nEvents = 0;
	private UserDictionaryManager m_UDM = null;
	/**
	 * Dictionary events queued since the last flush and handed to listeners as the event array.
	 */
	private Vector m_vctEvents = null;
	/**
	 * Null until getDictionaries, addDictionary or removeDictionary builds it through
	 * _createDictList.
	 */
	private List m_arrDicList = null;

	/**
	 * Attached to every dictionary placed in the list; it turns single dictionary events into
	 * pending list flags.
	 */
	XDictionaryEventListener m_DicEvtLnsr = new XDictionaryEventListener() {

		public void processDictionaryEvent(DictionaryEvent dicEvt) {
			XDictionary dic = (XDictionary) UnoRuntime.queryInterface(
					XDictionary.class, dicEvt.Source);
			// Events whose source is not a dictionary are dropped without being queued.
			if (null == dic)
				return;

			XDictionaryEntry entry = dicEvt.xDictionaryEntry;
			// For example, adding a positive entry to an active dictionary sets ADD_POS_ENTRY, and
			// a later delete of a negative entry adds DEL_NEG_ENTRY, so one flush reports both.
			if((dicEvt.nEvent & DictionaryEventFlags.ADD_ENTRY) != 0) {
				if(dic.isActive()) {
					// Flags accumulate by OR.
					m_nEvents |= entry.isNegative() ? DictionaryListEventFlags.ADD_NEG_ENTRY
							: DictionaryListEventFlags.ADD_POS_ENTRY;
				}
			}
			if(( dicEvt.nEvent & DictionaryEventFlags.DEL_ENTRY ) != 0)
			{
				if(dic.isActive())	{
					m_nEvents |= entry.isNegative() ? DictionaryListEventFlags.DEL_NEG_ENTRY
							: DictionaryListEventFlags.DEL_POS_ENTRY;
				}
			}
			// Clearing all entries is reported as deleting both positive and negative entries.
			if(( dicEvt.nEvent & DictionaryEventFlags.ENTRIES_CLEARED) != 0) {
				if(dic.isActive())
					m_nEvents |= DictionaryListEventFlags.DEL_POS_ENTRY | DictionaryListEventFlags.DEL_NEG_ENTRY;
			}
			// The event is queued even when its dictionary is inactive; it is delivered only with
			// the next flush that has a nonzero mask.
			m_vctEvents.add(dicEvt);
			// Flushes at once only when no collect block is open and some flag was set.
			if(0 != m_nEvents && 0 == m_nNumCollectEvent) {
				flushEvents();
			}
		}

		public void disposing(EventObject evtObj) {

			// A disposed dictionary leaves the list so it is no longer returned or counted.
			synchronized(LINGU.MUTEX) {
				if (null != m_arrDicList)
					m_arrDicList.remove(UnoRuntime.queryInterface(
							XDictionary.class, evtObj.Source));
			}
		}
	};

	/** Creates a new instance of DictionaryListImpl */
	public DictionaryListImpl() {
		// The terminate listener is registered once, until termination resets the flag.
		synchronized(LINGU.MUTEX) {
			if (!bRegisterListenerOK) {
				registerTerminateListener();
				bRegisterListenerOK = true;
			}

			m_UDM = TextAnalyzerFactory.getUserDictionaryManager();
			if (null == m_vctDictListEventLsnr)
				m_vctDictListEventLsnr = new Vector();

			m_vctEvents = new Vector();

			if(null == m_arrDicList) {
				// The list field always starts null here, so every new instance deletes any stored
				// ChangeAllList and IgnoreAllList before the list is built.
				this.RemoveDefaultDicts();
			}
		}
	}

	/**
	 * Deletes the existing ChangeAllList and IgnoreAllList dictionaries.
	 */
	private void RemoveDefaultDicts() {
		// The "*" pattern is passed to fetch every stored dictionary; names are compared ignoring
		// case.
		UserDictionary[] dics = m_UDM.getUserDictionaries("*");
		if(null == dics)
			return;

		for(int j = 0; j < dics.length; j++) {
			try {
				if(0 == dics[j].getName().compareToIgnoreCase(CHANGEALL_DIC_NAME)) {
					m_UDM.deleteUserDictionary(dics[j]);
					dics[j] = null;
				}
				else if(0 == dics[j].getName().compareToIgnoreCase(IGNOREALL_DIC_NAME)) {
					m_UDM.deleteUserDictionary(dics[j]);
					dics[j] = null;
				}
			} catch (TextAnalyzerException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.lang.XServiceInfo#getImplementationName()
	 */
	public String getImplementationName() {
		return getClass().getName();
	}

	/* (non-Javadoc)
	 * @see com.sun.star.lang.XServiceInfo#supportsService(java.lang.String)
	 */
	public boolean supportsService(String servicename) {
		// The match is exact and case-sensitive.
		if (servicename.equals(SERVICE_NAME))
			return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see com.sun.star.lang.XServiceInfo#getSupportedServiceNames()
	 */
	public String[] getSupportedServiceNames() {
		return getSupportedServiceNames_Static();
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#queryDictionaryEntry(java.lang.String, com.sun.star.lang.Locale, boolean, boolean)
	 */
	public XDictionaryEntry queryDictionaryEntry(String aWord, Locale aLocal,
			boolean bSearchPosDics, boolean bSpellEntry) {

		synchronized(LINGU.MUTEX) {
			// Searches only the dictionaries stored for this locale, each wrapped anew rather than
			// taken from the list; the first one holding the word wins, and null is returned if
			// none does.
			UserDictionary[] ud = m_UDM.
			getUserDictionaries(LINGU.locale2IsoString(aLocal));
			DictionaryImpl dic = null;
			XDictionaryEntry entry = null;

			for(int k = 0; k < ud.length; k++) {
				try {
					dic = new DictionaryImpl(m_UDM, ud[k]);
				}
				catch(IllegalArgumentException iae) {
					logger.log(Level.WARNING, iae.getMessage());
					// A dictionary that cannot be wrapped is skipped.
					continue;
				} catch(Exception e) {
					logger.log(Level.WARNING, e.getMessage());
					continue;
				}
				entry = dic.getEntry(aWord);
				if(null != entry)
					break;
			}
			return entry;
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#getCount()
	 */
	public short getCount() {
		synchronized(LINGU.MUTEX) {
			// Builds the list if needed, since the count comes from the array getDictionaries
			// returns.
			return (short) getDictionaries().length;
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#getDictionaries()
	 */
	public XDictionary[] getDictionaries() {

		synchronized(LINGU.MUTEX) {
			if (m_arrDicList == null) {
				_createDictList();
			}

			int count = m_arrDicList.size();
			// Returns a new array, so callers cannot change the list through it.
			XDictionary[] aDicList = new XDictionary[count];
			for (int i = 0; i < count; i++)
				aDicList[i] = (XDictionary) m_arrDicList.get(i);
			return aDicList;
		}
	}

	private List _createDictList() {
		synchronized(LINGU.MUTEX) {
			m_arrDicList = new ArrayList();
			UserDictionary[] dics = m_UDM.getUserDictionaries("*");
			int total = (null == dics)? 0: dics.length;
			for(int j =0; j < total; j++) {
				// Each scanned dictionary gets the shared listener before it joins the list.
				XDictionary dic = new DictionaryImpl(m_UDM, dics[j]);
				dic.addDictionaryEventListener(m_DicEvtLnsr);

				m_arrDicList.add(dic);
			}
			// These are created with an empty locale and activated; addDictionary appends them
			// straight away because the list already exists at this point.
			if (!contains(STANDARD_DIC_NAME)) {
				createDictionary(STANDARD_DIC_NAME);
			}
			if (!contains(IGNOREALL_DIC_NAME)) {
				createDictionary(IGNOREALL_DIC_NAME);
			}
			return m_arrDicList;
		}
	}

	/**
	 * Exact, case-sensitive name match, unlike the case-insensitive one in removeDictionary.
	 */
	private boolean contains(String name) {
		for (int i = 0; i < m_arrDicList.size(); i++) {
			XDictionary dict = (XDictionary) m_arrDicList.get(i);
			if (dict.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private void createDictionary(String name) {
		try {
			// Empty language and country, so the dictionary is not tied to one language.
			Locale aLocale = new Locale();
			//sets any language
			aLocale.Country = ""; //$NON-NLS-1$
			aLocale.Language = ""; //$NON-NLS-1$
			String LocaleStr = LINGU.locale2IsoString(aLocale);

			UserDictionary ud = m_UDM.getUserDictionary(LocaleStr, name);
			// If a stored dictionary with this locale and name already exists, nothing is created
			// or added here.
			if(null == ud) {
				UserDictionary xdict = m_UDM.createUserDictionary(LocaleStr, name);
				if(null != xdict) {
					XDictionary dict = new DictionaryImpl(m_UDM, xdict);
					addDictionary(dict);
					dict.setActive(true);
				}
			}
		} catch (Exception e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#getDictionaryByName(java.lang.String)
	 */
	public XDictionary getDictionaryByName(String aDictionaryName) {
		synchronized(LINGU.MUTEX) {
			// Returns the first exact name match in list order, building the list if needed.
			XDictionary[] dics = getDictionaries();
			for(int k=0; k < dics.length; k++) {
				if(dics[k].getName().equals(aDictionaryName))
					return dics[k];
			}
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#addDictionary(com.sun.star.linguistic2.XDictionary)
	 */
	public boolean addDictionary(XDictionary xDictionary) {
		synchronized(LINGU.MUTEX) {
			if(null == xDictionary)
				return false;
			//		get underlying dictionary object for this dictionary
			UserDictionary dic = m_UDM.
			getUserDictionary(LINGU.locale2IsoString(xDictionary.getLocale()), xDictionary.getName());
			if(null != dic) {
				// Building the list here may already include this dictionary by name, so it only
				// gets the listener and is not appended twice.
				if (m_arrDicList == null) {
					_createDictList();
					if (contains(xDictionary.getName())) {
						xDictionary.addDictionaryEventListener(m_DicEvtLnsr);
						return true;
					}
				}
				m_arrDicList.add(xDictionary);
				xDictionary.addDictionaryEventListener(m_DicEvtLnsr);
				return true;
			}
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#removeDictionary(com.sun.star.linguistic2.XDictionary)
	 */
	public boolean removeDictionary(XDictionary xDictionary) {
		
		synchronized(LINGU.MUTEX) {
			if(null == xDictionary)
				return false;
			// Deactivated and detached first, even when it later turns out not to be listed or
			// stored.
			xDictionary.setActive(false);
			xDictionary.removeDictionaryEventListener(m_DicEvtLnsr);
			if (m_arrDicList == null) {
				_createDictList();
			}
			String dicName = xDictionary.getName();
			for (int i = 0; i < m_arrDicList.size(); i++) {
				XDictionary tempDic = (XDictionary) m_arrDicList.get(i);
				// Only the first entry whose name matches ignoring case is removed.
				if (tempDic.getName().compareToIgnoreCase(dicName) == 0) {
					m_arrDicList.remove(i);
					break;
				}
			}
			//		get underlying dictionary object for this dictionary
			UserDictionary dic = m_UDM.
			getUserDictionary(LINGU.locale2IsoString(xDictionary.getLocale()), xDictionary.getName());
			// The result reports deletion of the stored dictionary, not removal from the list; it
			// is false when none is stored or deleting fails.
			boolean isDeleted = false;
			if(null != dic) {
				try {
					isDeleted = m_UDM.deleteUserDictionary(dic);
				}
				catch(Throwable e) {
					isDeleted = false;
					logger.log(Level.WARNING, e.getMessage());
				}
			}
			return isDeleted;
		}
	}

	public boolean addDictionaryListEventListener(
			XDictionaryListEventListener xListener, boolean bReceiveVerbose) {
		synchronized(LINGU.MUTEX) {
			// A listener already present is not added again, and true is still returned.
			if(!m_vctDictListEventLsnr.contains(xListener))
				return m_vctDictListEventLsnr.add(xListener);
			else
				return true;
		}
	}

	public boolean removeDictionaryListEventListener(
			XDictionaryListEventListener xListener) {
		synchronized(LINGU.MUTEX) {
			// Returns false if the listener was not registered.
			return m_vctDictListEventLsnr.remove(xListener);
		}
	}

	/**
	 * To register official disposing listener when all spellService has been
	 * disposed, so the some data must be reset as well.
	 */
	private void registerTerminateListener() {

		// On termination the shared list listeners are cleared and the flag reset, so the next
		// constructor registers again.
		SpellCheckPlugin.getDefault().getConnectionService().
		addTerminatedListener(new XEventListener() {

			public void disposing(EventObject evtObj) {

				// disposing component here
				m_vctDictListEventLsnr.clear();
				bRegisterListenerOK = false;
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#beginCollectEvents()
	 */
	public short beginCollectEvents() {

		// Each call must be matched by endCollectEvents for immediate delivery to resume.
		return ++m_nNumCollectEvent;
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#endCollectEvents()
	 */
	public short endCollectEvents() {

		// An unmatched end returns 0 without flushing.
		if(0 >= m_nNumCollectEvent)
			return 0;

		synchronized(LINGU.MUTEX) {
			// Every end flushes, inner ones too, before the depth drops: after two begins, one end
			// sends pending events and returns 1.
			flushEvents();			
		}
		return --m_nNumCollectEvent;
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#flushEvents()
	 */
	public short flushEvents() {
		synchronized(LINGU.MUTEX) {
		// the m_nEvents is not zero
		if(0 != m_nEvents) {
			// Copies the queue into the array the list event carries.
			DictionaryEvent[] events = new DictionaryEvent[m_vctEvents.size()];

			for(int i = 0; i < events.length; i++) {
				events[i] = (DictionaryEvent)m_vctEvents.get(i);
			}
			// generate a new dictionary list event
			DictionaryListEvent evt = 
				new DictionaryListEvent(this, m_nEvents , events);
			XDictionaryListEventListener xListener = null;
			// notify all registered list listeners
			for(Iterator it = new ArrayList(m_vctDictListEventLsnr).iterator(); it.hasNext();) {
				xListener = (XDictionaryListEventListener)it.next();
				if(null != xListener)
					xListener.processDictionaryListEvent(evt);
			}
			// Reset only after notifying; with a zero mask nothing is sent and queued events are
			// kept.
			m_nEvents = 0;
			m_vctEvents.clear();
		}
		// Returns the current collect depth.
		return m_nNumCollectEvent;
		}
	}

	/* (non-Javadoc)
	 * @see com.sun.star.linguistic2.XSearchableDictionaryList#createDictionary(java.lang.String, com.sun.star.lang.Locale, com.sun.star.linguistic2.DictionaryType, java.lang.String)
	 */
	public XDictionary createDictionary(String aName, Locale aLocale,
			DictionaryType eDicType, String aURL) {

		synchronized(LINGU.MUTEX) {
			XDictionary dic = null;
			// A listed dictionary with this name is removed and its stored data deleted; otherwise
			// a stored one with this name and locale is deleted.
			dic = getDictionaryByName(aName);
			if (null != dic) {
				removeDictionary(dic);
				dic = null;
			}
			else {
				removeTempDictionary(aName, aLocale);
			}
			try {
				// The new wrapper is returned without being added to the list or given its
				// listener; null if creating it throws.
				dic = new DictionaryImpl(m_UDM, aName, aLocale, eDicType);
			} catch (TextAnalyzerException e) {
				logger.log(Level.WARNING, e.getMessage());
				dic = null;
				
			}
			catch(Exception e) {
				logger.log(Level.WARNING, e.getMessage());
				dic = null;
			}
			return dic;
		}
	}

	/**
	 * Remove the temp dictionary should not be remove the new one.
	 */
	private boolean removeTempDictionary(String aName, Locale aLocale) {

		// True only when a stored dictionary was found and deleted.
		UserDictionary ud = m_UDM
				.getUserDictionary(LINGU.locale2IsoString(aLocale), aName);
		if (ud != null) {
			try {
				return m_UDM.deleteUserDictionary(ud);
			} catch (TextAnalyzerException e) {
				logger.log(Level.WARNING, e.getMessage());
				return false;
			}
		}
		return false;			
	}

	public void dispose() {
		
		
	}

/* ********************************************
 * Static methods
 * **********************************************/
	public static String[] getSupportedServiceNames_Static() {
		String[] services = new String[1];
		services[0] = SERVICE_NAME;
		return services;
	}

	public static XSingleServiceFactory __getServiceFactory(String implName,
			XMultiServiceFactory multiFactory,
			XRegistryKey regKey) {
		XSingleServiceFactory xSingleServiceFactory = null;
		// Only this class's name gets a factory; OneInstanceFactory is given the class, and any
		// other name yields null.
		if (implName.equals(DictionaryListImpl.class.getName()))
			xSingleServiceFactory = new OneInstanceFactory(
					DictionaryListImpl.class, DictionaryListImpl.class.getName(),
					getSupportedServiceNames_Static(), multiFactory);
		return xSingleServiceFactory;
	}
}
