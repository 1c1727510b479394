/*
 * Workbench view that hosts a Symphony document and exposes it through the SymphonyView API.
 * Nearly everything is forwarded. UI work and adapter lookups go to a UserDefinedView built around
 * this part, API calls such as menus, toolbars and title go to a SymphonyViewImpl wrapping that
 * same delegate, and the ISaveablePart2 methods go to the delegate's ISaveablePart2 adapter. Each
 * load method deactivates the current command context, clears the API wrapper, builds a Document,
 * hands it to the delegate, activates the context for the document's type, then registers the
 * frame state with the new token.
 */
package com.ibm.symphony.javaapi.ui.views;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.PropertiesSidebar;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.javaapi.ui.actions.Actions;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;
import com.ibm.symphony.javaapi.ui.views.internal.UserDefinedView;
import com.ibm.symphony.javaapi.util.DocumentHelper;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.service.internal.EmbeddedEditors;
import com.ibm.symphony.ui.service.internal.IEmbeddedEditorDescriptor;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.util.XStreamUtil;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.io.XInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.ViewPart;

/**
 * This class treats editor part as core part. It delegates its ISaveable*
 * interface implementation to its members.
 * 
 * 
 */
public class DefaultSymphonyView extends ViewPart implements SymphonyView,
		ISaveablePart2 {
	private static Logger logger = Logger.getLogger(DefaultSymphonyView.class.getPackage().getName());
	/**
	 * Built during field initialisation, before createPartControl; symphonyView below uses it, so
	 * it must stay declared first or the wrapper would receive null.
	 */
	private UserDefinedView delegate = new UserDefinedView(this);

	private SymphonyView symphonyView = new SymphonyViewImpl(delegate);

	/**
	 * Compared by identity in the part listener so only activation of this view, not other parts
	 * on the page, updates the action bar.
	 */
	private ViewPart realPart = this;

	private IContextService contextService = null;

	/**
	 * Looked up through the delegate's site rather than this part's, and cached after the first
	 * call.
	 */
	private IContextService getContextService() {
		if (contextService == null) {
			contextService = (IContextService) delegate.getViewSite()
					.getService(IContextService.class);
		}
		return contextService;
	}

	private IPartListener listener = new IPartListener() {

		public void partActivated(IWorkbenchPart part) {

			if (realPart == part) {
				// getAdapter forwards to the delegate, so both the contributor and the viewer come
				// from it; the viewer's frame becomes the contributor's active frame.
				ActionBarContributor contributor = (ActionBarContributor) getAdapter(ActionBarContributor.class);
				if (contributor != null) {
					RichDocumentViewer viewer = (RichDocumentViewer) delegate
							.getAdapter(RichDocumentViewer.class);
					contributor.setActiveFrame(viewer.getFrame());
				}
			}
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
		}
	};

	/**
	 *@param parent
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		delegate.createPartControl(parent);
		// Added after the delegate has built its controls so activation events can reach a viewer;
		// removed again in dispose.
		getSite().getPage().addPartListener(listener);
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		delegate.setFocus();
	}

	/**
	 * @param promptSave
	 * 
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#close(boolean)
	 */
	public void close(boolean promptSave) {
		symphonyView.close(promptSave);
	}

	/**
	 * @return
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#getActions()
	 */
	public Actions getActions() {
		return symphonyView.getActions();
	}

	/**
	 * @return
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#getMenus()
	 */
	public Menus getMenus() {
		return symphonyView.getMenus();
	}

	/**
	 * @return
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#getPropertiesSidebar()
	 */
	public PropertiesSidebar getPropertiesSidebar() {
		return symphonyView.getPropertiesSidebar();
	}

	/**
	 * @return
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#getToolbars()
	 */
	public Toolbars getToolbars() {
		return symphonyView.getToolbars();
	}

	/**
	 * @param filePath
	 * @param openAsTemplate
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#loadFromFile(java.lang.String,
	 *      boolean)
	 */
	public void loadFromFile(String filePath, boolean openAsTemplate) {
		// A null password means no Password entry is added to the load options.
		loadFromFile(filePath, openAsTemplate, null);
	}

	/**
	 * @param filePath
	 * @param openAsTemplate
	 * @param password
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#loadFromFile(java.lang.String,
	 *      boolean, java.lang.String)
	 */
	public void loadFromFile(String filePath, boolean openAsTemplate,
			String password) {
		DocumentHelper.checkSupportOpenFile(filePath);

		resetDelegate();

		((SymphonyViewImpl) symphonyView).clear();
		Document doc = null;
		// File.toURI makes the path absolute, e.g. "docs/a.odt" with working directory /home/u
		// becomes file:/home/u/docs/a.odt.
		URI docURI = URI.create(new File(filePath).toURI().toString());

		Map<String, String> map = new HashMap<String,String>();
		// The template flag travels as the string "true" or "false".
		map.put("newFromTemplate", String.valueOf(openAsTemplate));

		if (password != null) {
			map.put("Password", password);
		}

		doc = DocumentFactory.create(docURI, map);

		/* delegate here */
		IDocumentable udv = (IDocumentable) getAdapter(IDocumentable.class);
		// Must precede updateUI, which reads the loaded Document back through getAdapter to choose
		// the context.
		udv.load(doc, Boolean.FALSE);
		updateUI();
		// Runs after updateUI so the frame state is registered with the activation token updateUI
		// just stored.
		registerOLEAction();
	}

	/**
	 * @param inputStream
	 * @param openAsTemplate
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#loadFromStream(java.io.InputStream,
	 *      boolean)
	 */
	public void loadFromStream(InputStream inputStream, boolean openAsTemplate) {
		loadFromStream(inputStream, openAsTemplate, null);
	}

	/**
	 * @param inputStream
	 * @param openAsTemplate
	 * @param password
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#loadFromStream(java.io.InputStream,
	 *      boolean, java.lang.String)
	 */
	public void loadFromStream(InputStream inputStream, boolean openAsTemplate,
			String password) {
		// Checked before resetDelegate, so a null stream leaves the current document and its
		// context untouched.
		if (inputStream == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject+ ":"+ ExceptionUtil.NULL_OBJECT+"."); //$NON-NLS-2$ //$NON-NLS-1$
		}
		resetDelegate();
		((SymphonyViewImpl) symphonyView).clear();

		Document doc = null;
		Map map = new HashMap();
		XInputStream xstream = null;
		try {
			// If the conversion fails, the warning is logged and an illegal argument error is thrown.
			xstream = XStreamUtil.convertToXStream(inputStream);
		} catch (IOException ioe) {
			logger.log(Level.WARNING, ioe.getMessage());
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument+ ":"+ ExceptionUtil.ILLEGAL_ARGUMENT+"."); //$NON-NLS-2$ //$NON-NLS-1$
		}
		// The converted stream is both stored in the option map and passed directly to
		// DocumentFactory.
		map.put("inputstream", xstream);
		map.put("newFromTemplate", String.valueOf(openAsTemplate));

		if (password != null) {
			map.put("Password", password);
		}
		doc = DocumentFactory.create(xstream, map);

		/* delegate here */
		IDocumentable udv = (IDocumentable) getAdapter(IDocumentable.class);
		udv.load(doc, Boolean.FALSE);
		updateUI();
		registerOLEAction();
	}

	/**
	 * @param type
	 * @see com.ibm.symphony.javaapi.ui.views.SymphonyView#load(int)
	 */
	public void load(int type) {
		// Any other value throws before the view is reset.
		String docType = null;
		// Type codes map to editor type names, e.g. SPREADSHEET_TYPE selects the descriptor whose
		// getType() is "spreadsheet".
		if (type == Constant.DOCUMENT_TYPE) {
			docType = "document";
		} else if (type == Constant.SPREADSHEET_TYPE) {
			docType = "spreadsheet";
		} else if (type == Constant.PRESENTATION_TYPE) {
			docType = "presentation";
		} else {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument+ ":"+ ExceptionUtil.ILLEGAL_ARGUMENT+"."); //$NON-NLS-2$ //$NON-NLS-1$
		}
		resetDelegate();

		((SymphonyViewImpl) symphonyView).clear();

		// getEditorDesc returns null when no registered embedded editor has this type name.
		IEmbeddedEditorDescriptor desc = getEditorDesc(docType);
		// A blank document is created by the editor's provider with no source and an empty option
		// map.
		Document doc = desc.getEditorProvider().createDocument(null,
				Collections.EMPTY_MAP);

		/* delegate here */
		IDocumentable udv = (IDocumentable) getAdapter(IDocumentable.class);
		udv.load(doc);
		updateUI();
		registerOLEAction();
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#promptToSaveOnClose()
	 */
	public int promptToSaveOnClose() {
		// Each saveable method asks the delegate for its ISaveablePart2 adapter again on every
		// call rather than caching it.
		return ((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class))
				.promptToSaveOnClose();
	}

	/**
	 * @param monitor
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class))
				.doSave(monitor);
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	public void doSaveAs() {
		((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class)).doSaveAs();
	}

	/**
	 * @return
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		return ((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class))
				.isDirty();
	}

	/**
	 * @return
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return ((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class))
				.isSaveAsAllowed();
	}

	/**
	 * @return
	 * @see org.eclipse.ui.ISaveablePart#isSaveOnCloseNeeded()
	 */
	public boolean isSaveOnCloseNeeded() {
		return ((ISaveablePart2) delegate.getAdapter(ISaveablePart2.class))
				.isSaveOnCloseNeeded();
	}

	/**
	 * @param title
	 * @see
	 * com.ibm.symphony.javaapi.ui.views.SymphonyView#setViewTitle(java.lang.String)
	 */
	public void setViewTitle(String title) {
		// The workbench tab name and the API-side title are set from the same string.
		setPartName(title);
		symphonyView.setViewTitle(title);
	}

	/**
	 * @param adapter
	 * @return
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// Every adapter lookup in this class, including Document, IDocumentable and
		// IContextActivation, reaches the delegate through here.
		return delegate.getAdapter(adapter);
	}

	/**
	 * Written by updateUI and disableUI and handed to the delegate by registerOLEAction.
	 */
	private IContextActivation contextToken = null;

	private void updateUI() {
		// open/new UI logic
		Document document = (Document) getAdapter(Document.class);
		// With no Document loaded nothing is activated and contextToken keeps its previous value.
		if (document != null) {
			String type = document.getType();
			String contextId = null;
			// The loaded document reports "writer" for text documents, whereas load(int) looks
			// editors up by the name "document".
			if (type.equals("writer"))
				contextId = "com.ibm.symphony.context.document";
			else if (type.equals("presentation"))
				contextId = "com.ibm.symphony.context.presentation";
			else if (type.equals("spreadsheet"))
				contextId = "com.ibm.symphony.context.spreadsheet";

			contextToken = getContextService().activateContext(contextId);
		}
	}

	private void disableUI() {
		IContextService contextService = getContextService();
		// close UI logic
		contextToken = (IContextActivation) getAdapter(IContextActivation.class);
		if (contextToken != null) {
			contextService.deactivateContext(contextToken);
		}
	}

	public void dispose() {
		// Context deactivation and disposal of the delegate happen only when a document has been
		// loaded.
		if (getAdapter(Document.class) != null) {
			disableUI();
			delegate.dispose();
		}
		super.dispose();
		// The listener is removed after super.dispose, still through this part's site.
		getSite().getPage().removePartListener(listener);
	}

	private IEmbeddedEditorDescriptor getEditorDesc(String type) {
		IEmbeddedEditorDescriptor ret = null;
		for (Iterator iter = EmbeddedEditors.INSTANCE.getEmbeddedEditors()
				.iterator(); iter.hasNext();) {
			IEmbeddedEditorDescriptor desc = (IEmbeddedEditorDescriptor) iter
					.next();
			// The first descriptor whose type equals the name wins; later ones with the same type
			// are ignored.
			if (desc.getType().equals(type)) {
				ret = desc;
				break;
			}
		}
		return ret;
	}

	public int getType() {
		return symphonyView.getType();
	}

	public String getViewTitle() {
		return symphonyView.getViewTitle();
	}

	public SymphonyViewer getSymphonyViewer() {
		return symphonyView.getSymphonyViewer();
	}

	/**
	 * Returns this part itself, the ViewPart that hosts the document.
	 */
	public IViewPart getViewPart() {
		return this;
	}

	private void registerOLEAction() {
		delegate.registerFrameState(contextToken);
	}

	/**
	 * Resetting consists only of deactivating the command context; each load calls it before
	 * clearing the API wrapper.
	 */
	private void resetDelegate() {
		disableUI();
	}
}
