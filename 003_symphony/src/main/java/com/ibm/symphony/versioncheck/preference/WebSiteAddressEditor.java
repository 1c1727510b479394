package com.ibm.symphony.versioncheck.preference;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * String editor whose text box takes the whole grid row.
 */
class WebSiteAddressEditor extends StringFieldEditor {

	public WebSiteAddressEditor(String name, String labelText,
			Composite parent) {
		super(name, labelText, parent);
	}

	/**
	 * Reports a single control, so the page counts one grid column for this editor.
	 */
	public int getNumberOfControls() {
		return 1;
	}
	
	/**
     * The labeled text filed should use up all remaining space for the rest
     * of the grid.
     */
    protected void adjustForNumColumns(int numColumns) {
        GridData gd = (GridData) super.getTextControl().getLayoutData();
        gd.horizontalSpan = numColumns;
        // Grabs spare width only when the span is 1. With numColumns 2 the span is 2 and there is
        // no grab.
        gd.grabExcessHorizontalSpace = gd.horizontalSpan == 1;
    }
}
