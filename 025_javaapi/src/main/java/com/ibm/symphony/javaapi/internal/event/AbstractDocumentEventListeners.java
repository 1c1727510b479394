/*
 * Keeps an ordered list of listeners, each paired with an event-type mask, and sends pre, post and
 * cancellable pre events to the entries whose mask matches. Each dispatch walks a snapshot array,
 * so a listener may add or remove entries during a call. An exception from one listener is logged
 * and the remaining listeners still run. Subclasses feed events in by calling the fire methods.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AbstractDocumentEventListeners implements EventListeners {
	private static Logger logger = Logger.getLogger(AbstractDocumentEventListeners.class.getPackage().getName());

	/**
	 * This is the mask add(listener) gives. An entry holding exactly this value receives every
	 * event type, whatever bits the event carries.
	 */
	private static int ALL_EVENT = 0x100000;

	private List listeners = new ArrayList();

	/**
	 * Indexes are 1-based. With three entries, item(3) returns list element 2, while item(0) or
	 * item(4) throws the out-of-bound exception.
	 */
	public EventListener item(int index) {
		if (index - 1 < 0 || index > listeners.size()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound
					+ ":" + ExceptionUtil.OUT_OF_BOUND);
		} else {
			TypeListener typeListener = (TypeListener) listeners.get(index - 1);
			return typeListener.listener;
		}
	}

	public void add(EventListener listener) {
		listeners.add(new TypeListener(listener, ALL_EVENT));
	}

	public int getCount() {
		return listeners.size();
	}

	/**
	 * Matches by identity and removes only the first such entry, so a listener added twice stays
	 * registered once. Returning right after the removal keeps the iterator from being used on the
	 * changed list.
	 */
	public void remove(EventListener listener) {
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			TypeListener typeListener = (TypeListener) iter.next();
			if (typeListener.listener == listener) {
				this.listeners.remove(typeListener);
				return;
			}
		}
	}

	public void firePostEvent(Event event) {
		TypeListener[] listenersArray = (TypeListener[]) listeners.toArray(new TypeListener[listeners.size()]);
		for (int i = 0; i < listenersArray.length; i++) {
			try {
				TypeListener typeListener = listenersArray[i];
				int type = typeListener.type;
				// An entry matches when its mask is the all-events value or shares at least one
				// bit with the event type. For example, mask 0b0110 matches type 0b0100 but not
				// type 0b1000.
				if (type == ALL_EVENT || (type & event.getType()) != 0) {
					typeListener.listener.postEvent(event);
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	public void firePreEvent(Event event) {
		TypeListener[] listenersArray = (TypeListener[]) listeners.toArray(new TypeListener[listeners.size()]);
		for (int i = 0; i < listenersArray.length; i++) {
			try {
				TypeListener typeListener = listenersArray[i];
				int type = typeListener.type;
				if (type == ALL_EVENT || (type & event.getType()) != 0) {
					typeListener.listener.preEvent(event);
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	/**
	 * Returns true as soon as the event's cancel flag is found set after visiting an entry, and
	 * later listeners are skipped. A non-cancellable event notifies no one and returns false, and
	 * so does an empty list.
	 */
	public boolean firePreCancelEvent(Event event) {
		if (!(event instanceof CancelEvent)) {
			return false;
		}
		CancelEvent cancelEvent = (CancelEvent) event;

		TypeListener[] listenersArray = (TypeListener[]) listeners.toArray(new TypeListener[listeners.size()]);
		for (int i = 0; i < listenersArray.length; i++) {
			try {
				TypeListener typeListener = listenersArray[i];
				int type = typeListener.type;
				if (type == ALL_EVENT || (type & event.getType()) != 0) {
					typeListener.listener.preEvent(cancelEvent);
				}
				// This check runs for every entry, whether it matched or not, so an event already
				// cancelled on entry stops at the first entry.
				if (cancelEvent.isCancel()) {
					return true;
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
		return false;
	}

	/**
	 * The type is a bit mask tested against each event's type. The add*Listener methods below each
	 * pass a single event-type constant.
	 */
	public void add(EventListener listener, int type) {
		this.listeners.add(new TypeListener(listener, type));
	}

	public void addCloseDocumentListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_CLOSE);
	}

	public void addFocusLostListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_FOCUS_LOST);
	}

	public void addFocusOnListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_FOCUS_ON);
	}

	public void addModifyStatusChangeListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_MODIFY_STATUS);
	}

	public void addNewDocumentListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_NEW);
	}

	public void addOpenDocumentListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_OPEN);
	}

	public void addQuitListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_QUIT);
	}

	public void addSaveAsDocumentListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_SAVEAS);
	}

	public void addSaveDocumentListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_SAVE);
	}

	public void addSelectionChangeListener(EventListener listener) {
		this.add(listener, Constant.EVENT_TYPE_SELECTION_CHANGE);
	}

	/**
	 * Pairs a listener with its mask. It keeps Object identity equality, which remove relies on.
	 */
	class TypeListener {
		EventListener listener;
		int type;

		TypeListener(EventListener listener, int type) {
			this.listener = listener;
			this.type = type;
		}
	}

}
