/*
 * Creates the classes contributed to this plugin's viewLifeCycle extension point and sends view
 * and document lifecycle events to them. Events are int codes. Callers pass the view part, and for
 * document events also the document. The hook list is static shared state, built once under a lock
 * on first use. Each fire call then walks it in the order the hooks were added.
 */
package com.ibm.symphony.ui.views;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle;
import com.ibm.symphony.ui.common.IViewLifeCycle2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;

/**
 * The hooks contributed to the viewLifeCycle extension point, created at the first event and
 * called by the editor views and their advisors.
 */
final class ViewLifeCycles {

	/**
	 * Event codes for fire; codes 2 to 5 reach only hooks that also implement IViewLifeCycle2.
	 */
	static final int PRE_VIEW_OPEN = 0;

	static final int POST_VIEW_OPEN = 1;

	static final int PRE_DOCUMENT_OPEN = 2;

	static final int POST_DOCUMENT_OPEN = 3;

	static final int PRE_DOCUMENT_CLOSE = 4;

	static final int POST_DOCUMENT_CLOSE = 5;

	static final int PRE_VIEW_CLOSE = 6;

	static final int POST_VIEW_CLOSE = 7;

	private static final Logger logger = Logger.getLogger(ViewLifeCycles.class.getPackage().getName());

	/**
	 * Null until the first getHooks call, then the same list is kept.
	 */
	private static List hooks;

	private ViewLifeCycles() {
	}

	/**
	 * Synchronized so concurrent first calls build the list only once.
	 */
	private static synchronized List getHooks() {
		if (hooks == null) {
			hooks = new ArrayList();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
					SEditorPlugin.PLUGIN_ID, "viewLifeCycle"); //$NON-NLS-1$
			for (int i = 0; i < elements.length; i++) {
				try {
					// A contribution that fails to load is logged and skipped, so the list can
					// hold fewer hooks than there are elements.
					hooks.add(elements[i].createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return hooks;
	}

	/**
	 * Tells every hook of the event; a failing hook does not stop the others.
	 */
	static void fire(int event, IViewPart part, Document document) {
		for (Iterator iter = getHooks().iterator(); iter.hasNext();) {
			IViewLifeCycle hook = (IViewLifeCycle) iter.next();
			try {
				// PRE_VIEW_OPEN passes no part, unlike the other view events.
				if (event == PRE_VIEW_OPEN)
					hook.preViewOpen();
				else if (event == POST_VIEW_OPEN)
					hook.postViewOpen(part);
				else if (event == PRE_VIEW_CLOSE)
					hook.preViewClose(part);
				else if (event == POST_VIEW_CLOSE)
					hook.postViewClose(part);
				else if (hook instanceof IViewLifeCycle2) {
					IViewLifeCycle2 hook2 = (IViewLifeCycle2) hook;
					// Any code other than 2, 3 or 4 reaches postDocumentClose, for example 5.
					if (event == PRE_DOCUMENT_OPEN)
						hook2.preDocumentOpen(part, document);
					else if (event == POST_DOCUMENT_OPEN)
						hook2.postDocumentOpen(part, document);
					else if (event == PRE_DOCUMENT_CLOSE)
						hook2.preDocumentClose(part, document);
					else
						hook2.postDocumentClose(part, document);
				}
			} catch (RuntimeException e) {
				// Logs the hook's class name and goes on to the next hook.
				logger.log(Level.WARNING, hook.getClass().getName(), e);
			}
		}
	}
}
