/*
 * Supplies advisors for spreadsheet editor views. Each call to create returns a new
 * CalcViewAdvisor bound to the given configurer.
 */
package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.internal.EditorViewAdvisor;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.internal.IEditorViewConfigurer;

/**
 * SpreadsheetViewAdvisorFactory factory which creates CalcViewAdvisor
 * @see EditorViewAdvisor
 * @see CalcViewAdvisor
 */
public class SpreadsheetViewAdvisorFactory implements IEditorViewAdvisorFactory {

	public EditorViewAdvisor create(IEditorViewConfigurer config) {
		return new CalcViewAdvisor(config);
	}

}
