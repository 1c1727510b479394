package com.ibm.symphony.internal.frame;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XDispatchProviderInterceptor;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XInterceptorInfo;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Dispatch interceptor that handles all commands starting with ".uno:SymphonyDispatcher" itself and passes
 * every other query on to the slave dispatch provider. Dispatching such a command notifies the status
 * listeners registered for it.
 */
public class SymphonyDispatchInterceptor implements XDispatchProviderInterceptor, XInterceptorInfo, XDispatch, XNotifyingDispatch {
	private static final String CLAZZ = SymphonyDispatchInterceptor.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	// Prefix of the UNO commands handled by this interceptor
	private static final String SODCDISPATCHINTERCEPTOR = ".uno:SymphonyDispatcher";

	/**
	 * Status listeners per command URL.
	 * See {@link #addStatusListener(XStatusListener, URL)} for details on how the list is updated.
	 * Note: A {@link WeakReference} to {@link XStatusListener} is put into this Listener list
	 */
	private Map listenerMap = new HashMap();

	/**
	 * Pointer to the {@link XDispatchProvider} that is wrapped by this interceptor.
	 */
	private XDispatchProvider slaveDispatchProvider = null;

	/**
	 * Pointer to the {@link XDispatchProvider} of this interceptor's dispatch interceptor chain
	 */
	private XDispatchProvider masterDispatchProvider = null;

	/**
	 * @return The {@link XDispatchProvider} wrapping this {@link SymphonyDispatchInterceptor}
	 */
	public XDispatchProvider getMasterDispatchProvider() {
		return masterDispatchProvider;
	}

	/**
	 * @return The {@link XDispatchProvider} wrapped by this {@link SymphonyDispatchInterceptor}
	 */
	public XDispatchProvider getSlaveDispatchProvider() {
		return slaveDispatchProvider;
	}

	/**
	 * Sets the master dispatch provider of the interceptor chain.
	 *
	 * @param xDispatchProvider
	 *            The master dispatch provider
	 */
	public void setMasterDispatchProvider(XDispatchProvider xDispatchProvider) {
		this.masterDispatchProvider = xDispatchProvider;
	}

	/**
	 * Sets the slave dispatch provider that queries for other commands are passed on to.
	 *
	 * @param xDispatchProvider
	 *            The slave dispatch provider
	 */
	public void setSlaveDispatchProvider(XDispatchProvider xDispatchProvider) {
		this.slaveDispatchProvider = xDispatchProvider;
	}

	/**
	 * Returns this interceptor for commands starting with {@link #SODCDISPATCHINTERCEPTOR}, otherwise the
	 * result of the slave dispatch provider, or null if there is none.
	 */
	public XDispatch queryDispatch(URL url, String TargetFrameName, int SearchFlags) {
		String commandUrl = url.Complete;

		// This is a prefix match, so any URL that extends the prefix is handled here; url.Complete
		// must not be null.
		if (commandUrl.startsWith(SODCDISPATCHINTERCEPTOR)) {
			return this;
		} else if (slaveDispatchProvider != null) {
			return slaveDispatchProvider.queryDispatch(url, TargetFrameName, SearchFlags);
		} else {
			return null;
		}
	}

	/**
	 * Descriptors whose query yields null keep a null entry at their index, so the result has the
	 * same length and order as the input: three descriptors with one unmatched URL and no slave give
	 * an array of three with one null.
	 */
	public XDispatch[] queryDispatches(com.sun.star.frame.DispatchDescriptor[] dispatches) {
		// Iterate through list and create XDispatches for each command URl
		List xDispatches = new ArrayList();

		int size = dispatches.length;

		for (int command = 0; command < size; command++) {

			DispatchDescriptor cmd = dispatches[command];

			// Create XDispatch for a single command
			XDispatch xDispatch = queryDispatch(cmd.FeatureURL, cmd.FrameName, cmd.SearchFlags);

			xDispatches.add(xDispatch);

		}

		// Create an array of XDispatches from list of created dispatches
		XDispatch[] xDispatch = new XDispatch[xDispatches.size()];

		return (XDispatch[]) xDispatches.toArray(xDispatch);
	}

	/**
	 * The List of names that will be intercepted - here it is just all commands that start with .uno:SymphonyDispatcher
	 */
	public String[] getInterceptedURLs() {
		// Must stay in step with the prefix tested in queryDispatch, or the announced URLs and the
		// ones actually claimed differ.
		return new String[] { SODCDISPATCHINTERCEPTOR + "*" };
	}

