/*
 * Keeps the key binding scheme and the Notes menu and launcher contributions in step with which
 * workbench window and which part are active. registerListener runs windowOpened on an already
 * open main window, then adds the singleton to the workbench. For the main window, windowOpened
 * adds a shell listener, creates the part listener from the menu bar, and adds a page listener
 * that attaches it to later pages. The outer flags isEditorView and isEditorWindow are shared by
 * windowActivated and the part listener, so each helper call happens only when a flag actually
 * flips.
 */
package com.ibm.symphony.notes.internal;

import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.common.MenuHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class WorkbenchWindowListener implements IWindowListener{
	
	/**
	 * Treats a part as an editor when it adapts to IDocumentable; isEditorPartActive is this
	 * listener's own view of that, while the outer isEditorView is updated alongside so window
	 * activation sees the same state.
	 */
	private class EditorPartListener implements IPartListener {
		
		private final String CLAZZ;
		private boolean isEditorPartActive = false;
		private IMenuManager mainMenu = null;		
				
		public EditorPartListener(IMenuManager menu) {			
			CLAZZ = EditorPartListener.class.getName();	
			mainMenu = menu; 
		}							

		public void partActivated(IWorkbenchPart part) {
			logger.entering(CLAZZ, "pageActivated");
			boolean isEditorPart = (part.getAdapter(IDocumentable.class) != null);
			// Only transitions act: activating two editor parts in a row switches the scheme and
			// shows the recent file menu once, and two non-editor parts in a row do nothing.
			if (isEditorPart && !isEditorPartActive) {
				BindingHelper.getInstance().changeSchemeToEditor();
				MenuHelper.hideRecentFileMenu(mainMenu,false) ;
				isEditorPartActive = true;
				isEditorView = true;
			}else if (!isEditorPart && isEditorPartActive) {
				BindingHelper.getInstance().changeSchemeToDefault();
				MenuHelper.hideRecentFileMenu(mainMenu,true) ;
				isEditorPartActive = false;
				isEditorView = false;
			}

			logger.exiting(CLAZZ, "pageActivated");
		}

		public void partBroughtToTop(IWorkbenchPart part) {
			
		}

		public void partClosed(IWorkbenchPart part) {
			IWorkbenchWindow win = part.getSite().getWorkbenchWindow();
			// Only the main window is handled, and only when its page has no open perspectives
			// left while an editor was active; otherwise the state is left for the next activation
			// to correct.
			if (WindowHelper.getInstance().isHannoverMainWindow(win)) {
				IPerspectiveDescriptor[] pers = part.getSite().getPage().getOpenPerspectives();
				if(pers.length==0&&isEditorPartActive){				
					BindingHelper.getInstance().changeSchemeToDefault();
					MenuHelper.hideRecentFileMenu(mainMenu,true);
					isEditorPartActive = false;
					isEditorView = false;
				}
			}
		}

		public void partDeactivated(IWorkbenchPart part) {
			
		}

		/**
		 * Adds and shows the recent files menu for each opened editor part, without touching the
		 * binding scheme or either flag.
		 */
		public void partOpened(IWorkbenchPart part) {
			logger.entering(CLAZZ, "partOpened");		
			boolean isEditorPart = (part.getAdapter(IDocumentable.class) != null);
			if(isEditorPart){			
				MenuHelper.contributeRecentFilesMenu(mainMenu,part.getSite().getWorkbenchWindow());
				MenuHelper.hideRecentFileMenu(mainMenu,false);
			}
			logger.exiting(CLAZZ, "partOpened");
		}
		
	}
	
	/**
	 * Keeps the single shared part listener attached to every page of the main window, creating it
	 * lazily if windowOpened did not.
	 */
	private class WorkbenchPageListener implements IPageListener {

		public void pageActivated(IWorkbenchPage page) {
			
		}

		public void pageClosed(IWorkbenchPage page) {
			page.removePartListener(partListener);
		}

		public void pageOpened(IWorkbenchPage page) {
			if (partListener == null) {
				initilizePartListener(page.getWorkbenchWindow());
			}
			page.addPartListener(partListener);
		}
		
	};
	
	public static WorkbenchWindowListener INSTANCE = new WorkbenchWindowListener();

	private static final String CLAZZ = WorkbenchWindowListener.class.getName();
	private static final Logger logger  = Logger.getLogger(NotesActivator.ID);
	
	/**
	 * isEditorView is true while the editor binding scheme is applied; isEditorWindow is true
	 * while Notes contributions are disabled for an editor window.
	 */
	private boolean isEditorView = false;
	private boolean isEditorWindow = false;
	private IPageListener pageListener = null;
	private IPartListener partListener = null;
	/**
	 * Guards registerListener so the singleton is added to the workbench at most once.
	 */
	private static boolean isRegistered = false;
	
	
	/**
	 * Singleton
	 */
	private WorkbenchWindowListener() {
	}
	
	public void windowActivated(IWorkbenchWindow win) {
		logger.entering(CLAZZ, "windowActivated");
		
		// Three cases: an editor window disables contributions, the main window re-enables them
		// and syncs the scheme with its active part, and any other window restores defaults.
		if (WindowHelper.getInstance().isSEditorWindow(win)) {
			logger.logp(Level.FINE, CLAZZ, "windowActivated", "Editor window is activated.");
			if (WindowHelper.getInstance().isStandAloneMainWindow(win)) {
				ContributionController.getInstance().disableNotesLauncherItems();
			}
			if (!isEditorView) {
				BindingHelper.getInstance().changeSchemeToEditor();
				isEditorView = true;
			}
			if (!isEditorWindow) {
				ContributionController.getInstance().disableNotesContributions();
				isEditorWindow = true;
			}
		}else if (WindowHelper.getInstance().isHannoverMainWindow(win)) {
			logger.logp(Level.FINE, CLAZZ, "windowActivated", "Hannover main window is activated.");
			ContributionController.getInstance().enableNotesContributions();
			ContributionController.getInstance().enableNotesLauncherItems();
			/*
			 * Sync the binding scheme with the currently active part
			 */
			boolean isEditorActive = false;
			IWorkbenchPage page = win.getActivePage();
			if (page != null) {
				IWorkbenchPart activePart = page.getActivePart();
				if (activePart != null) {
					isEditorActive = activePart.getAdapter(IDocumentable.class) != null;
				}
			}
			if (isEditorView && !isEditorActive) {
				BindingHelper.getInstance().changeSchemeToDefault();
				isEditorView = false;
			}else if (!isEditorView && isEditorActive){
				BindingHelper.getInstance().changeSchemeToEditor();
				isEditorView = true;
			}
						
			if (isEditorWindow) {
				ContributionController.getInstance().enableNotesContributions();
				isEditorWindow = false;
			}
		}else {
			logger.logp(Level.FINE, CLAZZ, "windowActivated", "The other window is activated.");
			if (isEditorView) {
				BindingHelper.getInstance().changeSchemeToDefault();
				isEditorView = false;
			}
			// Re-enabling depends on the other window: a designer main window gets only the
			// Notes-only contributions, any other gets the full set.
			if (isEditorWindow && !WindowHelper.getInstance().isDesignerMainWindow(win)) {
				ContributionController.getInstance().enableNotesContributions();
				isEditorWindow = false;
			}else if (isEditorWindow) {
				ContributionController.getInstance().enableNotesOnlyContributions();
				isEditorWindow = false;
			}
		}
		
		logger.exiting(CLAZZ, "windowActivated");
	}

	public void windowClosed(IWorkbenchWindow win) {
		logger.entering(CLAZZ, "windowClosed");
		
		// Closing the main window detaches only the page listener; closing the standalone main
		// window restores contributions and clears its record in WindowHelper.
		if (WindowHelper.getInstance().isHannoverMainWindow(win)) {
			if (pageListener != null) {
				win.removePageListener(pageListener);
			}
		}else if (WindowHelper.getInstance().isStandAloneMainWindow(win)) {
			ContributionController.getInstance().enableNotesContributions();
			ContributionController.getInstance().enableNotesLauncherItems();
			ContributionController.getInstance().enableLauncherController(false);
			WindowHelper.getInstance().setStandaloneMainWindow(null);
		}
		logger.exiting(CLAZZ, "windowClosed");
	}

	public void windowDeactivated(IWorkbenchWindow win) {

	}

	public void windowOpened(final IWorkbenchWindow win) {
		logger.entering(CLAZZ, "windowOpened");
		if (WindowHelper.getInstance().isHannoverMainWindow(win)||
				WindowHelper.getInstance().isStandAloneMainWindow(win)) {
			win.getShell().addShellListener(getShellListner(win));
			if (WindowHelper.getInstance().isHannoverMainWindow(win)) {
				BindingHelper.getInstance().changeSchemeToDefault();
				ContributionController.getInstance().enableNotesContributions();
				initilizePartListener(win);
				IWorkbenchPage page = win.getActivePage();
				if (page != null) {
					page.addPartListener(partListener);
				}
				pageListener = new WorkbenchPageListener();
				win.addPageListener(pageListener);
			}
			// Applies the activation handling right away instead of waiting for an activation
			// event.
			windowActivated(win);
		}else if (WindowHelper.getInstance().isStandAloneLeafWindow(win)) {
			windowActivated(win);
		}
		// Runs for every opened window, whichever branch matched or none.
		ContributionController.getInstance().hideNotesGlobalMenu(win);
		logger.exiting(CLAZZ, "windowOpened");
	}

	private void initilizePartListener(IWorkbenchWindow win) {
		// Creates the part listener once; the menu bar manager is only reachable through the
		// internal WorkbenchWindow class, so other window types leave partListener null and log a
		// warning.
		if(partListener==null){
			WorkbenchWindow appWin = null;
			if (win instanceof WorkbenchWindow) {
				appWin = (WorkbenchWindow) win;
				IMenuManager manager = appWin.getMenuBarManager();			
				partListener = new EditorPartListener(manager);	
			}else {
				logger.logp(Level.WARNING, CLAZZ, "initilizePartListener", "Can't initilize part listener for Hannover main window.");
			}	
		}
		
	}
	/**
	 * Returns ShellListener
	 */
	private ShellListener getShellListner(final IWorkbenchWindow win) {
		return new WindowShellListener(this, win);
	}
	
	/**
	 * Register self as workbench window listener
	 */
	public static synchronized void registerListener() {
		if (!isRegistered) {
			// The main window may already be open, so windowOpened is called by hand before the
			// listener is added for later windows.
			IWorkbenchWindow win = WindowHelper.getInstance().getHannoverMainWindow();
			if (win != null) {
				INSTANCE.windowOpened(win);
			}
			PlatformUI.getWorkbench().addWindowListener(INSTANCE);	
			isRegistered = true;
		}
	}
}
