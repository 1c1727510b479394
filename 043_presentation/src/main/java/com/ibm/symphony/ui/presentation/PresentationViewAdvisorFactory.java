/*
 * Factory that gives each presentation view a new ImpressViewAdvisor built from the supplied
 * configurer.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.ui.internal.EditorViewAdvisor;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.internal.IEditorViewConfigurer;

public class PresentationViewAdvisorFactory implements
		IEditorViewAdvisorFactory {
	
	public EditorViewAdvisor create(IEditorViewConfigurer configer) {
		return new ImpressViewAdvisor(configer);
	}
	
}
