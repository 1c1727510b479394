/*
 * Hosts a RichDocument widget and loads at most one document into it. Callers describe the content
 * with a ContentProvider, either directly through setInput or through loadFromFile, loadFromStream
 * and load, which build anonymous providers. setInput picks a new or load operation, fills a media
 * descriptor from the provider, runs the operation, keeps the resulting document and then hooks
 * the document's selection events into the shared SelectionProvider. getSymphonyModel lazily finds
 * the matching high-level model by runtime UID and caches it, and saveToStream uses that model or
 * the document's filter to check that the requested extension is compatible before saving.
 */
package com.ibm.symphony.viewers;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.document.AbstractDocument;
import com.ibm.symphony.internal.document.MediaDescriptorImpl;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.internal.util.FileTypeUtil;
import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.Presentations;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheets;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.ibm.symphony.operations.AbstractOperation;
import com.ibm.symphony.operations.DocumentLoadOperation;
import com.ibm.symphony.operations.DocumentNewOperation;
import com.ibm.symphony.operations.MediaDescriptor;
import com.ibm.symphony.util.XStreamUtil;
import com.ibm.symphony.widgets.RichDocument;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.io.XInputStream;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Implementation for a RichDocument viewer.  The concept of a rich document viewer is simply RichDocument
 * managed within the context of te viewer framework.
 *
 */
public class RichDocumentViewer implements SymphonyViewer
{

    /**
     * Passed as the source class to the logger's entering, exiting and logp calls.
     */
    private final static String CLAZZ = RichDocumentViewer.class.getName();

    private final static Logger logger = Logger.getLogger(RichDocumentViewer.class.getPackage().getName());

    /**
     * Set only by setInput when its operation yields a document; while non-null, a further
     * setInput throws IllegalStateException. dispose clears it.
     */
    private Document document;

    /**
     * Filled lazily by getSymphonyModel and reused once found; it stays null while no lookup has
     * succeeded, so each call retries.
     */
    private SymphonyDocument symphonyModel = null;

    /**
     * Null for a viewer built with the no-argument constructor and after dispose; getControl,
     * getFrame and setInput all go through it.
     */
    private RichDocument richDocument;

    /**
     * Relays selection changes to registered JFace listeners. Inside setInput the parameter of the
     * same name hides this field.
     */
    private SelectionProvider provider = new SelectionProvider();

    public RichDocumentViewer()
    {
    }

    /**
     * Initialize an empty viewer on the specified parent Composite
     * 
     * @param parent
     *            the parent Composite
     */
    public RichDocumentViewer(Composite parent)
    {
        // The widget gets a back-reference to this viewer so it can reach the viewer that owns it.
        richDocument = new RichDocument(parent);
        richDocument.viewer = this;
    }

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#getControl()
     */
    public Control getControl()
    {
        return richDocument;
    }

    /**
     * Get document associated with this viewer
     * 
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#getDocument()
     */
    public Document getDocument()
    {
        return document;
    }

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#getFrame()
     */
    public Frame getFrame()
    {
        return richDocument.getFrame();
    }

    public Frame getInplaceFrame()
    {
        return richDocument.getInplaceFrame();
    }

