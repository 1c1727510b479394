/*
 * Manages editor views opened through the switcher service, keeping each view part in the
 * inherited editors map under its perspective id. activate brings a registered documentable part's
 * perspective to the front, and close asks the tabbed switcher to close that perspective before
 * closing a leaf window. New open helpers are SwitcherOpenHelper objects, which share that class's
 * cached switcher service. A perspective descriptor is looked up first in the registry and,
 * failing that, among the open perspectives of each window's active page, matched without regard
 * to case.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.rcp.platform.personality.widgets.TabbedPerspectiveSwitcher;
import com.ibm.rcp.ui.launcher.SwitcherService;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * View service that manages editor views opened through the switcher service, keyed by perspective id.
 */
public class SwitcherSEditor extends DefaultViewService {
	private static Logger logger = Logger.getLogger(SwitcherSEditor.class
			.getPackage().getName());

	/**
	 * reorganizeEditors runs first, and only a part still held in editors afterwards is handled.
	 * The part's key is found by reference equality with the stored value.
	 */
	public void activate(final IViewPart part) {
		reorganizeEditors();
		if (!editors.containsValue(part))
			return;

		// The IDocumentable class is loaded by name on first use and cached in documentableClass;
		// parts that do not adapt to it are left alone.
		if (part.getAdapter(documentableClass != null ? documentableClass
				: (documentableClass = toClass("com.ibm.symphony.ui.common.IDocumentable"))) != null) {
			IPerspectiveDescriptor desc = null;
			for (Iterator iter = editors.keySet().iterator(); iter.hasNext();) {
				String id = (String) iter.next();
				if (part == editors.get(id)) {
					desc = PlatformUI.getWorkbench().getPerspectiveRegistry()
							.findPerspectiveWithId(id);
					if (desc == null) {
						desc = getPerspectiveDescriptor(id);
					}
					break;
				}
			}

			if (desc != null) {
				IWorkbenchWindow window = part.getViewSite()
						.getWorkbenchWindow();
				// The shell is activated before setPerspective so that the window holding the part
				// comes forward as its perspective is shown.
				window.getShell().setActive();
				part.getViewSite().getPage().setPerspective(desc);
			}
		}

	}

	/**
	 * A later call with the same id replaces the earlier part, since the map holds one part per
	 * perspective id.
	 */
	public void addEditor(String id, IViewPart part) {
		synchronized (this.editors) {
			editors.put(id, part);
		}
	}

	/**
	 * Parts that adapt to IDocumentable have their perspective closed first. The leaf-window check
	 * below runs either way, also after a logged failure to close the perspective.
	 */
	public void close(IViewPart viewPart) {
		if (viewPart == null)
			throw new IllegalArgumentException("The view part is null.");
		IWorkbenchWindow win = viewPart.getViewSite().getWorkbenchWindow();

		if (viewPart.getAdapter(documentableClass != null ? documentableClass
				: (documentableClass = toClass("com.ibm.symphony.ui.common.IDocumentable"))) != null) {

			SwitcherService service = SwitcherOpenHelper.getSwitcherService();

			String perspectiveId = null;
			for (Iterator iter = editors.keySet().iterator(); iter.hasNext();) {
				String id = (String) iter.next();
				if (viewPart == editors.get(id)) {
					perspectiveId = id;
					break;
				}
			}
			if (perspectiveId != null
					&& service instanceof TabbedPerspectiveSwitcher) {
				TabbedPerspectiveSwitcher tps = (TabbedPerspectiveSwitcher) service;

				IWorkbenchPage page = viewPart.getSite().getPage();

				try {
					// A view of this class name has its perspective closed with a null id; any
					// other view passes its own perspective id.
					if ("com.ibm.symphony.javaapi.ui.views.internal.UserDefinedView".equals(viewPart.getClass().getName()))
						tps.closePerspective(page, null);
					else
						tps.closePerspective(page, perspectiveId);
				} catch (Exception e) {
					logger.log(Level.WARNING, e.getMessage());
				}

			}

		}
		if (isLeafWindow(win))
			win.getShell().close();
	}
	
	/**
	 * Returning SwitcherOpenHelper makes every open go through the switcher service.
	 */
	public DefaultOpenHelper createOpenHelper(EditorProvider provider,Document doc,IEditorViewAdvisorFactory factory, IWorkbenchWindow win, Map prop) {
		return new SwitcherOpenHelper(provider, doc,factory, win,prop);
	}

