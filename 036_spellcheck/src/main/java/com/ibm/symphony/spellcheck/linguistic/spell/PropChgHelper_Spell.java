package com.ibm.symphony.spellcheck.linguistic.spell;

import com.sun.star.beans.PropertyChangeEvent;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertyChangeListener;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.EventObject;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.linguistic2.LinguServiceEvent;
import com.sun.star.linguistic2.LinguServiceEventFlags;
import com.sun.star.linguistic2.XLinguServiceEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens to the spelling properties of the office's linguistic property set and tells the
 * spell checker's listeners which words need checking again.
 */
public class PropChgHelper_Spell extends WeakBase implements XPropertyChangeListener {

	private static final Logger logger = Logger.getLogger(PropChgHelper_Spell.class.getName());

	private static final String[] aPropNames = { "IsSpellUpperCase", "IsSpellWithDigits", "IsSpellCapitalization" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final Object xEvtSource;
	private XPropertySet xPropSet;
	private final List aLngSvcEvtListeners = new ArrayList();
	/** The properties given with the current check, which take precedence over the set's values. */
	private PropertyValue[] aTmpPropVals = new PropertyValue[0];

	public PropChgHelper_Spell(Object xEvtSource, XPropertySet xPropSet) {
		this.xEvtSource = xEvtSource;
		this.xPropSet = xPropSet;
	}

	public void addAsListenerTo() {
		if (xPropSet == null)
			return;
		for (int i = 0; i < aPropNames.length; i++) {
			try {
				xPropSet.addPropertyChangeListener(aPropNames[i], this);
			} catch (com.sun.star.uno.Exception e) {
				logger.log(Level.WARNING, aPropNames[i], e);
			}
		}
	}

	private void removeAsListener() {
		if (xPropSet == null)
			return;
		for (int i = 0; i < aPropNames.length; i++) {
			try {
				xPropSet.removePropertyChangeListener(aPropNames[i], this);
			} catch (com.sun.star.uno.Exception e) {
				logger.log(Level.WARNING, aPropNames[i], e);
			}
		}
		xPropSet = null;
	}

	public void SetTmpPropVals(PropertyValue[] aPropVals) {
		aTmpPropVals = aPropVals == null ? new PropertyValue[0] : aPropVals;
	}

	public synchronized boolean addLinguServiceEventListener(XLinguServiceEventListener xListener) {
		if (aLngSvcEvtListeners.contains(xListener))
			return false;
		return aLngSvcEvtListeners.add(xListener);
	}

	public synchronized boolean removeLinguServiceEventListener(XLinguServiceEventListener xListener) {
		return aLngSvcEvtListeners.remove(xListener);
	}

	/**
	 * A spelling property switched on may make correct words wrong, one switched off wrong words
	 * correct.
	 */
	public void propertyChange(PropertyChangeEvent aEvt) {
		short nFlags = Boolean.TRUE.equals(aEvt.NewValue) ? LinguServiceEventFlags.SPELL_CORRECT_WORDS_AGAIN
				: LinguServiceEventFlags.SPELL_WRONG_WORDS_AGAIN;
		LinguServiceEvent aEvent = new LinguServiceEvent(xEvtSource, nFlags);
		Object[] aListeners;
		synchronized (this) {
			aListeners = aLngSvcEvtListeners.toArray();
		}
		for (int i = 0; i < aListeners.length; i++) {
			((XLinguServiceEventListener) aListeners[i]).processLinguServiceEvent(aEvent);
		}
	}

	/** The property set or the spell checker goes away: no more events. */
	public void disposing(EventObject aSource) {
		removeAsListener();
		synchronized (this) {
			aLngSvcEvtListeners.clear();
		}
	}
}
