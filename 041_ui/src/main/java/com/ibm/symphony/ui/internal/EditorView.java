/*
 * Abstract Eclipse view that hosts an embedded editor and restores its document across workbench
 * sessions. init keeps the memento. createPartControl then reads the saved document state, finds
 * the provider whose view id matches this view, creates the document and an open helper, and
 * schedules a UI job that loads it. saveState writes the document's URI and its new and template
 * flags back into the memento. A counter tracks nested busy periods.
 */
package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.service.internal.Activator;
import com.ibm.symphony.ui.service.internal.DefaultOpenHelper;
import com.ibm.symphony.ui.service.internal.DefaultViewService;
import com.ibm.symphony.ui.service.internal.IEmbeddedEditorDescriptor;
import com.ibm.symphony.ui.service.internal.SaveSodcPerspectiveDatas;
import com.ibm.symphony.ui.service.util.Message;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

public abstract class EditorView extends ViewPart implements IDocumentable {

	/* Class name */
	private static final String CLAZZ = EditorView.class.getName();

	/* Default logger */
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.ui.service"); //$NON-NLS-1$

	/**
	 * Saved values that start with this prefix are parsed as URLs; any other value is treated as a
	 * plain file path.
	 */
	private static final String FILE_PROTOCOL = "file:/";

	// Strings for view memento
	protected static final String NODE_EMBEDDEDEDITOR = "SEditorView";
	/**
	 * Each value is stored as the child node's id through createChild(type, id), and
	 * createPartControl reads it back with getID().
	 */
	protected static final String FIELD_DOC_URI = "SEditorurl";
	protected static final String FIELD_DOC_NEW = "SEditorisNewDoc";
	protected static final String FIELD_DOC_NEWFROMTEMPLATE = "SEditorisNewFromTemplate";
	
	private boolean isDisposed=false;
	
	
	
	/**
	 * Holds the memento passed to init; it stays null when the workbench has no saved state, and
	 * then createPartControl restores nothing.
	 */
	protected IMemento memento=null;
	
	public void createPartControl(Composite parent) {

		IMemento editorMemento = null;
		
		// Check out whether the view has just been restored
		if(memento != null) {
			IEmbeddedEditorDescriptor[] descs = ((DefaultViewService) Activator.getDefault()
					.getViewService()).getEmbeddedEditor();
			
		   IEmbeddedEditorDescriptor desc = null;
		   EditorProvider provider = null;
		   // This view's id must match some provider's view id; otherwise provider and desc stay
		   // null when they are used below.
		   for(int i=0; i<descs.length; i++){
			   if(this.getViewSite().getId().equals(descs[i].getEditorProvider().getViewID())){
				   provider = descs[i].getEditorProvider();
				   desc = descs[i];
				   break;
			   }
		   }
		   
			editorMemento = memento.getChild(NODE_EMBEDDEDEDITOR);
			URI uri = null;
			Map properties = new HashMap();
			// When the editor node is missing, a warning is logged and the document is created
			// with a null URI and empty properties.
			if ( editorMemento == null ) {
				logger.logp(Level.WARNING, CLAZZ, "createPartControl", Message.ERROR_RESTOREFAIL);
			} 
			else {
				
				// The URI is restored only when the new flag is absent or its id is not "true"
				// (case-insensitive). For example, "false" restores the URI and "true" skips it.
				if( (editorMemento.getChild(FIELD_DOC_NEW) != null && !Boolean.valueOf(editorMemento.getChild(FIELD_DOC_NEW).getID())) || (editorMemento.getChild(FIELD_DOC_NEW) == null) ){
					if(editorMemento.getChild(FIELD_DOC_URI) != null){
						String url = editorMemento.getChild(FIELD_DOC_URI).getID();
						File file = null;
						// For example, "file:/C:/a.odt" goes URL to URI to File, while "C:\a.odt"
						// is used directly as a path; a malformed URL leaves file null, so uri
						// stays null.
						if(url.startsWith(FILE_PROTOCOL)){
							try {
								URL fUrl = new URL(url);
								file = new File(fUrl.toURI());
								
							} catch (MalformedURLException e) {
								logger.logp(Level.WARNING, CLAZZ, "createPartControl", "MalformedURLException", e.toString());
							} catch (URISyntaxException e) {
								logger.logp(Level.WARNING, CLAZZ, "createPartControl", "URISyntaxException", e.toString());
							}
						}
						else{
							// Not a file URL: treat the value as a plain file path
							file = new File(url);
						}
						
						
						// Only files that still exist are reopened. A path becomes a URI through
						// toURI, while a file URL keeps its saved string form.
						if(file != null && file.exists()){
							if(!url.startsWith(FILE_PROTOCOL)){
								uri = file.toURI();
							}
							else{
								uri = URI.create(url);
							}
						}
					}
				}
				
				if( editorMemento.getChild(FIELD_DOC_NEWFROMTEMPLATE) != null){
					Boolean value = Boolean.valueOf(editorMemento.getChild(FIELD_DOC_NEWFROMTEMPLATE).getID());
					// Passed on as the string "true" or "false" in the same map later handed to
					// createOpenHelper.
					properties.put("newFromTemplate", value.toString());
				}
				
			}
			Document document = provider.createDocument(uri, properties);
			ViewService service = Activator.getDefault().getViewService();
			if (service instanceof DefaultViewService) {
				final DefaultOpenHelper view = ((DefaultViewService) service).createOpenHelper(
						provider, document, desc.getViewAdvisorFactory(), this.getViewSite()
								.getWorkbenchWindow(), properties);
				// The helper is bound to this view before prepareViewer builds the controls under
				// parent.
				view.initilize(this);
				prepareViewer(parent);
				
				// The perspective's saved entry is removed before this editor is registered under
				// the current perspective id.
				SaveSodcPerspectiveDatas.removeSodcPerspective(getViewSite().getPage().getPerspective().getId());

				((DefaultViewService) Activator.getDefault().getViewService()).addEditor(
						getViewSite().getPage().getPerspective().getId(), this);

				// Loading runs later in the UI thread, so createPartControl returns before the
				// document is loaded.
				UIJob jobload = new UIJob("Loading document") {

					@Override
					public IStatus runInUIThread(IProgressMonitor monitor) {
						// Busy is raised before the load steps and lowered in finally, so an
						// exception still releases it.
						try{
							EditorView.this.setBusy(true);
							view.preLoadDocument();
							view.loadDocument();
							view.postLoadDocument();
							view.postViewOpen();
							return Status.OK_STATUS;
						}finally{
							EditorView.this.setBusy(false);
						}
					}

				};
				jobload.schedule();
			}
		}
	}