    /**
     * Load or create the document described by the given content provider.
     */
    public void setInput(ContentProvider provider) throws DocumentOperationException
    {
        logger.entering(CLAZZ, "setInput", provider); //$NON-NLS-1$

        // provider cannot be null
        if (provider == null)
            throw new IllegalArgumentException(LogMessage.ERROR_SETINPUTWITHINVALIDPROVIDER);

        // This viewer already has an document
        if (document != null)
            throw new IllegalStateException(LogMessage.ERROR_SETINPUTWITHDUPLICATEPROVIDER);

        AbstractOperation operation = null;

        // New object
        if (provider.getType() != null)
        {
            // With a type set, a template URL creates a new document from that template, a
            // template stream is loaded as a document, and otherwise a blank document of that type
            // is created, e.g. type "writer" with asTemplate false. Only the branch below, without
            // a type, passes useStream to the operation.
            if (provider.asTemplate() && provider.getURL() != null)
            {
                operation = new DocumentNewOperation(richDocument.getFrame(), provider.getURL());
            }
            else if (provider.asTemplate() && provider.getInputStream() != null)
            {
                operation = new DocumentLoadOperation(richDocument.getFrame(), provider
                        .getInputStream());
            }
            else
                operation = new DocumentNewOperation(richDocument.getFrame(), provider.getType());
        }
        else
        {
            // Open an existing document - use the URL or the stream
            if (provider.getURL() != null)
                operation = new DocumentLoadOperation(richDocument.getFrame(), provider.getURL());
            else 
            {
                // If the load operation rejects its stream argument with IllegalArgumentException,
                // the rethrown exception carries the invalid URL or type message and drops the
                // original cause.
                try
                {
                    operation = new DocumentLoadOperation(richDocument.getFrame(), provider
                            .getInputStream());
                }
                catch (IllegalArgumentException ex)
                {
                    throw new IllegalArgumentException(LogMessage.ERROR_SETINPUTWITHINVALIDURLORTYPE);
                }
            }
            ((DocumentLoadOperation) operation).setUseStream(provider.useStream());
        }

        // Set up a media descriptor
        MediaDescriptor mediaDescriptor = new MediaDescriptorImpl();
        // The five standard properties always come from the provider, so unoverridden
        // ContentProviderAdapter defaults apply, e.g. AsyncMode true and ReadOnly false; title and
        // password are set even when null.
        mediaDescriptor.setProperty("AsyncMode", new Boolean(provider.isAsyncMode()));
        mediaDescriptor.setProperty("AsTemplate", provider.asTemplate()?Boolean.TRUE:Boolean.FALSE);
        mediaDescriptor.setProperty("DocumentTitle", provider.getTitle());
        mediaDescriptor.setProperty("Password", provider.getPassword());
        mediaDescriptor.setProperty("ReadOnly", provider.isReadOnly()?Boolean.TRUE:Boolean.FALSE);

        // Extra properties go onto the descriptor here and, after a successful run, are copied
        // onto the document as well.
        mediaDescriptor.setExtraProperties(provider.getExtraProperties());
        // The descriptor must be attached before run, because the operation reads it while opening
        // or creating the document.
        operation.setMediaDescirptor(mediaDescriptor);
        try
        {
            // Run the operation - we have set up a media descriptor - it is not necessary
            // to provide a progress monitor
            operation.run(new NullProgressMonitor());
            // The operation can finish without a document; that case is handled by checking its
            // stored exception below.
            document = operation.getDocument();
            if (document != null)
                ((AbstractDocument) document).setExtraProperties(mediaDescriptor
                        .getExtraProperties());
        }
        catch (InvocationTargetException e)
        {
            // Invocation and interruption failures are only logged; document stays null, and
            // whether the caller sees an error depends on operation.getException.
            logger.logp(Level.WARNING, CLAZZ, "setInput", LogMessage.ERROR_SETINPUTWITHINVOCATIONERROR, e); //$NON-NLS-1$
        }
        catch (InterruptedException e)
        {
            logger.logp(Level.WARNING, CLAZZ, "setInput", LogMessage.ERROR_SETINPUTWITHINTERRUPTERROR, e); //$NON-NLS-1$
        }

        // If we have an operation exception, we need to throw it
        if (document == null && operation.getException() != null)
            throw new DocumentOperationException(operation.getException().getMessage(), operation
                    .getException());

        // Selection events are hooked up only when a document exists. If no document was produced
        // and the operation holds no exception, setInput returns quietly and document stays null,
        // so a later setInput is not rejected as a duplicate.
        if (document != null)
            addSelectionChangeEventListener();

        logger.exiting(CLAZZ, "setInput"); //$NON-NLS-1$
    }

