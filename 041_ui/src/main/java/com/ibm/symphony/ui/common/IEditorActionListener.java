/*
 * Callback that receives an EditorAction describing a save, save-as or save-to event.
 */
package com.ibm.symphony.ui.common;

public interface IEditorActionListener {
	public void handleAction(EditorAction action);

}
