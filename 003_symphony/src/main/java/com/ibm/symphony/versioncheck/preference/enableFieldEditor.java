/*
 * A check box field editor that keeps a reference to its parent composite. With that reference it
 * can fetch its button from the base class and fix the button's grid span at two columns.
 */
package com.ibm.symphony.versioncheck.preference;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

class enableFieldEditor extends BooleanFieldEditor {
	Composite parent;

	public enableFieldEditor(String name, String label, Composite parentComposite) {
        super(name, label, DEFAULT, parentComposite);
        parent = parentComposite;
    }
	
	/*
	 * The check box always spans two columns.
	 */
	protected void adjustForNumColumns(int numColumns) {
		GridData gd = (GridData) super.getChangeControl(parent).getLayoutData();
		gd.horizontalSpan = 2;
	}
	
	/**
	 * Returns the base class's check box for the remembered parent.
	 */
	public Button getButton() {
		Button button = super.getChangeControl(parent);
		return button;
	}
}
