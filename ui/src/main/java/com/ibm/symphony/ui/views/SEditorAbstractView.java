package com.ibm.symphony.ui.views;

import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.filetype.extension.FileType;
import com.ibm.symphony.javaapi.event.util.EventHelper;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.internal.util.FileTypeUtil;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.actions.DelegateHandler;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.EditorAction;
import com.ibm.symphony.ui.common.IEditorActionListener;
import com.ibm.symphony.ui.common.SEditorDocument;
import com.ibm.symphony.ui.internal.EditorView;
import com.ibm.symphony.ui.internal.RecentFileManager;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.viewers.ContentProviderAdapter;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.ibm.symphony.viewers.SelectionProvider;
import com.sun.star.io.XInputStream;
import com.sun.star.lang.EventObject;
import com.sun.star.util.XModifyBroadcaster;
import com.sun.star.util.XModifyListener;
import com.sun.star.uno.UnoRuntime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;

/**
 * The view of an office document: the office window embedded in the view, the document loaded
 * or created in it, and saving it.
 */
public abstract class SEditorAbstractView extends EditorView implements ISaveablePart2 {

	private static final String CLAZZ = SEditorAbstractView.class.getName();

	private static final Logger logger = Logger.getLogger(SEditorAbstractView.class.getPackage().getName());

	private static final String ENVELOPE_COMMAND = "InsertEnvelope"; //$NON-NLS-1$

	/**
	 * The viewer of the office window; made with the part's control.
	 */
	protected RichDocumentViewer richViewer;

	private Composite parent;

	private Document document;

	private ActionBarContributor contributor;

	private IContextActivation contextActivation;

	private List actionListeners = new ArrayList();

	private boolean inAutoSave = false;

	private boolean promptSaveDialogEnabled = true;

	/**
	 * The part's selection: the selection of the view (adapter ISelection) at each selection
	 * change in the office window.
	 */
	private final SelectionProvider selectionProvider = new SelectionProvider();

	/**
	 * @return the contributor of the editor's menu and tool bar commands
	 */
	protected abstract ActionBarContributor createActionBarContributor();

	public void setPartName(String name) {
		super.setPartName(name);
	}

	/**
	 * The view's title and the name on its tab.
	 */
	public void setTitleAndPartName(String title) {
		setPartName(title);
	}

	/**
	 * Whether closing the view asks to save a changed document.
	 */
	public void setPromptSaveDialogEnabled(boolean enabled) {
		promptSaveDialogEnabled = enabled;
	}

	/**
	 * A view restored from its memento gets its viewer from EditorView; a new one here.
	 */
	public void createPartControl(Composite parent) {
		this.parent = parent;
		getSite().setSelectionProvider(selectionProvider);
		super.createPartControl(parent);
		if (richViewer == null)
			prepareViewer(parent);
	}

	protected void prepareViewer(Composite parent) {
		this.parent = parent;
		if (richViewer == null) {
			richViewer = new RichDocumentViewer(parent);
			parent.layout();
		}
	}

	public void setFocus() {
		if (richViewer != null && richViewer.getControl() != null && !richViewer.getControl().isDisposed())
			richViewer.getControl().setFocus();
	}

	public boolean load(Document document) {
		return load(document, Boolean.TRUE);
	}

