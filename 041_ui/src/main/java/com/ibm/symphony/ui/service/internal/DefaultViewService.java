/*
 * Implements the view service: it builds a Document from a property map, picks an embedded editor
 * for it, wraps both in a DefaultOpenHelper and runs the helper's open steps in openDocument.
 * Opens are serialized through currentView. On the UI thread a call arriving while another helper
 * is current joins viewQueue, and openNext drains the queue. A worker thread waits until
 * currentView is free, then runs the open in a LoadJob on the UI thread and waits for it. Each
 * opened part is recorded in editors under the helper's unique id. activate and getViews first
 * prune disposed parts from that map.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.EditorView;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.service.util.Message;
import com.ibm.symphony.util.XStreamUtil;
import com.sun.star.io.XInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

public class DefaultViewService implements ViewService {

    /**
     * Key of the shell data that isLeafWindow compares with the two personality ids below.
     */
    private static final String PERSONALITY_ID_KEY = "com.ibm.rcp.platform.PersonalityId"; //$NON-NLS-1$
    private static final String PERSONALITY_ID_PRODTOOLS_LEAF = "com.ibm.productivity.tools.standalone.leafWinPersonality"; //$NON-NLS-1$
    private static final String PERSONALITY_DEFAULT_ID_LEAF = "com.ibm.rcp.platform.internal.defaultDocumentPersonality"; //$NON-NLS-1$
    /**
     * Carries a worker thread's open onto the UI thread. The opened part is kept in a field that
     * doOpen reads after join(). Afterwards the job either moves on to queued helpers or clears
     * currentView, which releases worker threads waiting in doOpen.
     */
    private class LoadJob extends UIJob {

        private IViewPart part;
        private DefaultOpenHelper view;
        private Boolean asyncMode = Boolean.TRUE;

        public LoadJob(String name, DefaultOpenHelper view, Boolean asyncMode) {
            super(name);
            this.view = view;
            this.asyncMode = asyncMode;
        }

        public IStatus runInUIThread(IProgressMonitor arg0) {
            part = openDocument(view, asyncMode);
            if (viewQueue.size() > 0) {
                openNext(view, asyncMode);
            } else {
                currentView = null;

            }
            return Status.OK_STATUS;
        }

    }

    private static final Logger logger = Logger.getLogger("com.ibm.symphony.ui.service");

    private static final String CLAZZ = DefaultViewService.class.getName();

    public final static int DEFAULT = 0;
    public final static int NEW_TAB = 1;
    public final static int GROUPED_TAB = 2;
    public final static int NEW_WINDOW = 3;

    /**
     * The helper now being opened, or null. While it is non-null, UI-thread calls queue up and
     * worker threads wait. It is volatile because worker threads poll a value the UI thread
     * resets.
     */
    private transient volatile DefaultOpenHelper currentView = null;

    /**
     * Lets only one worker thread at a time wait for and claim currentView.
     */
    private final Object workerOpenLock = new Object();
    /**
     * Maps a type to its descriptor; types with no match are not cached, so they are looked up
     * again on every call.
     */
    private Map editorDescCache = new HashMap(3);

    /**
     * Maps a helper's unique id to its view part. Writers and reorganizeEditors synchronize on the
     * map itself.
     */
    protected Map editors = new HashMap();

    /**
     * Helpers in arrival order; during a UI-thread open the current helper sits at the head until
     * openNext removes it.
     */
    private List viewQueue = new ArrayList();

    /**
     * Put focus on the specified view part.
     * 
     * @param part The view part to be activated
     */
    public void activate(IViewPart part) {
        //In case the specified view is currently disposed, we should reorganize the cache
        reorganizeEditors();
        // Parts this service did not open, or that were pruned as disposed, are ignored.
        if (!editors.containsValue(part)) {
            return;
        }
        //If the part is currently disposed, the method setFocus() do nothing.
        part.setFocus();
    }

    public void addEditor(String id, IViewPart part) {
        synchronized (editors) {
            editors.put(id, part);
        }
    }

    /**
     * Close and find the view part at first, then dispose the view part.
     * 
     * @param part The view part to close
     */
    public void close(IViewPart part) {
        if (part == null) {
            throw new IllegalArgumentException("The view part is null."); //$NON-NLS-1$
        }

        //Hide the view in its page, which disposes it
        part.getSite().getPage().hideView(part);
    }

    /**
     * The flag is read from the caller's own map. It defaults to TRUE when absent, and a value
     * that is not a Boolean throws ClassCastException.
     */
    private Boolean isAsyncMode(Map properties) {
        if (properties.containsKey(PROPERTY_ASYNC_MODE)) {
            return (Boolean)properties.get(PROPERTY_ASYNC_MODE);
        }
        return Boolean.TRUE;
    }

    /**
     * Create document with type. ex. application/vnd.oasis.opendocument.text application/vnd.oasis.opendocument.spreadsheet
     * 
     * @param win The parent window or shell for the created view
     * @param properties Additional Properties or characteristics of the document to be loaded
     * @return The created view part, may be null
     */
    public IViewPart create(IWorkbenchWindow win, Map properties) {
        logger.entering(CLAZZ, "create"); //$NON-NLS-1$
        IViewPart part = null;
        // The required copy keeps every incoming property. The optional keys are then overwritten
        // with String values, and windowmode is normalized.
        Map prop = parseRequiredProperties(properties, new String[] { PROPERTY_TYPE });
        prop.putAll(parseProperties(properties, new String[] { PROPERTY_WINDOWMODE, PROPERTY_NEWFROMTEMPLATE, PROPERTY_NEWENVELOPE, PROPERTY_NEWBUSINESSCARDS, PROPERTY_NEWLABELS,
                PROPERTY_MASTERDOCUMENT }));
        // An unregistered type gives null here, which leads to the IllegalArgumentException below.
        IEmbeddedEditorDescriptor desc = getEditorDesc((String)prop.get(PROPERTY_TYPE));
        if (desc != null) {
            EditorProvider provider = desc.getEditorProvider();
            Document doc = provider.createDocument(null, prop);
            IEditorViewAdvisorFactory factory = desc.getViewAdvisorFactory();
            // A subclass can override createOpenHelper to supply its own helper.
            DefaultOpenHelper view = createOpenHelper(provider, doc, factory, win, prop);
            part = doOpen(view, isAsyncMode(properties));
        } else {
            throw new IllegalArgumentException(Message.ERROR_UNSUPPORTEDTYPE);
        }
        logger.exiting(CLAZZ, "create"); //$NON-NLS-1$

        return part;
    }

    public DefaultOpenHelper createOpenHelper(EditorProvider provider, Document doc, IEditorViewAdvisorFactory factory, IWorkbenchWindow win, Map prop) {
        return new DefaultOpenHelper(provider, doc, factory, win, prop);
    }

    protected IViewPart doOpen(DefaultOpenHelper view) {
        return doOpen(view, Boolean.TRUE);
    }

    protected IViewPart doOpen(DefaultOpenHelper view, Boolean asyncMode) {
        logger.entering(CLAZZ, "doOpen"); //$NON-NLS-1$

        IViewPart part = null;
        // A display bound to the current thread means this is the UI thread, where the open can
        // run directly.
        if (Display.findDisplay(Thread.currentThread()) != null) {
            logger.logp(Level.FINE, CLAZZ, "doOpen", "Main thread do opening."); //$NON-NLS-1$

            // When another helper is already current, this one is only queued. This call returns
            // null, and the helper is opened later by openNext.
            if (currentView != null && currentView != view) {
                viewQueue.add(view);
            } else {
                // The new current helper is also put in the queue so openNext can remove it when
                // done. When view is already current, having been called from openNext, it is
                // already in the queue.
                if (currentView == null) {
                    currentView = view;
                    viewQueue.add(view);
                }
                try {
                    part = openDocument(view, asyncMode);
                } finally {
                    // Runs even when the open throws, so later helpers still get opened. Queued
                    // helpers are opened with this call's asyncMode.
                    openNext(view, asyncMode);
                }
            }
        } else {
            logger.logp(Level.FINE, CLAZZ, "doOpen", "Work thread do opening."); //$NON-NLS-1$
            try {
                // Polls every 200 ms until no helper is current, then claims the slot. The lock is
                // released before the job runs, so other worker threads keep waiting only on
                // currentView.
                synchronized (workerOpenLock) {
                    while (currentView != null) {
                        Thread.sleep(200);
                    }
                    currentView = view;
                }
                LoadJob load = new LoadJob("Load", view, asyncMode); //$NON-NLS-1$
                load.schedule();
                load.join();
                // After join() the job has finished, so the part it stored can be read. If the
                // thread is interrupted, null is returned.
                part = load.part;
            } catch (InterruptedException e) {
                logger.logp(Level.WARNING, CLAZZ, "doOpen", "Opening document thread is interrupted."); //$NON-NLS-1$
            }
        }
        logger.exiting(CLAZZ, "doOpen"); //$NON-NLS-1$
        return part;
    }

    protected IEmbeddedEditorDescriptor getEditorDesc(String type) {
        if (editorDescCache.containsKey(type)) {
            return (IEmbeddedEditorDescriptor)editorDescCache.get(type);
        }

        // Scans the registered editors in order and caches the first one whose type equals the
        // request.
        for (Iterator iter = EmbeddedEditors.INSTANCE.getEmbeddedEditors().iterator(); iter.hasNext();) {
            IEmbeddedEditorDescriptor desc = (IEmbeddedEditorDescriptor)iter.next();
            if (desc.getType().equals(type)) {
                editorDescCache.put(type, desc);
                return desc;
            }
        }
        return null;
    }

    /**
     * Get all of the working view parts.
     * 
     * @return The valid view parts. Make sure the returned array is not null. The size of array may be 0.
     */
    public IViewPart[] getViews() {
        // Prunes first, so disposed parts never appear; the array is never null but may be empty.
        reorganizeEditors();
        return (IViewPart[])editors.values().toArray(new IViewPart[editors.size()]);
    }

    /**
     * Get the supported type of embedded editor.
     * 
     * @return An array of IEmbeddedEditorDescriptor.
     */
    public IEmbeddedEditorDescriptor[] getEmbeddedEditor() {
        logger.entering(CLAZZ, "getEmbeddedEditor"); //$NON-NLS-1$

        List editors = EmbeddedEditors.INSTANCE.getEmbeddedEditors();

        logger.exiting(CLAZZ, "getEmbeddedEditor"); //$NON-NLS-1$
        return (IEmbeddedEditorDescriptor[])editors.toArray(new IEmbeddedEditorDescriptor[editors.size()]);
    }

    public String getPerspectiveIdByView(IViewPart viewPart) {
        String perspectiveId = viewPart.getViewSite().getPage().getPerspective().getId();
        return perspectiveId;
    }

    /**
     * Open a document in the specified view window.
     * 
     * @param win The parent window or shell for the created view
     * @param properties properties information:
     * 
     * The value of PROPERTY_DOCUMENT is already created document; The value of PROPERTY_URI is the string value of the
     * URI; The input stream of document PROPERTY_INPUT_STREAM;
     * 
     * @return The created view part
     */
    public IViewPart open(IWorkbenchWindow win, Map properties) {
        logger.entering(CLAZZ, "open"); //$NON-NLS-1$

        IViewPart part = null;
        Map prop = null;
        Document doc = null;

        // The input stream wins over a document, and a document wins over a URI. For example, a
        // map with both uri and document opens the document. With none of the three keys, the URI
        // branch throws IllegalArgumentException.
        if (properties.containsKey(PROPERTY_INPUT_STREAM)) {
            prop = parseRequiredProperties(properties, new String[] { PROPERTY_INPUT_STREAM });
            prop.putAll(parseProperties(properties, new String[] { PROPERTY_WINDOWMODE, PROPERTY_NEWFROMTEMPLATE }));
            XInputStream xinputStream = null;
            try {
                Object streamObj = prop.get(PROPERTY_INPUT_STREAM);
                // An XInputStream is used as is; any other value must be an InputStream to be
                // converted. If conversion fails, null is stored and passed to DocumentFactory.
                if (streamObj instanceof XInputStream) {
                    xinputStream = (XInputStream)streamObj;
                } else {
                    xinputStream = XStreamUtil.convertToXStream((InputStream)streamObj);
                }
            } catch (IOException e) {
                logger.logp(Level.WARNING, CLAZZ, "open", "Converting to XInputStream failed.");
            }
            prop.put(PROPERTY_INPUT_STREAM, xinputStream);
            doc = DocumentFactory.create((XInputStream)prop.get(PROPERTY_INPUT_STREAM), prop);
        } else if (properties.containsKey(PROPERTY_DOCUMENT)) {
            prop = parseRequiredProperties(properties, new String[] { PROPERTY_DOCUMENT });
            prop.putAll(parseProperties(properties, new String[] { PROPERTY_WINDOWMODE, PROPERTY_NEWFROMTEMPLATE }));
            doc = (Document)prop.get(PROPERTY_DOCUMENT);
        } else {
            prop = parseRequiredProperties(properties, new String[] { PROPERTY_URI });
            prop.putAll(parseProperties(properties, new String[] { PROPERTY_WINDOWMODE, PROPERTY_NEWFROMTEMPLATE }));
            // URI.create throws IllegalArgumentException for a malformed string.
            URI docURI = URI.create(prop.get(PROPERTY_URI).toString());
            doc = DocumentFactory.create(docURI, prop);
        }

        IEmbeddedEditorDescriptor[] descriptors = getEmbeddedEditor();
        for (int i = 0; i < descriptors.length; i++) {
            EditorProvider provider = descriptors[i].getEditorProvider();
            // Support is checked by URI, or by the Filter property when the document has no URI.
            boolean isSupported = (doc.getURI() == null) ? provider.checkSupported((String)prop.get("Filter")) : provider.checkSupported(doc.getURI());
            // A document of type "invalid_type" skips the support check and takes the first
            // descriptor. If no descriptor accepts the document, no helper is made and null is
            // returned.
            if (!"invalid_type".equals(doc.getType()) && !isSupported) {
                continue;
            }
            IEditorViewAdvisorFactory factory = descriptors[i].getViewAdvisorFactory();
            
            DefaultOpenHelper view = createOpenHelper(provider, doc, factory, win, prop);
            
            
            URI docUri = doc.getURI();
            if(docUri != null){
            	replaceSodcRestoreTab(docUri);
            }
            
            // Only the first descriptor that matches is used.
            part = doOpen(view, isAsyncMode(properties));
            break;
        }

        logger.exiting(CLAZZ, "open"); //$NON-NLS-1$
        return part;
    }
    
    /**
     * Does nothing here; subclasses can react when a document with a URI is about to open.
     */
    protected void replaceSodcRestoreTab(URI uri){
    
    }
    
    protected IViewPart openDocument(DefaultOpenHelper helper) {
        return openDocument(helper, Boolean.TRUE);

    }

    protected IViewPart openDocument(DefaultOpenHelper helper, Boolean asyncMode) {
        logger.entering(CLAZZ, "openDocument"); //$NON-NLS-1$

        IViewPart part = null;
        EditorView view = null;
        Shell shell = null;
        IWorkbenchWindow window = null;
        {
            // The active window's shell is disabled for the whole open and re-enabled in the
            // finally block, even on failure.
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null) {
                shell = window.getShell();
                shell.setEnabled(false);
            }
        }

        try {
            // When the provider declines to prepare, no view is created, and the provider is asked
            // for a view part for the document instead.
            if (helper.prepareOpen()){
            	//Start to open document
	            helper.initilize();
	            // 1. Configure The view
	            // 2. Update the ISV product
	            // 3. Add Preference Listener
	            helper.preViewOpen();
	            part = helper.open();
	
	            if (part != null) {
	                if (part instanceof EditorView) {
	                    view = (EditorView)part;
	                    view.setBusy(true);
	                }
	                try {
	                	// The part is registered before loading, so getViews can return it while
	                	// it loads. If the load fails, the part is closed, and reorganizeEditors
	                	// later drops it once it is disposed.
	                	addEditor(helper.getUniqueId(), part);
	                	// 1. Configure Document
	                	// 2. Populate many actions
	                	// 3. Add many listeners
	                	helper.preLoadDocument();  
	                	// 4. Launch Document
	                	if(helper.loadDocument(asyncMode)){
		                	// 5. Hook actions
		                	helper.postLoadDocument();
		                	// 6. Update status for Launch Document
		                	helper.postViewOpen();
		            		// 7. register OLE action states for current resizable activity.
		            		helper.registerOLEAction();
	                	}else{
	                		// Setting view to null stops the finally block from touching the busy
	                		// state of a part that is about to close.
	                		if (view != null) {
	                			view.setBusy(false);
	                			view = null;	                			
	                		}
	                		close(part);
	                		part = null;
	                	}
	                } finally {
	                	if (view != null)
	                		view.setBusy(false);
	                }
	            }
            }
            else{
            	part = helper.provider.getViewPart(helper.document);
            }

        } catch (Exception e) {
            // Any failure closes a part that was already shown, so no half-opened view stays
            // visible.
            logger.log(Level.WARNING, e.getMessage());
            if (part != null) {
                close(part);
                part = null;
            }
        } finally {
            if (shell != null)
                shell.setEnabled(true);
        }

        logger.exiting(CLAZZ, "openDocument", part); //$NON-NLS-1$
        return part;
    }

    protected boolean isLeafWindow(IWorkbenchWindow win) {
        // True only for a live shell whose personality data equals one of the two leaf ids; a
        // missing or disposed shell gives false.
        if (win != null && win.getShell() != null && !win.getShell().isDisposed()) {
            Object personality = win.getShell().getData(PERSONALITY_ID_KEY);
            if (null != personality
                    && (PERSONALITY_ID_PRODTOOLS_LEAF.equals(personality) || PERSONALITY_DEFAULT_ID_LEAF.equals(personality)))
                return true;
        } else
            return false;
        return false;
    }

    protected void openNext(DefaultOpenHelper view) {
        openNext(view, Boolean.TRUE);
    }

    protected void openNext(DefaultOpenHelper view, Boolean asyncMode) {
        // Removes the finished helper and opens the new head through doOpen. Because that helper
        // is now current, doOpen opens it directly, which calls openNext again until the queue is
        // empty.
        viewQueue.remove(view);
        if (viewQueue.size() > 0) {
            currentView = (DefaultOpenHelper)viewQueue.get(0);
            doOpen(currentView, asyncMode);
        } else {
            currentView = null;
        }
    }

    /**
     * Copies only the listed keys that are present with non-null values, and casts each value to
     * String. A windowmode outside 0 to 3 or not a number becomes "0": "5" and "x" both give "0",
     * while "2" stays "2".
     */
    protected Map parseProperties(Map properties, String[] keys) {
        Map prop = new HashMap(keys.length);

        //Find all of available property from the properties.
        for (int i = 0; i < keys.length; i++) {
            if (properties.containsKey(keys[i])) {
                String value = (String)properties.get(keys[i]);
                if (value != null) {
                    if (PROPERTY_WINDOWMODE.equals(keys[i])) {
                        try {
                            int mode = Integer.valueOf(value);
                            switch (mode) {
                                case DEFAULT:
                                case NEW_TAB:
                                case GROUPED_TAB:
                                case NEW_WINDOW:
                                    break;
                                default:
                                    value = String.valueOf(DEFAULT);
                            }
                        } catch (NumberFormatException e) {
                            value = String.valueOf(DEFAULT);
                        }
                    }
                    prop.put(keys[i], value);
                }
            }
        }
        return prop;
    }

    protected Map parseRequiredProperties(Map properties, String[] keys) {
        // Copies the whole input first, so later puts by the caller leave the caller's map
        // unchanged.
        Map prop = new HashMap(properties.size());
        prop.putAll(properties);

        //Verify 
        for (int i = 0; i < keys.length; i++) {
            // Each key must be present and non-null; otherwise an IllegalArgumentException names
            // the key.
            if (!properties.containsKey(keys[i])) {
                throw new IllegalArgumentException("The property '" + keys[i] + "' is required."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            Object value = properties.get(keys[i]);
            if (value == null) {
                throw new IllegalArgumentException("The value of '" + keys[i] + "' is null."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return prop;
    }

    protected void reorganizeEditors() {
        synchronized (editors) {
            // Works on a snapshot of the keys so entries can be removed while looping. Every
            // stored part is cast to EditorView.
            String[] id = (String[])editors.keySet().toArray(new String[editors.size()]);
            for (int i = 0; i < id.length; i++) {
                IViewPart part = (IViewPart)editors.get(id[i]);
                if (part == null || ((EditorView)part).isDisposed()) {
                    editors.remove(id[i]);
                }
            }
        }
    }

    /**
     * Does nothing in this implementation; titles are not changed.
     */
    public void updateTitle(IViewPart view, String title) {
    }

}
