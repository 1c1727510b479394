/*
 * Listens for document-open events in the workbench and, on each one, subscribes to status updates
 * of the office help dispatch command. When a status arrives whose properties carry an OSMHELP
 * entry, that entry's value is passed as a help URL to HelpRunnable on the SWT display thread. The
 * other lifecycle callbacks do nothing.
 */
package com.ibm.symphony.help;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle2;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;

public class register implements IViewLifeCycle2, XStatusListener {

	private static Logger logger = Logger.getLogger(register.class.getPackage().getName());

	/**
	 * Service factory from the shared plugin connection, used to create the office Desktop.
	 */
	private XMultiServiceFactory getXMultiServiceFactory() {
		return SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
	}

	public void postViewOpen(IViewPart view) {
	}

	public void postDocumentOpen(IViewPart view, Document doc) {
		final XStatusListener listener = this;
		// Registers for the help dispatch status off the UI thread
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Object desktopObj = null;
					desktopObj = getXMultiServiceFactory().createInstance(
							"com.sun.star.frame.Desktop"); //$NON-NLS-1$

					XDispatchProvider provider = (XDispatchProvider) UnoRuntime
							.queryInterface(XDispatchProvider.class, desktopObj);
					if (provider != null) {
						URL commandURL = new URL();
						commandURL.Complete = ".uno:SymphonyDispatcher.OSMHelp"; //$NON-NLS-1$
						XDispatch dispatch = null;
						// An empty target frame name and search flags of 0 are used; a null
						// dispatch means the command is not offered, and no listener is added.
						dispatch = provider.queryDispatch(commandURL, "", 0); //$NON-NLS-1$
						if (dispatch != null) {
							dispatch.addStatusListener(listener, commandURL);
						}
					}
				} catch (Exception e) {
					// Any failure is only logged, so no listener is registered for this document.
					logger.log(Level.WARNING, e.getMessage());
				}
			}
		});
		// Each document open starts one more such thread and repeats the registration.
		thread.start();

	}

	public void postDocumentClose(IViewPart view, Document doc) {
	}

	public void preDocumentClose(IViewPart view, Document doc) {
	}

	public void preViewClose(IViewPart paramIViewPart) {
	}

	public void preViewOpen() {
	}

	public void preDocumentOpen(IViewPart view, Document doc) {
	}

	public void postViewClose(IViewPart viewPart) {
	}

	public void statusChanged(FeatureStateEvent paramFeatureStateEvent) {
		// State is expected to be a PropertyValue array; any other state type raises a
		// ClassCastException here.
		PropertyValue[] properties = (PropertyValue[]) paramFeatureStateEvent.State;
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].Name.equals("OSMHELP")) {
					// asyncExec queues the help display on the SWT UI thread and returns without
					// waiting.
					Display.getDefault().asyncExec(
							new HelpRunnable(properties[i].Value.toString()));
			}
		}

	}

	public void disposing(EventObject paramEventObject) {
	}

}