    /**
     * Add a listener to provide proper selection info for ISelectionChangeProvider observers.
     */
    private void addSelectionChangeEventListener() {

        // Both the document and its UNO component are required; the listener receives the
        // component and this viewer's SelectionProvider and registers itself on the component.
        if (document != null && document.getXComponent() != null)
        {
            SelectionChangeEventListener listener = new SelectionChangeEventListener(
                    document.getXComponent(), provider);
            listener.attachListener();
        }
    }

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#addSelectionChangeListener(org.eclipse.jface.viewers.ISelectionChangedListener)
     */
    public void addSelectionChangeListener(ISelectionChangedListener listener)
    {
        // Listeners are held by the SelectionProvider, so they can be added before any document is
        // loaded.
        provider.addSelectionChangedListener(listener);
    }

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#removeSelectionChangeListener(org.eclipse.jface.viewers.ISelectionChangedListener)
     */
    public void removeSelectionChangeListener(ISelectionChangedListener listener)
    {
        provider.removeSelectionChangedListener(listener);
    }

    /**
     * Carries a result out of a Runnable, whose run method cannot return a value; the caller reads
     * returnValue after the runnable has executed.
     */
    class RunnableWithReturnValue implements Runnable
    {

        public boolean returnValue = false;

        public void run()
        {
            // Asks the widget whether its document can be suspended, i.e. whether closing may
            // proceed.
            returnValue = RichDocumentViewer.this.richDocument.isSuspendable();
        }

    }

    public boolean isSuspendableForClose()
    {
        RunnableWithReturnValue runnable = new RunnableWithReturnValue();
        // returnValue is read right after this call, so the answer is correct only if the runnable
        // has run by then; otherwise the initial false is returned.
        BlockingUtility.runBlockingMethodWithUIInteraction(runnable);

        return runnable.returnValue;
    }

    
    /**
     * Dispose this viewer 
     * 
     */
    public void dispose()
    {
        // A second call finds richDocument null and does nothing. The cached symphonyModel is left
        // as it is.
        if (richDocument != null)
        {
            richDocument.dispose();
            richDocument = null;
            document = null;
        }
    }

    /**
     * Return the SymphonyDocument wrapper for the XComponent, looked up among the open
     * documents, presentations and spreadsheets by its runtime UID.
     *
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#getSymphonyModel()
     */
    public SymphonyDocument getSymphonyModel()
    {
        // The lookup runs only while nothing is cached and a document exists; a failed lookup
        // leaves the cache null.
        if (symphonyModel == null && document != null)
        {
            
            XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, getDocument().getXComponent());
            String uid = null;
            try {
                // If the property is missing or its access fails, the error is logged and uid
                // stays null; comparisons with a null uid never match, so the result is then null.
                uid = (String)xset.getPropertyValue("RuntimeUID");
            } catch (UnknownPropertyException e) {
                logger.log(Level.WARNING, e.getMessage());
            } catch (WrappedTargetException e) {
                logger.log(Level.WARNING, e.getMessage());
            }
            
            // The search order is word-processor documents, then presentations, then spreadsheets,
            // and the first collection with a matching UID wins.
            symphonyModel = (SymphonyDocument) getModelFromDocuments(uid);
            if (symphonyModel == null)
                symphonyModel = (SymphonyDocument) getModelFromPresentations(uid);
            if (symphonyModel == null)
                symphonyModel = (SymphonyDocument) getModelFromSpreadsheets(uid);        
        }

