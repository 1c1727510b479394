package com.ibm.symphony.notes.branding;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 
 * Empty plug-in class for com.ibm.symphony.notes.branding UI type plug-in. 
 * 
 *
 */
public class SEditorNotesBrandingPlugin extends AbstractUIPlugin 
{

	/**
	 * The constructor.
	 */
	public SEditorNotesBrandingPlugin() 
	{	
		// No state of its own; all lifecycle handling comes from AbstractUIPlugin.
		super();
	}
}