	/**
	 * Loads the document's location, or a stream, or creates a new document of its type (from a
	 * template when it is new from one) in the office window.
	 */
	public boolean load(final Document document, final Boolean asyncMode) {
		logger.entering(CLAZZ, "load", document); //$NON-NLS-1$
		if (richViewer == null)
			prepareViewer(parent);
		final URI uri = document.getURI();
		final boolean create = document.isNew();
		final XInputStream stream = document instanceof SEditorDocument
				? (XInputStream) ((SEditorDocument) document).getProperty(ViewService.PROPERTY_INPUT_STREAM) : null;
		ContentProviderAdapter provider = new ContentProviderAdapter() {
			public String getType() {
				return create ? document.getType() : null;
			}

			public boolean asTemplate() {
				return document.isNewFromTemplate();
			}

			public URL getURL() {
				if (uri == null || document.isNew() && !document.isNewFromTemplate())
					return null;
				try {
					return uri.toURL();
				} catch (MalformedURLException e) {
					throw new IllegalArgumentException(e);
				}
			}

			public XInputStream getInputStream() {
				return stream;
			}

			public boolean isAsyncMode() {
				return asyncMode == null || asyncMode.booleanValue();
			}

			public boolean isReadOnly() {
				return document.isReadonly();
			}

			public String getTitle() {
				return create ? document.getName() : null;
			}

			public String getPassword() {
				return document.getPassword();
			}

			public List getExtraProperties() {
				return document.getExtraProperties();
			}
		};
		try {
			richViewer.setInput(provider);
		} catch (DocumentOperationException e) {
			logger.logp(Level.WARNING, CLAZZ, "load", e.getMessage(), e); //$NON-NLS-1$
			return false;
		} catch (RuntimeException e) {
			logger.logp(Level.WARNING, CLAZZ, "load", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
		if (richViewer.getDocument() == null)
			return false;
		setDocument(document);
		listenToModifications();
		richViewer.addSelectionChangeListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = (ISelection) Platform.getAdapterManager().loadAdapter(SEditorAbstractView.this,
						ISelection.class.getName());
				selectionProvider.setSelection(selection != null ? selection : event.getSelection());
			}
		});
		if (contributor == null) {
			contributor = createActionBarContributor();
			if (contributor != null && richViewer.getFrame() != null)
				contributor.init(getSite(), richViewer.getFrame());
		}
		parent.layout();
		if (document instanceof SEditorDocument && create
				&& Boolean.valueOf(String.valueOf(((SEditorDocument) document).getProperty(ViewService.PROPERTY_NEWENVELOPE))).booleanValue()) {
			// a new envelope: the office's envelope dialog fills the new document
			try {
				new DelegateHandler(ENVELOPE_COMMAND, richViewer.getFrame(), false).execute(null);
			} catch (ExecutionException e) {
				logger.logp(Level.WARNING, CLAZZ, "load", e.getMessage(), e); //$NON-NLS-1$
			}
		}
		logger.exiting(CLAZZ, "load", Boolean.TRUE); //$NON-NLS-1$
		return true;
	}

	private void setDocument(Document document) {
		this.document = document;
		if (!document.isNew() && document.getURI() != null && "file".equals(document.getURI().getScheme())) //$NON-NLS-1$
			RecentFileManager.getDefault().addRecentFile(new File(document.getURI()).getPath());
		setPartName(document.getName());
		setTitleToolTip(document.getURI() != null && !document.isNew() ? document.getURI().toString() : document.getName());
		SEditorPlugin.getDefault().getViewService().updateTitle(this, document.getName());
	}

	private void listenToModifications() {
		XModifyBroadcaster broadcaster = (XModifyBroadcaster) UnoRuntime.queryInterface(XModifyBroadcaster.class,
				richViewer.getDocument().getXComponent());
		if (broadcaster == null)
			return;
		broadcaster.addModifyListener(new XModifyListener() {
			public void modified(EventObject event) {
				fireDirty();
			}

			public void disposing(EventObject event) {
			}
		});
	}

	private void fireDirty() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		if (display.isDisposed())
			return;
		display.asyncExec(new Runnable() {
			public void run() {
				if (!isDisposed())
					firePropertyChange(PROP_DIRTY);
			}
		});
	}

	/**
	 * The context activation of the editor's advisor, kept while the frame is shown.
	 */
	public void registerFrameState(IContextActivation contextActivation) {
		this.contextActivation = contextActivation;
	}

	public boolean isContentDirty() {
		return richViewer != null && richViewer.getDocument() != null && richViewer.getDocument().isDirty();
	}

	public boolean isContentAutoSavingDirty() {
		return richViewer != null && richViewer.getDocument() != null && richViewer.getDocument().isAutoSavingDirty();
	}

	public boolean getInAutoSaveFlag() {
		return inAutoSave;
	}

	public void setInAutoSaveFlag(boolean inAutoSave) {
		this.inAutoSave = inAutoSave;
	}

	/**
	 * A slide show runs only in presentations.
	 */
	public boolean isRunningSlideShow() {
		return false;
	}

	public void registerActionListener(IEditorActionListener listener) {
		if (!actionListeners.contains(listener))
			actionListeners.add(listener);
	}

	public void removeActionListener(IEditorActionListener listener) {
		actionListeners.remove(listener);
	}

	private void fireAction(int type, Document oldDocument, Document newDocument) {
		EditorAction action = new EditorAction();
		action.eventType = type;
		action.oldDocument = oldDocument;
		action.newDocument = newDocument;
		Object[] listeners = actionListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IEditorActionListener) listeners[i]).handleAction(action);
		// the Java API's listeners of the document hear its saves
		if (type == EditorAction.Save)
			EventHelper.firePostEvent(EventHelper.createSaveEvent(richViewer.getDocument().getXComponent()));
		else if (type == EditorAction.SaveAs)
			EventHelper.firePostEvent(EventHelper.createSaveAsEvent(richViewer.getDocument().getXComponent()));
	}

	public boolean save() {
		return save(true);
	}

	/**
	 * Saves to the document's location; a document without one of its own is saved as, with the
	 * file dialog when promptgui is true.
	 */
	public boolean save(boolean promptgui) {
		if (document == null || richViewer == null || richViewer.getDocument() == null)
			return false;
		if (!document.isSavebackable())
			return promptgui ? saveAs(null, null) : false;
		// a listener of the Java API that cancels the save event stops the save
		if (EventHelper.firePreCancelEvent(EventHelper.createSaveEvent(richViewer.getDocument().getXComponent())))
			return false;
		try {
			richViewer.getDocument().getPersistable().save();
		} catch (DocumentOperationException e) {
			logger.logp(Level.WARNING, CLAZZ, "save", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
		fireDirty();
		fireAction(EditorAction.Save, document, document);
		return true;
	}

	/**
	 * Save as; without a document the user chooses the file.
	 */
	public boolean saveAs(Document newDocument, String oldUrl) {
		return saveAs(newDocument, oldUrl, false);
	}

	/**
	 * Saves the document to the location of newDocument, in the format of its extension, and
	 * shows that document from then on. Without newDocument the user chooses the file.
	 */
	public boolean saveAs(Document newDocument, String oldUrl, boolean newTemp) {
		if (document == null || richViewer == null || richViewer.getDocument() == null)
			return false;
		if (newDocument == null) {
			URI chosen = chooseFile();
			if (chosen == null)
				return false;
			newDocument = DocumentFactory.create(chosen, new HashMap());
		}
		Document oldDocument = document;
		if (EventHelper.firePreCancelEvent(EventHelper.createSaveAsEvent(richViewer.getDocument().getXComponent())))
			return false;
		try {
			richViewer.getDocument().getPersistable().saveAs(newDocument.getURI().toString(), getFilter(newDocument));
		} catch (DocumentOperationException e) {
			logger.logp(Level.WARNING, CLAZZ, "saveAs", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
		setDocument(newDocument);
		fireDirty();
		fireAction(EditorAction.SaveAs, oldDocument, newDocument);
		return true;
	}

	/**
	 * Stores a copy at the document's location; the view keeps its document. In auto-save the
	 * office is told that the copy is an auto-save.
	 */
	public boolean saveTo(Document target) {
		if (richViewer == null || richViewer.getDocument() == null || target.getURI() == null)
			return false;
		try {
			if (inAutoSave)
				richViewer.getDocument().getPersistable().autoSave(target.getURI().toString(), getFilter(target));
			else
				richViewer.getDocument().getPersistable().saveTo(target.getURI().toString(), getFilter(target));
		} catch (DocumentOperationException e) {
			logger.logp(Level.WARNING, CLAZZ, "saveTo", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
		fireAction(EditorAction.SaveTo, document, target);
		return true;
	}

	/**
	 * The filter of the document's format (its extension).
	 */
	private static Filter getFilter(Document target) {
		return target.getFormat() == null ? null : FileTypeUtil.getFilterByExtension(target.getFormat());
	}

	/**
	 * The save dialog, offering the formats the document's kind saves to.
	 */
	private URI chooseFile() {
		FileDialog dialog = new FileDialog(getSite().getShell(), SWT.SAVE);
		dialog.setOverwrite(true);
		List names = new ArrayList();
		List extensions = new ArrayList();
		for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
			FileType type = (FileType) iter.next();
			if (!type.getTypeID().equals(richViewer.getDocument().getDocType()) && !type.getTypeID().equals(document.getType()))
				continue;
			Filter[] filters = type.getSupportSaveFilters();
			for (int i = 0; i < filters.length; i++) {
				String[] exts = filters[i].getAllExtID();
				StringBuffer pattern = new StringBuffer();
				for (int j = 0; j < exts.length; j++)
					pattern.append(j > 0 ? ";" : "").append("*.").append(exts[j]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				names.add(filters[i].getUIName());
				extensions.add(pattern.toString());
			}
		}
		dialog.setFilterNames((String[]) names.toArray(new String[names.size()]));
		dialog.setFilterExtensions((String[]) extensions.toArray(new String[extensions.size()]));
		dialog.setFileName(document.getAutoSaveName());
		String path = dialog.open();
		if (path == null)
			return null;
		if (path.lastIndexOf('.') <= path.lastIndexOf(File.separatorChar) && dialog.getFilterIndex() >= 0) {
			String ext = (String) extensions.get(dialog.getFilterIndex());
			path = path + ext.substring(1, ext.indexOf(';') > 0 ? ext.indexOf(';') : ext.length());
		}
		return new File(path).toURI();
	}

	/**
	 * Closes the view through the view service.
	 */
	public void close() {
		SEditorPlugin.getDefault().getViewService().close(this);
	}

	/**
	 * @return 1 when the view's document may be written, 0 when it is read-only
	 */
	public int getWritableFlag() {
		return document != null && document.isReadonly() ? 0 : 1;
	}

	public Object getAdapter(Class adapter) {
		if (adapter == Document.class)
			return document;
		if (adapter == RichDocumentViewer.class)
			return richViewer;
		if (adapter == ActionBarContributor.class)
			return contributor;
		if (adapter.isInstance(this))
			return this;
		return super.getAdapter(adapter);
	}

	public void doSave(IProgressMonitor monitor) {
		if (!save(true) && monitor != null)
			monitor.setCanceled(true);
	}

	public void doSaveAs() {
		saveAs(null, null);
	}

	public boolean isDirty() {
		return isContentDirty();
	}

	public boolean isSaveAsAllowed() {
		return document != null;
	}

	public boolean isSaveOnCloseNeeded() {
		return promptSaveDialogEnabled;
	}

	/**
	 * The workbench asks whether to save a changed document.
	 */
	public int promptToSaveOnClose() {
		return DEFAULT;
	}

	/**
	 * The view life-cycle hooks are told before and after the view and its document close.
	 */
	public void dispose() {
		ViewLifeCycles.fire(ViewLifeCycles.PRE_VIEW_CLOSE, this, document);
		if (document != null)
			ViewLifeCycles.fire(ViewLifeCycles.PRE_DOCUMENT_CLOSE, this, document);
		if (contextActivation != null) {
			contextActivation.getContextService().deactivateContext(contextActivation);
			contextActivation = null;
		}
		if (contributor != null) {
			contributor.dispose();
			contributor = null;
		}
		if (richViewer != null) {
			richViewer.dispose();
			richViewer = null;
		}
		if (document != null)
			ViewLifeCycles.fire(ViewLifeCycles.POST_DOCUMENT_CLOSE, this, document);
		ViewLifeCycles.fire(ViewLifeCycles.POST_VIEW_CLOSE, this, document);
		super.dispose();
	}
}
