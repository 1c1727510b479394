/*
 * Provides a UNO service, registered under one service name, through which UNO clients find
 * Symphony views and documents by unique ID, get their toolbars and menus, attach and detach event
 * and shutdown listeners, and activate a view. Lookups walk the live collections from Application
 * and SymphonyUI on each call, without caching. Listeners are wrapped before registration, and
 * removal finds the wrapper whose inner listener matches. Of the dispatch methods only
 * dispatchWithNotification does work: it parses the request, runs it later on the UI thread and
 * always reports a result to the caller.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.Presentations;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheets;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;
import com.ibm.symphony.javaapi.util.MenuHelper;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.PlatformShutDownBroadcaster;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.uno.XDocumentHelper;
import com.ibm.symphony.uno.XMenus;
import com.ibm.symphony.uno.XToolbars;
import com.ibm.symphony.uno.event.XEvent;
import com.ibm.symphony.uno.event.XEventListener;
import com.ibm.symphony.uno.event.wrapper.XEventListenerWrapper;
import com.ibm.symphony.unoservice.UNOService;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.DispatchResultState;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.swt.widgets.Display;

public class XDocumentHelperService extends UNOService implements
		XDocumentHelper, XServiceInfo, XNotifyingDispatch {

	// Name of the service supported by this implementation
	private static final String m_ServiceName = "com.ibm.symphony.uno.XDocumentHelperService";

	/**
	 * One shared event instance is sent to every shutdown listener by
	 * PlatformShutDownListenerWrapper; it reports itself as source, type 0 and no parameters, and
	 * cancel stays false whatever a listener sets.
	 */
	public static final XEvent xShutDownEvent = new XEvent() {

		public void setcancel(boolean cancel) {
			// No setcancel implementation as a client should not
			// be able to cancel shutdown event

		}

		public boolean getcancel() {
			return false;
		}

		public PropertyValue[] getParameters() {
			return null;
		}

		public Object getSource() {
			return this;
		}

		public int getType() {
			// The shutdown event carries no specific event type.
			return 0;
		}
	};

	/**
	 * Scans the open views in order and returns the first whose model's unique ID equals the
	 * argument; a null ID or no match returns null.
	 */
	private SymphonyView getSymphonyViewById(String aSymphonyId) {
		SymphonyView[] currentViews = SymphonyUI.getViews();
		for (int i = 0; i < currentViews.length; i++) {
			SymphonyDocument symphonyDoc = currentViews[i].getSymphonyViewer()
					.getSymphonyModel();
			if (aSymphonyId != null
					&& symphonyDoc.getUniqueID().equals(aSymphonyId)) {
				return currentViews[i];
			}
		}
		return null;
	}

	/**
	 * Searches documents, then presentations, then spreadsheets, each collection indexed from 1 to
	 * getCount inclusive, and returns the first with an equal unique ID, or null when none match.
	 */
	private SymphonyDocument getSymphonyDocByID(String aSymphonyId) {

		Documents docs = Application.getInstance().getDocuments();
		for (int i = 1; i <= docs.getCount(); i++) {
			Document doc = docs.item(i);
			if (doc.getUniqueID().equals(aSymphonyId))
				return doc;
		}
		Presentations pres = Application.getInstance().getPresentations();
		for (int i = 1; i <= pres.getCount(); i++) {
			Presentation doc = pres.item(i);
			if (doc.getUniqueID().equals(aSymphonyId))
				return doc;
		}
		Spreadsheets sheets = Application.getInstance().getSpreadsheets();
		for (int i = 1; i <= sheets.getCount(); i++) {
			Spreadsheet doc = sheets.item(i);
			if (doc.getUniqueID().equals(aSymphonyId))
				return doc;
		}
		return null;
	}

	// Returns the document type, or -1 if nothing matches.
	private int getSymphonyTypeById(String uniqueId) {
		// Uses the same search order as getSymphonyDocByID, mapping the collection where the ID is
		// found to its type constant.
		Documents docs = Application.getInstance().getDocuments();
		for (int i = 1; i <= docs.getCount(); i++) {
			Document doc = docs.item(i);
			if (doc.getUniqueID().equals(uniqueId))
				return Constant.DOCUMENT_TYPE;
		}
		Presentations pres = Application.getInstance().getPresentations();
		for (int i = 1; i <= pres.getCount(); i++) {
			Presentation doc = pres.item(i);
			if (doc.getUniqueID().equals(uniqueId))
				return Constant.PRESENTATION_TYPE;
		}
		Spreadsheets sheets = Application.getInstance().getSpreadsheets();
		for (int i = 1; i <= sheets.getCount(); i++) {
			Spreadsheet doc = sheets.item(i);
			if (doc.getUniqueID().equals(uniqueId))
				return Constant.SPREADSHEET_TYPE;
		}
		return -1;
	}

	protected void addEventListenerForDocument(String uniqueID,
			XEventListener listener) {
		Document doc = (Document) getSymphonyDocByID(uniqueID);
		// Wrap around com.ibm.symphony.uno.event.XEventListener.
		XEventListenerWrapper wrapperListener = new XEventListenerWrapper(
				listener);
		// The sum of the close, save and save-as type constants is passed as the event mask.
		doc.getEventListeners().add(wrapperListener,
				Constant.EVENT_TYPE_CLOSE + Constant.EVENT_TYPE_SAVE
						+ Constant.EVENT_TYPE_SAVEAS);
	}

	protected void addEventListenerForPresentation(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		// A missing ID or a document of another kind returns without registering anything.
		if (!(doc instanceof Presentation))
			return;

		Presentation pre = (Presentation) doc;
		// Wrap around com.ibm.symphony.uno.event.XEventListener.
		XEventListenerWrapper wrapperListener = new XEventListenerWrapper(
				listener);
		pre.getEventListeners().add(wrapperListener,
				Constant.EVENT_TYPE_CLOSE + Constant.EVENT_TYPE_SAVE
						+ Constant.EVENT_TYPE_SAVEAS);
	}

	protected void addEventListenerForSpreadsheet(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (!(doc instanceof Spreadsheet))
			return;

		Spreadsheet sheet = (Spreadsheet) doc;
		// Wrap around com.ibm.symphony.uno.event.XEventListener.
		XEventListenerWrapper wrapperListener = new XEventListenerWrapper(
				listener);
		sheet.getEventListeners().add(wrapperListener,
				Constant.EVENT_TYPE_CLOSE + Constant.EVENT_TYPE_SAVE
						+ Constant.EVENT_TYPE_SAVEAS
						+ 1);

	}

	protected void removeEventListenerForSpreadsheet(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (!(doc instanceof Spreadsheet))
			return;

		Spreadsheet sheet = (Spreadsheet) doc;

		EventListeners listeners = sheet.getEventListeners();

		removeEventListener(listeners, listener);

	}

	protected void removeEventListenerForPresentation(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (!(doc instanceof Presentation))
			return;

		Presentation pre = (Presentation) doc;

		EventListeners listeners = pre.getEventListeners();

		removeEventListener(listeners, listener);
	}

	protected void removeEventListenerForDocument(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (!(doc instanceof Document))
			return;

		Document document = (Document) doc;

		EventListeners listeners = document.getEventListeners();

		removeEventListener(listeners, listener);
	}

	/**
	 * Walks the list from 1 to getCount and removes only the first wrapper whose inner listener
	 * equals the argument, then stops; other listener types and wrappers around a null listener
	 * are passed over, and a null list does nothing.
	 */
	protected void removeEventListener(EventListeners listeners,
			XEventListener listener) {
		if (listeners == null)
			return;

		for (int i = 1; i <= listeners.getCount(); i++) {
			EventListener aListener = listeners.item(i);
			if (aListener instanceof XEventListenerWrapper) {
				XEventListenerWrapper wrapperListener = (XEventListenerWrapper) aListener;
				if (wrapperListener.getXEventListener() != null
						&& wrapperListener.getXEventListener().equals(listener)) {
					listeners.remove(wrapperListener);
					return;
				}
			}
		}
	}

	/**
	 * The three per-type toolbar getters and getToolbarsFromUniqueID share this lookup: find the
	 * view with the ID, then return a new XToolbarsImpl around its toolbars, or null if either is
	 * missing.
	 */
	protected XToolbars getToolbarsFromDocument(String aSymphonyId) {
		SymphonyView view = getSymphonyViewById(aSymphonyId);
		if (view != null) {
			Toolbars toolbars = view.getToolbars();
			if (toolbars != null) {
				return new XToolbarsImpl(toolbars);
			}
		}
		return null;
	}

	protected XToolbars getToolbarsFromPresentation(String aSymphonyId) {
		SymphonyView view = getSymphonyViewById(aSymphonyId);
		if (view != null) {
			Toolbars toolbars = view.getToolbars();
			if (toolbars != null) {
				return new XToolbarsImpl(toolbars);
			}
		}
		return null;
	}

	protected XToolbars getToolbarsFromSpreadsheet(String aSymphonyId) {
		SymphonyView view = getSymphonyViewById(aSymphonyId);
		if (view != null) {
			Toolbars toolbars = view.getToolbars();
			if (toolbars != null) {
				return new XToolbarsImpl(toolbars);
			}
		}
		return null;
	}

	/**
	 * Get toolbars from the uniqueID.
	 * 
	 * @param uniqueID -
	 *            uniqueID.
	 * @return XToolbars.
	 */
	public XToolbars getToolbarsFromUniqueID(String uniqueID) {
		SymphonyView view = getSymphonyViewById(uniqueID);
		if (view != null) {
			Toolbars toolbars = view.getToolbars();
			if (toolbars != null) {
				return new XToolbarsImpl(toolbars);
			}
		}
		return null;
	}

	/**
	 * Get menus from the uniqueID
	 * 
	 * @param uniqueID
	 *            -uniqueID which relates to a document.
	 * @return XMenus.
	 */
	public XMenus getMenusFromUniqueID(String uniqueID) {
		// Defaults to scope 1, the menus of the document's type.
		return getMenusFromUniqueID(uniqueID, (short) 1);
	}

	/**
	 * Get menus from the uniqueID
	 * 
	 * @param uniqueID
	 *            -uniqueID which relates to a document.
	 * @param scope
	 *            - type of menus to get
	 * @return XMenus.
	 */
	public XMenus getMenusFromUniqueID(String uniqueID, short scope) {
		// Scopes outside 0 to 2 return null. Scope 2 passes this check but sets no menus here, so
		// it also returns null once a view is found; getMenusForApplication gives the application
		// menus.
		if (scope >= 0 && scope <= 2) {
			SymphonyView view = getSymphonyViewById(uniqueID);
			if (view != null) {
				Menus menus = null;
				int viewType = -1;
				// Scope 0 takes the view's own menus and leaves viewType at -1. Scope 1 maps the
				// ID to its type: a spreadsheet ID gives MenuHelper.getSpreadsheetMenus with
				// viewType SPREADSHEET_TYPE, and an ID matched only by a view, with type -1, falls
				// back to SymphonyUI.getMenus.
				if (scope == 0) {
					menus = view.getMenus();
				} else if (scope == 1) {
					viewType = getSymphonyTypeById(uniqueID);

					switch (viewType) {
					case Constant.SPREADSHEET_TYPE:
						menus = MenuHelper.getSpreadsheetMenus();
						break;
					case Constant.DOCUMENT_TYPE:
						menus = MenuHelper.getDocumentMenus();
						break;
					case Constant.PRESENTATION_TYPE:
						menus = MenuHelper.getPresentationMenus();
						break;
					default:
						menus = SymphonyUI.getMenus();
					}
				}
				if (menus != null) {

					// The requested scope and the resolved type travel with the menus into
					// XMenusImpl.
					return new XMenusImpl(menus, scope, viewType);
				}
			}

			return null;
		}
		return null;
	}

	/**
	 * Looks the ID up once to choose the per-type method, which repeats the lookup itself; unknown
	 * IDs are ignored.
	 */
	public void addEventListenerForID(String uniqueID, XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (doc == null)
			return;

		// Other types are ignored.
		switch (doc.getType()) {
		case Constant.DOCUMENT_TYPE:
			addEventListenerForDocument(uniqueID, listener);
			break;
		case Constant.SPREADSHEET_TYPE:
			addEventListenerForSpreadsheet(uniqueID, listener);
			break;
		case Constant.PRESENTATION_TYPE:
			addEventListenerForPresentation(uniqueID, listener);
			break;
		}
	}

	/**
	 * Null listeners are ignored, and any failure while registering is swallowed, so the caller
	 * never sees an exception.
	 */
	public void addShutDownListener(XEventListener listener) {
		try {
			if (listener != null) {
				PlatformShutDownListenerWrapper listenerWrapper = new PlatformShutDownListenerWrapper(
						listener);
				PlatformShutDownBroadcaster.getInstance().addShutDownListener(
						listenerWrapper);
			}

		} catch (Throwable t) {

		}
	}

	/**
	 * Removes every registered wrapper whose inner listener is the same UNO object as the
	 * argument, as judged by UnoRuntime.areSame, not only the first; other shutdown listeners
	 * stay, and any failure is ignored.
	 */
	public void removeShutDownListener(XEventListener listener) {
		try {
			ListenerList listenerList = PlatformShutDownBroadcaster
					.getInstance().getShutDownListeners();
			Object[] listenerArray = (listenerList == null) ? null
					: listenerList.getListeners();

			if (listenerArray != null && listenerArray.length > 0) {
				int size = listenerArray.length;
				for (int index = 0; index < size; index++) {
					if (listenerArray[index] instanceof PlatformShutDownListenerWrapper) {
						PlatformShutDownListenerWrapper wrapper = (PlatformShutDownListenerWrapper) listenerArray[index];
						if (UnoRuntime.areSame(wrapper.getWrapperListener(),
								listener))
							PlatformShutDownBroadcaster.getInstance()
									.removeShutDownListener(wrapper);
					}
				}
			}
		} catch (Throwable t) {
			// No action required; any failure here is ignored.
		}
	}

	/**
	 * Mirrors addEventListenerForID: the found document's type picks the removal method, and an
	 * unknown ID does nothing.
	 */
	public void removeEventListenerForID(String uniqueID,
			XEventListener listener) {
		SymphonyDocument doc = getSymphonyDocByID(uniqueID);
		if (doc == null)
			return;

		switch (doc.getType()) {
		case Constant.DOCUMENT_TYPE:
			removeEventListenerForDocument(uniqueID, listener);
			break;
		case Constant.SPREADSHEET_TYPE:
			removeEventListenerForSpreadsheet(uniqueID, listener);
			break;
		case Constant.PRESENTATION_TYPE:
			removeEventListenerForPresentation(uniqueID, listener);
			break;
		}
	}

	public String getImplementationName() {
		return this.getClass().getName();

	}

	/**
	 * Returns a new one-element array on each call.
	 */
	public String[] getSupportedServiceNames() {

		// Return an array of supported service names
		String[] sSupportedServiceNames = { m_ServiceName };
		return sSupportedServiceNames;

	}

	/**
	 * Compares case-insensitively against the one supported name; a null argument throws
	 * NullPointerException.
	 */
	public boolean supportsService(String sService) {
		if (sService.equalsIgnoreCase(m_ServiceName)) {
			return true;

		} else {

			return false;

		}
	}

	/**
	 * Only views backed by SymphonyViewImpl can be activated; any other view or an unknown ID does
	 * nothing.
	 */
	public void activateDocByID(String aSymphonyId) {
		final SymphonyView view = getSymphonyViewById(aSymphonyId);
		if (view instanceof SymphonyViewImpl) {
			final SymphonyViewImpl impl = (SymphonyViewImpl) view;
			final ViewService service = SEditorPlugin.getDefault()
					.getViewService();
			// Display.getCurrent is non-null only on a UI thread, where the view is activated
			// directly; other threads block in syncExec until the UI thread has activated it.
			if (Display.getCurrent() != null) {
				// Direct call on the UI thread
				service.activate(impl.getViewPart());
			} else {
	
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						service.activate(impl.getViewPart());
					}
				});
			}
		}
	}

	/**
	 * Application menus use scope 2 with type -1, and null is returned when SymphonyUI has no
	 * menus.
	 */
	public XMenus getMenusForApplication() {
		Menus menus = SymphonyUI.getMenus();
		if (menus != null) {
			return new XMenusImpl(menus, (short) 2, -1);
		}
		return null;
	}

	/**
	 * Status listeners and plain dispatch are accepted but do nothing.
	 */
	public void addStatusListener(XStatusListener listener, URL url) {
	}

	public void removeStatusListener(XStatusListener listener, URL url) {
	}

	public void dispatch(URL url, PropertyValue[] props) {
	}

	public void dispatchWithNotification(final URL url,
			final PropertyValue[] parameters, final XDispatchResultListener listener) {
		// The following code will be used to populate parameters required for
		// each function
		final RequestParameters requestParameters = new RequestParameters(parameters);

		// Run asynchronously on the UI thread
			Display.getDefault().asyncExec(new Runnable() {
				// Runs later on the UI thread, so the call returns before the work is done. The
				// result starts as FAILURE and becomes SUCCESS once any activation ends without
				// error, even for request names other than activateDocByID; when a view matches
				// the unique ID, its UNO model is returned as the result.
				public void run() {
					DispatchResultEvent result = new DispatchResultEvent(null, DispatchResultState.FAILURE, null);
					try{
						if ("activateDocByID".equalsIgnoreCase(url.Name)){
							activateDocByID(requestParameters.getUniqueId());
						}
						result.State = DispatchResultState.SUCCESS;
						
						SymphonyView view = getSymphonyViewById(requestParameters.getUniqueId());
						if (view != null){
							result.Result = view.getSymphonyViewer().getUnoModel();							
						} 
					} catch (Throwable t){
						result.State = DispatchResultState.FAILURE;
					} finally {
						// The finally block reports to the listener once, whether the work
						// succeeded or threw.
						listener.dispatchFinished(result);
					}
				}
		});
	}
}
