/*
 * Describes one embedded editor: its identifying strings, plus accessors for the editor provider
 * and the view advisor factory it supplies.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;

public interface IEmbeddedEditorDescriptor
{
	public String getId();
	public String getName();
	public String getDescription();
	public String getType();
	public EditorProvider getEditorProvider();
	public IEditorViewAdvisorFactory getViewAdvisorFactory();
}
