/*
 * Runs an editor view inside another view part. It reports that owner's site and view site as its
 * own and picks its action bar contributor from the loaded document's type. It registers itself
 * with the default view service once its control is created, and builds a fresh rich document
 * viewer on every load. createPartControl must run before load, because load builds the viewer in
 * the parent composite that createPartControl stores.
 */
package com.ibm.symphony.javaapi.ui.views.internal;

import com.ibm.symphony.javaapi.ui.internal.Activator;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.presentation.PresentationActionBarContributor;
import com.ibm.symphony.ui.service.internal.DefaultViewService;
import com.ibm.symphony.ui.spreadsheet.SpreadsheetActionBarContributor;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.ibm.symphony.ui.writer.WriterActionBarContributor;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * A special view for the Java API. It is a child of an owner view part,
 * whose site it uses.
 */
public class UserDefinedView extends SEditorAbstractView {

	/**
	 * Set once at construction; SymphonyViewImpl unwraps this view to this part.
	 */
	private IViewPart ownerpart;
	private Composite parent;
	static Class documentClass;
	
	public UserDefinedView(IViewPart viewpart) {
		super();
		this.ownerpart = viewpart;
	}

	/**
	 * Replace SEditorAbstractView method, choosing the contributor by the
	 * document type.
	 * 
	 * @return the action bar contributor
	 */
	protected ActionBarContributor createActionBarContributor() {
		IViewPart part = this;
		Class docClass = com.ibm.symphony.javaapi.ui.views.internal.UserDefinedView.documentClass;
		if (docClass == null)
		{
			try {
				docClass = Class.forName("com.ibm.symphony.ui.common.Document");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			com.ibm.symphony.javaapi.ui.views.internal.UserDefinedView.documentClass = docClass;
		}		
		// A null document is passed on, and document.getType() then throws NullPointerException.
		Document doc = (Document) part.getAdapter(docClass);
		
		return getActionBarContributor(doc);
	}

	public IViewSite getViewSite() {
		return ownerpart.getViewSite();
	}

	public IWorkbenchPartSite getSite() {
		return ownerpart.getSite();
	}

	public IViewPart getOwnerPart() {
		return ownerpart;
	}

	public void createPartControl(Composite parent) {
		this.parent = parent;
		super.createPartControl(parent);
		DefaultViewService viewservice = (DefaultViewService) Activator
				.getDefault().getViewService();
		// Registered under the decimal string of this object's hash code.
		viewservice.addEditor(String.valueOf(hashCode()), this);
	}
	
	public ActionBarContributor getActionBarContributor(Document document){
		// Any type other than "writer", "spreadsheet" or "presentation" falls back to the writer
		// contributor.
		String type = document.getType();
		if(type.equals("writer"))
			return new WriterActionBarContributor();
		else if(type.equals("spreadsheet"))
			return new SpreadsheetActionBarContributor();
		else if(type.equals("presentation"))
			return new PresentationActionBarContributor();
		else // Default
			return new WriterActionBarContributor();
	}
	
	/**
	 * Creates a new instance of the rich document viewer while loading,
	 * disposing any previous one.
	 */
	public boolean load(Document docToBeLoaded, Boolean flag) {
		// The previous viewer is disposed first, so each load leaves only one viewer in the
		// parent.
		if (richViewer != null) {
			richViewer.dispose(); 
		}
		richViewer = new RichDocumentViewer(parent);
		
	    boolean val = super.load(docToBeLoaded, flag);
	    // Lays out the parent again so that the newly created viewer control is sized and shown.
	    parent.layout();
	    return val;
	}
}