	static Class documentableClass;

	private static Class toClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Returns the first match across all windows, looking only at active pages; a null
	 * perspectiveId never matches, so the result is then null.
	 */
	private IPerspectiveDescriptor getPerspectiveDescriptor(
			String perspectiveId) {
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage activePage = windows[i].getActivePage();
			if (activePage != null) {
				IPerspectiveDescriptor[] persDescs = activePage
						.getOpenPerspectives();
				for (int j = 0; j < persDescs.length; j++) {
					String pId = persDescs[j].getId();
					if (pId != null && pId.equalsIgnoreCase(perspectiveId))
						return persDescs[j];
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns an empty string when the part is not registered in editors.
	 */
	public String getPerspectiveIdByView(IViewPart viewPart) {
		String perspectiveId = "";
		if (editors.containsValue(viewPart)) {
			for (Iterator iter = editors.keySet().iterator(); iter.hasNext();) {
				perspectiveId = (String) iter.next();
				if (viewPart == editors.get(perspectiveId)) {
					break;
				}
			}
		}
		return perspectiveId;
	}
	
	/**
	 * Uses the same search as getPerspectiveDescriptor but returns the window that holds the
	 * match.
	 */
	private IWorkbenchWindow getPerspectiveWindow(String perspectiveId) {
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage activePage = windows[i].getActivePage();
			if (activePage != null) {
				IPerspectiveDescriptor[] persDescs = activePage
						.getOpenPerspectives();
				for (int j = 0; j < persDescs.length; j++) {
					String pId = persDescs[j].getId();
					if (pId != null && pId.equalsIgnoreCase(perspectiveId))
						return windows[i];
				}
			}
		}

		return null;
	}
	
	/**
	 * Copies only the listed keys whose values are non-null. A windowmode value must parse to 0–3
	 * or it becomes "0": "2" is kept, while "7" and "abc" both turn into "0".
	 */
	protected Map parseProperties(Map properties, String[] keys) {
		Map prop = new HashMap(keys.length);
		for (int i = 0; i < keys.length; i++) {
			if (properties.containsKey(keys[i])) {
				String value = (String) properties.get(keys[i]);
				if(value!=null){
				if ("windowmode".equals(keys[i])) {
					try {
						int mode = Integer.valueOf(value);
						switch (mode) {
						case 0:
						case 1:
						case 2:
						case 3:
							break;
						default:
							value = String.valueOf(0);
						}
					} catch (NumberFormatException e) {
						value = String.valueOf(0);
					}
				}
					prop.put(keys[i], value);
				}
			}
		}
		return prop;
	}
	
	/**
	 * Closes the perspective restored for this URI, but only when a window shows it, the service
	 * is a TabbedPerspectiveSwitcher and the switcher can still find it.
	 */
	protected void replaceSodcRestoreTab(URI uri) {
		if (uri != null) {
			String perspectiveId = SaveSodcPerspectiveDatas
					.getRestoredSodcPerspectiveIdByUri(uri);
			if (perspectiveId != null && !perspectiveId.equals("")) {
				SwitcherService swService = SwitcherOpenHelper
						.getSwitcherService();
				IWorkbenchWindow persWin = getPerspectiveWindow(perspectiveId);
				if (persWin != null
						&& swService instanceof TabbedPerspectiveSwitcher
						&& ((TabbedPerspectiveSwitcher) swService)
								.find(perspectiveId) != null) {
					((TabbedPerspectiveSwitcher) swService)
							.closePerspective(persWin.getActivePage(),
									perspectiveId);
				}
			}

		}
	}
	
	/**
	 * An unregistered part yields an empty id, which then matches only a perspective whose id is
	 * empty.
	 */
	public void updateTitle(final IViewPart part, String title) {
		SwitcherService switcher = SwitcherOpenHelper.getSwitcherService();
		if (switcher != null) {
			IPerspectiveDescriptor perDesc = getPerspectiveDescriptor(getPerspectiveIdByView(part));
			if(perDesc != null)
				switcher.setText(part.getViewSite().getWorkbenchWindow(), perDesc, title);
		}
	}
}
