/*
 * Builds a perspective whose only visible content is the homepage view, added as a standalone view
 * with the editor area hidden.
 */
package com.ibm.symphony.homepage;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class HomepagePerspective implements IPerspectiveFactory {

	public HomepagePerspective() {
		super();
	}

	public void createInitialLayout(IPageLayout layout) {
		
		String		editorArea= layout.getEditorArea();
		
		layout.addStandaloneView("com.ibm.symphony.homepage.HomepageView",false,IPageLayout.TOP,(float)1.0,editorArea); //$NON-NLS-1$
		layout.setEditorAreaVisible(false);
	
	}
}