	/**
	 * Registers a listener for the command URL; it receives a {@link FeatureStateEvent} whenever the command
	 * is dispatched. Listeners are held weakly and added only once.
	 */
	public synchronized void addStatusListener(XStatusListener aControl, URL aURL) {
		logger.entering(CLAZZ, "addStatusListener", aURL);
		String commandUrl = aURL.Complete;
		List listeners = null;

		// remember listener of the created object
		Object o = listenerMap.get(commandUrl);

		if (o != null)
			listeners = (List) o;

		// The list for a URL is created on first registration; dispatch and removeStatusListener
		// treat a missing list as no listeners.
		if (listeners == null) {
			listeners = new ArrayList();
			listenerMap.put(commandUrl, listeners);
		}

		// This scan also prunes references whose listener was collected; duplicates are found with
		// equals, not identity.
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			WeakReference l = (WeakReference) iter.next();
			if (l.get() == null) {
				iter.remove();
			} else if (l.get().equals(aControl)) {
				// already registered
				return;
			}
		}

		// Only a weak reference is kept, so the caller must hold the listener strongly elsewhere
		// or it vanishes without being removed.
		listeners.add(new WeakReference(aControl));
		logger.exiting(CLAZZ, "addStatusListener");
	}

	/**
	 * Notifies every listener registered for the command URL with a {@link FeatureStateEvent} whose state
	 * holds the dispatch arguments. Listeners that were garbage collected are dropped.
	 */
	public synchronized void dispatch(URL aURL, PropertyValue[] aArguments) {
		logger.entering(CLAZZ, "dispatch", aURL);
		String commandUrl = aURL.Complete;
		List listeners = null;

		// remember listeners of the created object
		Object o = listenerMap.get(commandUrl);
		if (o != null) {
			listeners = (List) o;
		}
		if (listeners == null) {
			// No listener was ever registered, or all were removed: dispatching is then a no-op.
			return;
		}

		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			WeakReference wrapper = (WeakReference) iter.next();
			if (wrapper.get() == null) {
				iter.remove(); // delete from the list
				if (listeners.isEmpty()) {
					// An emptied list is dropped from the map; addStatusListener creates a new one
					// for the next registration.
					listenerMap.remove(commandUrl);
				}
				continue;
			}
			XStatusListener listener = (XStatusListener) wrapper.get();
			FeatureStateEvent event = new FeatureStateEvent();
			event.Source = this;
			event.FeatureURL = aURL;
			// State holds the caller's argument array itself, so every listener sees the same
			// array instance.
			event.State = aArguments;
			// A listener that throws is logged and skipped; the remaining listeners are still
			// notified.
			try {
				listener.statusChanged(event);
			} catch (Exception ex) {
				logger.warning(ex.getMessage());
			}
		}
		logger.exiting(CLAZZ, "dispatch");
	}

	/**
	 * Removes the listener registered for the command URL and drops listeners that were garbage collected.
	 */
	public synchronized void removeStatusListener(XStatusListener aControl, URL aURL) {
		logger.entering(CLAZZ, "removeStatusListener", aURL);
		String commandUrl = aURL.Complete;
		List listeners = null;

		// remember listeners of the created object
		Object o = listenerMap.get(commandUrl);

		if (o != null)
			listeners = (List) o;
		if (listeners == null) {
			return;
		}

		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			WeakReference wrapper = (WeakReference) iter.next();
			Object current = wrapper.get();
			// Every entry equal to aControl is removed, together with collected ones; removing an
			// unregistered listener does nothing.
			if (current == null || current.equals(aControl)) {
				iter.remove(); // delete from the list
				if (listeners.isEmpty()) {
					listenerMap.remove(commandUrl);
				}
			}
		}
		logger.exiting(CLAZZ, "removeStatusListener");
	}

	/**
	 * Dispatches the command on a new thread and then notifies the result listener, if any.
	 */
	public void dispatchWithNotification( final URL URL,  final PropertyValue[] args,  final XDispatchResultListener xDispatchResultListener)
	{
		logger.entering(CLAZZ, "dispatchWithNotification", URL);

		// asynchronous command execution
		Thread commandExecutor = new Thread(new Runnable(){
			public void run() {
				dispatch(URL, args);
				if (xDispatchResultListener != null) {
					DispatchResultEvent event = new DispatchResultEvent();
					// The result event keeps its default fields and is sent on the worker thread
					// only after all status listeners have been called.
					xDispatchResultListener.dispatchFinished(event);
				}
			}
		});
		commandExecutor.start();

		logger.exiting(CLAZZ,"dispatchWithNotification");
	}

}