	protected abstract void prepareViewer(Composite parent);
	/**
	 * @param site
	 * @param memento
	 * @throws PartInitException
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		// The memento is kept for createPartControl, which the workbench calls after init.
		init(site);
		this.memento = memento;
	}
	
	public void saveState(IMemento memento) {
		// When the adapter yields no document, nothing is written, and a later restore logs the
		// missing-node warning.
		Document document = (Document)getAdapter(Document.class);
		
		if ( document != null ) {
			IMemento editorMemento = memento.createChild(NODE_EMBEDDEDEDITOR);
			// Document state
			if ( document.getURI() != null ) {
				editorMemento.createChild(FIELD_DOC_URI, document.getURI().toString());
				ViewService editorService = Activator.getDefault().getViewService();
				if( editorService instanceof DefaultViewService ) {
					// The perspective and URI pair is recorded only when both are non-empty
					// strings.
					String _sodcPerspDescriptor = ((DefaultViewService)editorService).getPerspectiveIdByView(this);
					if( _sodcPerspDescriptor != null && (!_sodcPerspDescriptor.equals("")) && document != null  && document.getURI() != null && !document.getURI().toString().equals("") ) {
						SaveSodcPerspectiveDatas.addSodcPerspective(_sodcPerspDescriptor, document.getURI().toString());
					}
				}
				
				// To store opened tabs datas when symphony was exited
				SaveSodcPerspectiveDatas.synchronizeSodcRestoreTabsInExiting(getViewSite().getWorkbenchWindow());

			}
			// These flags are written even when the URI is null; on restore, a "true" new flag
			// skips URI lookup.
			editorMemento.createChild(FIELD_DOC_NEW, String.valueOf(document.isNew()));
			editorMemento.createChild(FIELD_DOC_NEWFROMTEMPLATE, String.valueOf(document.isNewFromTemplate()));
		}
	}

	/**
	 * Nesting counter: true, true, false leaves 1, so the view is still busy. A false at 0 is
	 * ignored, so the count never drops below zero.
	 */
	private int busyState = 0;
	/**
	 * Set the editor view busy
	 * @param bBusy
	 */
	public synchronized void setBusy(boolean bBusy){
		if( !bBusy ){
			if( busyState>0 )
				busyState--;
		}
		else
			busyState++;
	}
	
	/**
	 * Check whether editor is busy
	 */
	public boolean isBusy(){
		if( busyState >0 )
			return true;
		return false;
	}

	public abstract boolean isContentDirty();
	
	/**
	 * @param contextActivation
	 */
	public abstract void registerFrameState(IContextActivation contextActivation);
	
	
	public void dispose() {
		super.dispose();
		isDisposed=true;
	}
	public boolean isDisposed() {
		return isDisposed;
	}
}
