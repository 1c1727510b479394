/*
 * Defines the homepage perspective: the editor area is hidden and only the homepage view is shown.
 */
package com.ibm.symphony.homepage.perspective;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class HomepagePerspective implements IPerspectiveFactory {

	private final static String VIEW_ID = "com.ibm.symphony.homepage.HomepageView";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);

		// A ratio of 1.00f gives the view the whole page, and false hides its title bar.
		layout.addStandaloneView(VIEW_ID, false, IPageLayout.TOP, 1.00f, IPageLayout.ID_EDITOR_AREA);
	}
}
