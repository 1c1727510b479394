/*
 * Wraps one workbench view part and reaches its editor internals (viewer, action bar contributor,
 * editor view and document) through getAdapter. The Class objects for those lookups are found by
 * name on first need and cached in static fields that every instance shares. Menus, actions,
 * toolbars and the sidebar are built on first request and kept per instance; clear drops menus and
 * actions so that the next request rebuilds them. The first instance constructed also registers a
 * part listener on the active workbench window, running that step synchronously on the UI thread.
 */
package com.ibm.symphony.javaapi.ui.views.internal;

import com.ibm.rcp.ui.launcher.SwitcherService;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.PropertiesSidebar;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.Actions;
import com.ibm.symphony.javaapi.ui.actions.internal.ViewActionImpl;
import com.ibm.symphony.javaapi.ui.actions.internal.ViewActionsImpl;
import com.ibm.symphony.javaapi.ui.internal.Activator;
import com.ibm.symphony.javaapi.ui.internal.PropertiesSidebarImpl;
import com.ibm.symphony.javaapi.ui.internal.ToolbarsImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewMenusImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewTypeMonitor;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.util.DocumentHelper;
import com.ibm.symphony.javaapi.util.MenuHelper;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.ibm.symphony.viewers.RichDocumentViewer;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 *  implements SymphonyView.
 */
public class SymphonyViewImpl implements SymphonyView {
	
	/**
	 * The part that every adapter lookup and site access goes to; when the constructor gets a
	 * UserDefinedView, this holds that view's owner part instead.
	 */
	private IViewPart viewPart;
	
	/**
	 * Each stays null until its getter first runs; clear sets menus and actions back to null.
	 */
	private Menus menus;
	private Actions actions;
	private Toolbars toolbars;	
	private PropertiesSidebar sidebar;
	
	/**
	 * Static, so only the first instance constructed adds the part listener, and it attaches to
	 * whichever window is active at that moment.
	 */
	private static boolean firstTime = true;
	/**
	 * Each cache is filled by whichever method first needs it and is then reused by all instances;
	 * UserDefinedView keeps its own separate documentClass cache.
	 */
	static Class richDocumentViewerClass;
	static Class actionBarContributorClass;
	static Class commandServiceClass;
	static Class seEditorAbstractViewClass;
	static Class documentClass;

