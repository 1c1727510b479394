/*
 * Shows a send toolbar control set and prepares send menu entries while a rich document viewer is
 * active in a workbench window; it does nothing in the Symphony product itself. postViewOpen
 * prepares the menu through SendUIManager, then registers one page listener and one part listener
 * per instance. Activating a part that adapts to RichDocumentViewer shows the control set, and
 * deactivating such a part hides it. The static needStateChange records whether the control was
 * visible at the last deactivation, so a control set the user had hidden stays hidden when a
 * viewer is activated again.
 */
package com.ibm.symphony.extension.send.internal;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.extension.send.notes.ui.SendUIManager;
import com.ibm.symphony.ui.common.IViewLifeCycle;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * 
 * View life cycle.
 * 
 */
public class SendExtend implements IViewLifeCycle {

	/**
	 * Starts true so the control is shown for the first viewer, and afterwards it is changed only
	 * in partDeactivated. Because it is static, all instances share it.
	 */
	private static boolean needStateChange = true;
	
	public void preViewOpen() {

	}

	public void postViewClose(IViewPart viewPart) {

	}

	/**
	 * Does nothing for the Symphony product itself, or when the window has no workbench window
	 * menu bar.
	 */
	public void postViewOpen(IViewPart viewPart) {
		if (ProductHelper.isSymphonyProduct())
			return;
		
		IWorkbenchWindow window = viewPart.getViewSite().getWorkbenchWindow();
		WorkbenchWindow appWin = null;
		// The menu contribution needs the menu bar manager of the internal WorkbenchWindow type;
		// for any other window type the call ends here without adding listeners.
		if (window instanceof WorkbenchWindow) {
			appWin = (WorkbenchWindow) window;
			IMenuManager manager = appWin.getMenuBarManager();

			SendUIManager.getInstance().prepareContributeToMenu(manager);
		}
		else
			return;
		// The page listener is registered once per instance. Its pageClosed clears listener, so a
		// later postViewOpen registers a new part listener.
		if (pageListener == null) {
			pageListener = new IPageListener() {
				public void pageActivated(IWorkbenchPage page) {

				}

				public void pageClosed(IWorkbenchPage page) {
					listener = null;
				}

				public void pageOpened(IWorkbenchPage page) {

				}
			};
			viewPart.getSite().getWorkbenchWindow()
					.addPageListener(pageListener);
		}
		addViewPartListener(viewPart, window, needStateChange);
	}
	/**
	 * set the send icon visible
	 * @param window
	 *            the activated or deactivated workbench
	 * @param visible
	 *            setting if the icon is visible
	 */
	private void setIconVisible(IWorkbenchWindow window, boolean visible) {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		boolean isVisible = helper.isControlSetVisible(window,
				"com.ibm.symphony.extension.send.notes.sendtobar");
		// setControlSetVisible is called only when the current state differs from the requested
		// one.
		if (isVisible != visible) {
			helper.setControlSetVisible(window,
					"com.ibm.symphony.extension.send.notes.sendtobar", visible, true);
		}
	}
	/**
	 * Whether the send icon is visible in the given workbench window
	 * @param window
	 * @return true - visible
	 */
	private boolean isIconVisible(IWorkbenchWindow window) {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		return helper.isControlSetVisible(window,
				"com.ibm.symphony.extension.send.notes.sendtobar");		
	}
	/**
	 * set the send icon visible in toolbar menu
	 * @param window 
	 * @param isShow - set visible
	 */
	private void showInToolbarMenu(IWorkbenchWindow window, boolean isShow) {
			ControlSetHelper helper = ControlSetHelper.getInstance();
			helper.showInToolBarMenu(window, "com.ibm.symphony.extension.send.notes.sendtobar", isShow);
			// Showing the entry attaches the localized label, and hiding it clears the label to an
			// empty string.
			if (isShow)
				helper.setControlSetLabel(window, "com.ibm.symphony.extension.send.notes.sendtobar", 
						Messages.getString("SendControl.4"));
			else
				helper.setControlSetLabel(window, "com.ibm.symphony.extension.send.notes.sendtobar", "");
			
	}
	private IPartListener2 listener = null;
	private IPageListener pageListener = null;

	public void preViewClose(IViewPart viewPart) {

	}

	public void addViewPartListener(final IViewPart viewPart,
			final IWorkbenchWindow window, final boolean showOnOpen) {
		// Acts only on the first call, or on the first call after a page close. showOnOpen decides
		// whether the control set becomes visible at once, while the toolbar menu entry is always
		// enabled.
		if (listener == null) {
			if (showOnOpen)
				setIconVisible(window, true);
			
			showInToolbarMenu(window, true);
			listener = new IPartListener2() {
				public void partActivated(IWorkbenchPartReference partRef) {
					// Parts that do not adapt to RichDocumentViewer are ignored, so other views
					// never toggle the control.
					if (getViewer(partRef) != null) {
						IWorkbenchWindow window = partRef.getPart(false)
								.getSite().getWorkbenchWindow();
						if (needStateChange) {
							setIconVisible(window, true);
						}
						//restore the Toolbar widget visibility
						showInToolbarMenu(window, true);						
					}
				}

				public void partBroughtToTop(IWorkbenchPartReference partRef) {

				}

				public void partClosed(IWorkbenchPartReference partRef) {
				}

				public void partDeactivated(IWorkbenchPartReference partRef) {
					if (getViewer(partRef) != null) {
						IWorkbenchWindow window = partRef.getPart(false)
								.getSite().getWorkbenchWindow();
						// Records visibility before hiding. Example: if the user hid the bar,
						// isIconVisible returns false, needStateChange becomes false, and the next
						// partActivated leaves the bar hidden.
						needStateChange = isIconVisible(window);
						if (needStateChange) {
							setIconVisible(window, false);
							
						}
						showInToolbarMenu(window, false);
						
					}
				}

				public void partHidden(IWorkbenchPartReference partRef) {
				}

				public void partInputChanged(IWorkbenchPartReference partRef) {
				}

				public void partOpened(IWorkbenchPartReference partRef) {
				}

				public void partVisible(IWorkbenchPartReference partRef) {
				}

				// Uses getPart(false), which does not instantiate a part that has not been created
				// yet.
				private RichDocumentViewer getViewer(
						IWorkbenchPartReference ref) {
					IWorkbenchPart part = ref.getPart(false);
					RichDocumentViewer viewer = (RichDocumentViewer) part
							.getAdapter(RichDocumentViewer.class);
					return viewer;
				}
			};
			// The listener is added to the view's own page, so only part events from that page
			// reach it.
			viewPart.getSite().getPage().addPartListener(listener);
		}
	}
}
