/*
 * Produces an EditorViewAdvisor bound to the given view configurer.
 */
package com.ibm.symphony.ui.internal;

public interface IEditorViewAdvisorFactory {
	EditorViewAdvisor create(IEditorViewConfigurer config);
}