	public SymphonyViewImpl(IViewPart viewPart) {
		super();
		// Unwraps a UserDefinedView so that lookups go to the part that actually owns the site and
		// adapters.
		if ( viewPart instanceof UserDefinedView ) {
			UserDefinedView udv = (UserDefinedView)viewPart;
			this.viewPart = udv.getOwnerPart();
		}
		else
			this.viewPart = viewPart;
		
		if (firstTime) {
			firstTime = false;

			// Fetched outside the runnable and held in a final local so that the anonymous
			// Runnable can capture it; syncExec blocks until the listener is added.
			final ViewTypeMonitor recorder = ViewTypeMonitor.getMonitor();
			// the active window is known on the UI thread alone (office macros call from others)
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getPartService().addPartListener(recorder);
				}
			});
		}
	}

	/**
	 * Built from the registry on first call and reused afterwards; after clear, the next call
	 * builds a fresh set.
	 */
	public Menus getMenus() {
		if ( menus == null ) 
			menus = MenuHelper.getMenusFromRegistry(this);
		return menus;
	}

	public Actions getActions() {
		if ( actions == null )
			initAction();
		return actions;
	}

	public IViewPart getViewPart() {
		return viewPart;
	}
	
	/**
	 * Finds the viewer and the action bar contributor, takes the contributor's cached handler map
	 * for the viewer's frame, and wraps each key (each must be a Command) in a ViewActionImpl
	 * inside a ViewActionsImpl. That ViewActionsImpl is tied to the site's command service. If the
	 * part adapts to no viewer or no contributor, the calls on them throw NullPointerException.
	 */
	private void initAction() {
		// adapter classes are loaded by name
		IViewPart part = this.viewPart;
		Class viewerClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass;
		// A failed Class.forName is rethrown as NoClassDefFoundError, an Error, so callers
		// catching only Exception won't catch it.
		if (viewerClass == null)
		{
			try {
				viewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass = viewerClass;
		}		
		RichDocumentViewer richViewer = (RichDocumentViewer) part.getAdapter(viewerClass);

		IViewPart contributorPart = this.viewPart;
		Class contributorClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.actionBarContributorClass;
		if (contributorClass == null)
		{
			try {
				contributorClass = Class.forName("com.ibm.symphony.ui.views.ActionBarContributor");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.actionBarContributorClass = contributorClass;
		}		
		ActionBarContributor actionBarContributor = (ActionBarContributor) contributorPart
				.getAdapter(contributorClass);
		
		// Only the keys of this map are used; its values are ignored.
		Map uiCommands = actionBarContributor.getCachedHandlers(richViewer
				.getFrame());
		
		IViewPart actionsPart = this.viewPart;
		// For an unwrapped UserDefinedView this is the owner's site, so the command service comes
		// from the owner.
		IWorkbenchPartSite site = this.viewPart.getSite();
		Class serviceClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.commandServiceClass;
		if (serviceClass == null)
		{
			try {
				serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.commandServiceClass = serviceClass;
		}		
		ICommandService commandService = (ICommandService) site.getService(serviceClass);
		this.actions = new ViewActionsImpl(actionsPart, commandService);		
		Iterator iterator = uiCommands.keySet().iterator();
		while (iterator.hasNext())
		{			
			Command command = (Command) iterator.next();
			// Every action is bound to this wrapper's part together with one command from the
			// handler map.
			Action action = new ViewActionImpl(viewPart, command);
			((ViewActionsImpl)actions).addAction(action);
		}
	}

	public PropertiesSidebar getPropertiesSidebar() {
		if ( sidebar == null )
			sidebar = new PropertiesSidebarImpl(this);
		return sidebar;
	}

	/**
	 * Cuts the title just before its last dash and drops the one character in front of it.
	 * Example: "Report - Documents" has its last dash at index 7, so substring(0, 6) gives
	 * "Report".
	 */
	public String getViewTitle() {
		String title = viewPart.getTitle();
		int index = title.lastIndexOf('-');
		// A title with no dash, or with its last dash at index 0, is returned unchanged.
		if ( index > 0)
			title = title.substring(0, index - 1);
		return title;
	}

	public Toolbars getToolbars() {
		if ( toolbars == null )
			toolbars = new ToolbarsImpl(this);
		return toolbars;
	}

	/**
	 * Sets the title and part name on the editor view, then updates the switcher entry for this
	 * part's window and perspective to the same text.
	 */
	public void setViewTitle(String newTitle) {
		IViewPart part = this.viewPart;
		Class viewClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.seEditorAbstractViewClass;
		if (viewClass == null)
		{
			try {
				viewClass = Class.forName("com.ibm.symphony.ui.views.SEditorAbstractView");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.seEditorAbstractViewClass = viewClass;
		}		
		SEditorAbstractView editorView = (SEditorAbstractView) part
				.getAdapter(viewClass);
		editorView.setTitleAndPartName(newTitle);		
		
		SwitcherService switcher = Activator
				.getDefault().getSwitcherService();
		switcher.setText(this.viewPart.getSite().getPage()
				.getWorkbenchWindow(), this.viewPart.getSite()
				.getPage().getPerspective(), newTitle);

	}
	
	/**
	 * Steps run in order: an optional save, then the save prompt is turned off, then the UI event
	 * loop is pumped until the view is no longer busy, and only then does the view service close
	 * the part. Display.getCurrent() is null off the UI thread, so this must run on the UI thread
	 * whenever the view is busy.
	 */
	public void close(boolean needSave) {
		ViewService vs = SEditorPlugin.getDefault().getViewService();
		IViewPart part = this.viewPart;
		Class viewClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.seEditorAbstractViewClass;
		if (viewClass == null)
		{
			try {
				viewClass = Class.forName("com.ibm.symphony.ui.views.SEditorAbstractView");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.seEditorAbstractViewClass = viewClass;
		}		
		SEditorAbstractView view = (SEditorAbstractView) part
				.getAdapter(viewClass);
		//Save before closing
		if(needSave) {
			IViewPart documentPart = this.viewPart;
			Class docClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.documentClass;
			if (docClass == null)
			{
				try {
					docClass = Class.forName("com.ibm.symphony.ui.common.Document");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.documentClass = docClass;
			}		
			Document doc  = (Document)documentPart.getAdapter(docClass);
			if(doc != null) {
				// Documents that are new or were opened from a stream are not saved here; because
				// the prompt is turned off next, their unsaved changes are dropped.
				if((!doc.isNew()) && (!doc.isStream())) {
		        	view.save(true);		            	
				}
			}
		}
		// Must follow the save and precede vs.close, so that closing raises no save dialog.
		view.setPromptSaveDialogEnabled(false); // disable check for saving while closing

		// If view is busy, wait for it
		while(view.isBusy()) {
			// Handles one pending event if there is one, otherwise sleeps until the next event
			// arrives, so the wait does not spin the CPU.
			if (!Display.getCurrent().readAndDispatch()) {
	            Display.getCurrent().sleep();	
			}
		}
		vs.close(this.viewPart);
	}

	/**
	 * Toolbars and sidebar are kept; menus must be a ViewMenusImpl for the cast here, and are
	 * disposed before being dropped.
	 */
	public void clear() {
		if ( menus != null ) {
			((ViewMenusImpl)menus).dispose();
			menus = null;
		}
		actions = null;
	}

	/**
	 * Returns -1 when the part adapts to no viewer or the viewer holds no document; otherwise
	 * returns the type that DocumentHelper reports for that document.
	 */
	public int getType() {
		IViewPart part = this.viewPart;
		Class viewerClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass;
		if (viewerClass == null)
		{
			try {
				viewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass = viewerClass;
		}		
		RichDocumentViewer viewer = (RichDocumentViewer) part
				.getAdapter(viewerClass);
		if (viewer == null || viewer.getDocument() == null)
			return -1;
		
		return DocumentHelper.getDocumentType(viewer.getDocument());
	}


	/**
	 * save the document to another format
	 * @param out
	 * @param fileExt
	 * @throws SymphonyException
	 */
	public void saveToStream(OutputStream out, String fileExt) {
		
		// Either argument being null raises a SymphonyException before any lookup is made.
		if(out == null || fileExt == null)
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT+".");			
		
		IViewPart part = this.viewPart;
		Class viewerClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass;
		if (viewerClass == null)
		{
			try {
				viewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass = viewerClass;
		}		
		RichDocumentViewer viewer = (RichDocumentViewer) part
				.getAdapter(viewerClass);
		
		// If the viewer has no document, nothing is written and the method returns without an
		// error; a null viewer throws NullPointerException here.
		if (viewer.getDocument() != null){
	
			IViewPart documentPart = this.viewPart;
			Class docClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.documentClass;
			if (docClass == null)
			{
				try {
					docClass = Class.forName("com.ibm.symphony.ui.common.Document");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.documentClass = docClass;
			}		
			Document document = (Document) documentPart
					.getAdapter(docClass);
			// Maps the current document's format to its filter ID, and that ID is checked against
			// the requested target extension.
			String format =document.getFormat();
			String filterName = FileExtensionUtil.getFilterByExtensionID(format).getID();
			if(!DocumentHelper.checkSupportFileFormat(filterName,fileExt)) 
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnsupportType + ":" + ExceptionUtil.UNSUPPORT_TYPE+".");		
			
			// The filter for the target extension decides the format that saveAs writes to out.
			Filter filter =  FileExtensionUtil.getFilterByExtensionID(fileExt);
			try {
				// A DocumentOperationException from the save is rethrown wrapped as a
				// SymphonyException.
				viewer.getDocument().getPersistable().saveAs(out, filter);
			} catch (DocumentOperationException e) {
				throw ExceptionUtil.creatSymphonyException(e);
			}
			
		}
		
	}
	
	/**
	 * Returns the adapted RichDocumentViewer itself as the SymphonyViewer, or null when the part
	 * has none.
	 */
	public SymphonyViewer getSymphonyViewer() {
		IViewPart part = viewPart;
		Class viewerClass = com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass;
		if (viewerClass == null)
		{
			try {
				viewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl.richDocumentViewerClass = viewerClass;
		}		
		RichDocumentViewer viewer = (RichDocumentViewer) part
				.getAdapter(viewerClass);
		return viewer;
	}
}
