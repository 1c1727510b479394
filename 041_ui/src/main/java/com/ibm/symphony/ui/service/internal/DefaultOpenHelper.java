/*
 * Drives the opening of one document by holding its provider, document, target window, properties
 * and advisor. DefaultViewService.openDocument calls its steps in order: prepareOpen, initilize,
 * preViewOpen, open, preLoadDocument, loadDocument, postLoadDocument, postViewOpen,
 * registerOLEAction. The window mode read in the constructor decides whether open() creates a
 * window or page and whether it shows a view. loadDocument, getUniqueId and registerOLEAction all
 * use the view part that open() found, so they need open() to have returned a non-null part first.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.EditorView;
import com.ibm.symphony.ui.internal.EditorViewAdvisor;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * This is a helper class for open document.
 */
public class DefaultOpenHelper {
	private static final String CLAZZ = DefaultOpenHelper.class.getName();
	
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.ui.service");
	
	protected EditorProvider provider;
	
	protected IWorkbenchWindow window;
	
	protected Map properties;
	
	protected int winMode;
	
	protected EditorViewAdvisor advisor;
	
	protected Document document;
	
	protected IViewPart viewPart = null;

	private static long lastSecondaryId = 0;

	/**
	 * Uses the clock in milliseconds, raised to one past the last id when the clock has not moved,
	 * so ids strictly increase. For example, with a last id of 1000, two calls at 1000 give 1001
	 * and then 1002. The method is synchronized because lastSecondaryId is shared by every helper.
	 */
	protected static synchronized String nextSecondaryId() {
		long id = System.currentTimeMillis();
		if (id <= lastSecondaryId) {
			id = lastSecondaryId + 1;
		}
		lastSecondaryId = id;
		return String.valueOf(id);
	}

	public DefaultOpenHelper(EditorProvider provider, Document doc, IEditorViewAdvisorFactory factory, IWorkbenchWindow win, Map prop) {
		this.provider =  provider;
		this.document = doc;
		this.window = win;
		this.properties = prop;
		if ( properties.containsKey(DefaultViewService.PROPERTY_WINDOWMODE)){
			// The window mode must be a decimal string. Maps built by DefaultViewService already
			// hold 0 to 3 after parseProperties; any other text makes Integer.valueOf throw
			// NumberFormatException.
			this.winMode = Integer.valueOf((String)properties.get(DefaultViewService.PROPERTY_WINDOWMODE));
		} else {
			this.winMode = DefaultViewService.DEFAULT;
		}
		// Without a factory a plain advisor is built. In either case the menu bar, status bar and
		// cool bar are then switched on.
		if (factory != null) {
			advisor = factory.create(new EditorViewConfigurer());
		} else {
			advisor = new EditorViewAdvisor(new EditorViewConfigurer());
		} 
		advisor.getEditorViewConfigurer().setShowMenuBar(true);
		advisor.getEditorViewConfigurer().setShowStatusBar(true);
		advisor.getEditorViewConfigurer().setShowCoolBar(true);
	}
	
	public void initilize(){
		advisor.initialize();
	}
	
	/**
	 * Used for a part that already exists: the configurer gets the part and its page's perspective
	 * before the advisor is initialized.
	 */
	public void initilize(IViewPart part){		
		((EditorViewConfigurer)advisor.getEditorViewConfigurer()).setViewPart(part);	
		((EditorViewConfigurer)advisor.getEditorViewConfigurer()).setPerspectiveId(part.getSite().getPage().getPerspective().getId());
		viewPart = part;
		initilize();
	}
	
	public String getUniqueId(){
		// The editors map in DefaultViewService uses this as its key. It throws
		// NullPointerException unless open() or initilize(part) has set the part.
		return String.valueOf(viewPart.hashCode());
	}
	
	public IWorkbenchWindow getWindow(){
		return window;
	}
	public boolean prepareOpen(){
		return provider.prepareOpen(document);
	}
	
	public IViewPart open(){
		logger.entering(CLAZZ, "open");

		IWorkbenchPage page = null;
		
		try{
			if ( winMode == DefaultViewService.NEW_WINDOW) {
				window = PlatformUI.getWorkbench().openWorkbenchWindow(null);
			}
			if ( window == null) {
				window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			}
			page = window.getActivePage();
			// GROUPED_TAB always opens a new page with the provider's perspective, as does a
			// window with no active page. A view is shown only for NEW_TAB and DEFAULT, so the
			// other modes return viewPart unchanged.
			if (page == null || winMode == DefaultViewService.GROUPED_TAB ){
				page = window.openPage(provider.getPerspectiveID(), null);
			}
			if ( page != null && (winMode == DefaultViewService.NEW_TAB || winMode == DefaultViewService.DEFAULT)){
				// A new secondary id lets several instances of the same view id share one page.
				viewPart = page.showView(provider.getViewID(), nextSecondaryId(), IWorkbenchPage.VIEW_ACTIVATE);
				if (viewPart instanceof EditorView) {
					((EditorViewConfigurer)advisor.getEditorViewConfigurer()).setViewPart(viewPart);	
					((EditorViewConfigurer)advisor.getEditorViewConfigurer()).setPerspectiveId(page.getPerspective().getId());
				} else {
					// Only EditorView parts are kept; any other part is logged and reported as
					// null.
					viewPart = null;
					logger.warning("The opened view part is NOT EditorView.");
				}
			}
		}catch(PartInitException e){
			logger.logp(Level.WARNING, CLAZZ, "open", "Failed to open view.",e);
		}catch(WorkbenchException e){
			logger.logp(Level.WARNING, CLAZZ, "open", "Failed to create perspective.",e);
		}
		
		logger.exiting(CLAZZ, "open",viewPart);
		return viewPart;
	}
	
	public boolean loadDocument(){
		return loadDocument(Boolean.TRUE);
	}
	
	/**
	 * Returns false when there is no part or the part doesn't adapt to IDocumentable; otherwise
	 * returns that load's result.
	 */
	public boolean loadDocument(Boolean asyncMode){
		logger.entering(CLAZZ, "loadDocument");

		boolean rt = false;
		if (viewPart != null) {
			IDocumentable doc = (IDocumentable)viewPart.getAdapter(IDocumentable.class);
			if (doc != null) {
				rt = doc.load(document,asyncMode);
			}
		}
		
		logger.exiting(CLAZZ, "loadDocument");
		return rt;
	}
	
	public void preViewOpen(){
		advisor.preViewOpen();
	}
	
	public void postViewOpen(){
		advisor.postViewOpen();
	}
	
	public void preLoadDocument(){
		// The document goes into the configurer before preDocumentOpen, so the advisor can read it
		// there.
		advisor.getEditorViewConfigurer().setDocument(document);
		advisor.preDocumentOpen();
	}
	
	public void postLoadDocument(){
		advisor.postDocumentOpen();
	}
	
	/**
	 * The cast holds for parts from open(), which keeps only EditorView instances.
	 */
	public void registerOLEAction(){
		((EditorView)viewPart).registerFrameState(advisor.getIContextActivation());
	}
}
