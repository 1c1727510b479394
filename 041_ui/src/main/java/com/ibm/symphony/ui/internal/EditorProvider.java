package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.common.Document;

import java.net.URI;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

public interface EditorProvider {

	public IViewPart getViewPart(Document document);

	/**
	 * DocumentFactory asks each provider in turn through these checks and uses the first that
	 * returns true.
	 */
	public boolean checkSupported(URI uri);
	
	public boolean checkSupported(String filterName);
	
	/**
	 * uri may be null: DocumentFactory passes null for stream input, and EditorView passes null
	 * when the memento gives no existing file.
	 */
	public Document createDocument(URI uri, Map properties);

	public String getPerspectiveID();
	
	public Image getImage();
	
	public ImageDescriptor getImageDescriptor();

	public String getViewID();

	public boolean isTabMode(IWorkbenchWindow window);

	public IWorkbenchWindow getValidWindow(IWorkbenchWindow window);
	
	/**
	 * Gets the personality of this editor implementation.
	 * 
	 * @return the personality
	 */
	public String getPersonality();
	
	/**
	 * Prepare to open this vendor editor.
	 * e.g. load resource. Return false if any errors.
	 */
	public boolean prepareOpen(Document doc);


}