        return symphonyModel;    
    }

  
    /**
     * Return the UNO component of the document, or null if no document is loaded
     * 
     */
	public Object getUnoModel() {
		// Returns the raw UNO component, which RichDocumentViewerWrapper uses for storing; null
		// until a document is loaded.
		if (document != null)
			return document.getXComponent();
		else
			return null;
	}
	
    

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#loadFromFile(java.lang.String, boolean)
     */
    public void loadFromFile(final String file, final boolean asTemplate) {
    	// The same as the three-argument form with no password.
    	loadFromFile(file, asTemplate, null);
    }
    
    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#loadFromFile(java.lang.String, boolean, java.lang.String)
     */
	public void loadFromFile(final String file, final boolean asTemplate, final String password) {

		try {
			// Any SymphonyException from this check propagates unchanged, before a provider is
			// built or setInput runs.
			FileTypeUtil.supportOpenFile(file);
		} catch (SymphonyException e) {
			throw e;
		}
		// The type stays null, so setInput takes the load-by-URL branch; asTemplate only reaches
		// the media descriptor here and does not choose a new-document operation.
		ContentProvider cp = new ContentProviderAdapter() {
			public boolean asTemplate() {
				return asTemplate;
			}

			public String getPassword() {
				return password;
			}

			public URL getURL() {
				try {
					// A relative path resolves against the current working directory, e.g. "a.odt"
					// becomes an absolute file: URL under that directory.
					return new File(file).toURI().toURL();
				} catch (MalformedURLException e) {
					// Because setInput calls getURL, this exception surfaces from inside setInput
					// rather than from here.
					throw ExceptionUtil.creatSymphonyException(e);
				}
			}
		};

		try {
			setInput(cp);
		} catch (DocumentOperationException e) {
			// Operation failures are converted to the unchecked SymphonyException used by this
			// API.
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#loadFromStream(java.io.InputStream, boolean)
     */
    public void loadFromStream(final InputStream input, final boolean asTemplate) {
    	// The same as the three-argument form with no password.
    	loadFromStream(input, asTemplate, null);
    }
    
    /** 
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#loadFromStream(java.io.InputStream, boolean, java.lang.String)
     */
    public void loadFromStream(final InputStream input, final boolean asTemplate, final String password) {
        // A null stream is rejected at once; otherwise the failure would only appear later, during
        // conversion inside setInput.
        if (input == null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT + ".");
        
        ContentProvider cp = new ContentProviderAdapter()
        {
            public XInputStream getInputStream()
            {
                XInputStream xinputStream = null;
                try
                {
                    // setInput calls getInputStream once in this path; conversion reads the whole
                    // stream into memory and closes it. On IOException the error is logged and
                    // null is returned, which the load operation then receives.
                    xinputStream = XStreamUtil.convertToXStream(input);
                }
                catch (IOException e)
                {
                    logger.log(Level.WARNING, e.getMessage());
                }

                return xinputStream;
            }

            public boolean asTemplate()
            {
                return asTemplate;
            }

            public String getPassword() {
                return password;
            }
            
            // A null URL with a null type sends setInput down the stream branch, and useStream
            // keeps the adapter's false.
            public URL getURL()
            {
                return null;
            }
        };

        try
        {
            setInput(cp);
        }
        catch (DocumentOperationException e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
            
        }    
    }

    /**
     * Create a new spreadsheet, writer document or presentation.
     *
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#load(int)
     */
    public void load(final int type) {
    	
    	// Any other value is rejected before a provider is built.
    	if (type != Constant.DOCUMENT_TYPE 
    			&& type != Constant.SPREADSHEET_TYPE 
    			&& type != Constant.PRESENTATION_TYPE)
    		throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnsupportType + ":" + ExceptionUtil.UNSUPPORT_TYPE + ".");
    	
        // asTemplate is false and the URL is null, so setInput creates a blank document of the
        // named type, e.g. SPREADSHEET_TYPE becomes "spreadsheet".
        ContentProvider cp = new ContentProviderAdapter() {
            public boolean asTemplate()
            {
                return false;
            }

            public URL getURL()
            {
                return null;
            }
            
            public String getType() {
            	switch (type) {
            	case Constant.SPREADSHEET_TYPE:
                	return "spreadsheet";
            	case Constant.DOCUMENT_TYPE:
	                return "writer"; 
            	case Constant.PRESENTATION_TYPE:
                	return "presentation";
        		// Not reached, because load already rejected every value except the three cases
        		// above.
        		default:
        			return null;
            	}
            }
        };

        try
        {
            setInput(cp);
        }
        catch (DocumentOperationException e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
            
        }      	
    }

    
    /**
     * @see com.ibm.symphony.javaapi.viewer.SymphonyViewer#saveToStream(java.io.OutputStream, java.lang.String)
     */
    public void saveToStream(final OutputStream outputStream, final String ext) {
    	// Both arguments are required, because the extension drives both the compatibility check
    	// and the filter lookup.
    	if (outputStream == null || ext == null)
    		throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT + ".");
    	
    	// With no document loaded, the method returns without writing anything and without an
    	// error.
    	if (getDocument() != null) {
    	
    		// The filter recorded at load time is preferred; when there is none, e.g. for a newly
    		// created document, a default format is derived from the model.
    		Filter viewerfilter = getDocument().getFilter();
    		if (viewerfilter == null) {
        		
    			String format = getDefaultFormat();
    			// A null format means getSymphonyModel found no matching model.
    			if (format == null)
    				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrLoadNothing + ":" + ExceptionUtil.NOTHINGLOAD + ".");
    			
        		viewerfilter = FileTypeUtil.getFilterByExtension(format);
    		} 
    		
    		// The requested extension must belong to a filter compatible with the current one;
    		// otherwise the save is refused before anything is written.
    		if (!supportExt(viewerfilter, ext)) 
        		throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnsupportType + ":" + ExceptionUtil.UNSUPPORT_TYPE + ".");
    		
    		// The save itself uses the filter registered for the requested extension, not the
    		// document's original filter.
    		Filter filter = FileTypeUtil.getFilterByExtension(ext);
    		
    		try
	    	{
				getDocument().getPersistable().saveTo(outputStream, filter);
			}
	    	catch (DocumentOperationException e) {
	            throw ExceptionUtil.creatSymphonyException(e);
	    	}
    	}
    }
    
    /**
     * Scans every filter compatible with the given filter's ID and compares their extensions
     * ignoring case, e.g. "ODT" matches "odt"; it stops at the first match and returns false when
     * the filter array is empty.
     */
    private boolean supportExt(Filter filter, String ext) {
    	boolean support = false;
    	Filter[] filters = FileTypeUtil.getSupportFiltersByFilterID(filter.getID());
    	for (int j = 0; j < filters.length; j++) {
        	String[] exts = filters[j].getAllExtID();
        	for (int i = 0; i < exts.length; i++) {
    			if (exts[i].equalsIgnoreCase(ext)) {
    				support = true;
    				break;
    			}
    		}
        	if (support)
        		break;
        }	
    	return support;
    }
    
    /**
     * Maps the model's class to a native format: word-processor document to "odt", presentation to
     * "odp" and spreadsheet to "ods"; with no model, null is returned.
     */
    private String getDefaultFormat() {
    	Object model = getSymphonyModel();
    	if (model instanceof com.ibm.symphony.javaapi.document.Document)
    		return "odt";
    	else if (model instanceof Presentation)
    		return "odp";
    	else if (model instanceof Spreadsheet)
    		return "ods";
    	else
    		return null;
    }
    
    public Object getModelFromDocuments(String uid) 
    {
        Documents documents = Application.getInstance().getDocuments();
        // The collection is indexed from 1 through getCount inclusive; the first item whose unique
        // ID equals uid is returned, or null if none matches.
        for (int i = 1; i <= documents.getCount(); i++)
        {
            com.ibm.symphony.javaapi.document.Document document = documents.item(i);
            if (document.getUniqueID().equals(uid))    
                return document;
        }
        
        return null;
    }
    
    public Object getModelFromPresentations(String uid) 
    {
        // The same 1-based scan over open presentations.
        Presentations presentations = Application.getInstance().getPresentations();
        for (int i = 1; i <= presentations.getCount(); i++)
        {
            Presentation presentation = presentations.item(i);
            if (presentation.getUniqueID().equals(uid))    
                return presentation;
        }
        
        return null;
    }

    public Object getModelFromSpreadsheets(String uid) 
    {
        // The same 1-based scan over open spreadsheets.
        Spreadsheets spreadsheets = Application.getInstance().getSpreadsheets();
        for (int i = 1; i <= spreadsheets.getCount(); i++)
        {
            Spreadsheet spreadsheet = spreadsheets.item(i);
            if (spreadsheet.getUniqueID().equals(uid))    
                return spreadsheet;
        }
        
        return null;
    }

}
