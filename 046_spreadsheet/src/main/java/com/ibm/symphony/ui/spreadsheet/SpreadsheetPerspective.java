/*
 * Defines a spreadsheet perspective with the editor area hidden and a placeholder where
 * spreadsheet standalone views open.
 */
package com.ibm.symphony.ui.spreadsheet;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class SpreadsheetPerspective implements IPerspectiveFactory{
	
	public static final String ID = "com.ibm.symphony.ui.spreadsheetperspective";

	public void createInitialLayout(IPageLayout layout)
	{
		defineLayout(layout);
	}
	
	//Build perspective layout (placeholder)
	//
	//@param layout
	private void defineLayout(IPageLayout layout)
	{
		// add standalone view to layout
		layout.addStandaloneViewPlaceholder(
				"com.ibm.symphony.ui.spreadsheet:*", 
				IPageLayout.BOTTOM, 
				1.0f, 
				IPageLayout.ID_EDITOR_AREA, 
				false);
		
		// With the editor area hidden, the standalone view placeholder below it, at ratio 1.0, is
		// the only visible content.
		layout.setEditorAreaVisible(false);
	}
}
