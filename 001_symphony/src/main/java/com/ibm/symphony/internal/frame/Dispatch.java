package com.ibm.symphony.internal.frame;

import com.ibm.symphony.frame.DispatchDelegate;
import com.ibm.symphony.internal.message.LogMessage;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.osgi.util.NLS;

/**
 * An {@link XDispatch} implementation.
 *
 * Dispatches are delegated to a Symphony object, status listeners are passed on to a wrapped dispatch
 */
public class Dispatch implements XDispatch {
	private static final String CLAZZ = Dispatch.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	// A symphony class to receive dispatches
	private DispatchDelegate delegate;
	private XDispatch xDispatch;

	/**
	 * Create a dispatch that delegates dispatches to a Symphony object
	 *
	 * @param slave
	 *            Wrapped dispatch that status listeners are passed on to, may be null
	 * @param delegate
	 *            to delegate dispatches to
	 */
	public Dispatch(XDispatch slave, DispatchDelegate delegate) {
		// Checked here because dispatch calls the delegate without a null check.
		Assert.isNotNull(delegate);

		this.xDispatch = slave;
		this.delegate = delegate;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.sun.star.frame.XDispatch#addStatusListener(com.sun.star.frame.XStatusListener
	 * , com.sun.star.util.URL)
	 */

	public void addStatusListener(final XStatusListener xStatusListener,final  URL url) {
		// With no wrapped dispatch, listeners are dropped silently and never receive status
		// events.
		if (this.xDispatch != null)
			this.xDispatch.addStatusListener(xStatusListener, url);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.sun.star.frame.XDispatch#dispatch(com.sun.star.util.URL,
	 * com.sun.star.beans.PropertyValue[])
	 */

	public void dispatch(final URL url,
			final PropertyValue[] aArgs) {
		// The URL is not passed on; the delegate sees only the arguments.
		try {
			delegate.dispatch(aArgs);
		} catch(Throwable th) {
			// Any Throwable from the delegate stops here, so the caller is never told the dispatch
			// failed; the command URL and the error are logged.
			logger.logp(Level.SEVERE, CLAZZ, "dispatch", NLS.bind(LogMessage.ERROR_EXEDISPATCH, url.Complete), th);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.sun.star.frame.XDispatch#removeStatusListener(com.sun.star.frame.XStatusListener
	 * , com.sun.star.util.URL)
	 */

	public void removeStatusListener(final XStatusListener xStatusListener,
			final URL url) {
		if (this.xDispatch != null)
			this.xDispatch.removeStatusListener(xStatusListener, url);
	}

}
