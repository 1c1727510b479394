/*
 * Builds the list of embedded-editor descriptors from every configuration element of the
 * embeddedEditors extension point and hands that list to callers. The single instance is created
 * eagerly when the class initializes, so the extension registry must be available by then.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.service.util.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IRegistryChangeEvent;
import org.eclipse.core.runtime.IRegistryChangeListener;
import org.eclipse.core.runtime.Platform;

public class EmbeddedEditors implements IRegistryChangeListener
{
	private static final String CLAZZ = EmbeddedEditors.class.getName();
	private static Logger logger = Logger.getLogger( "com.ibm.symphony.ui.service" );
	public static final String EXTENSION_NAME = "embeddedEditors";

	public static EmbeddedEditors INSTANCE = new EmbeddedEditors();
	
	private List editors;
	
	private EmbeddedEditors()
	{
		logger.entering(CLAZZ, "EmbeddedEditors" ); //$NON-NLS-1$

		editors = new ArrayList(3);

		logger.logp(Level.FINE, CLAZZ, "EmbeddedEditors", Message.INFO_INITIALIZEEDITORS); //$NON-NLS-1$

		IConfigurationElement[] elements = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.symphony.ui.service", EXTENSION_NAME).getConfigurationElements();
		// An element that lacks an id, name or type is logged and skipped, so the list can hold
		// fewer entries than the extension point declares.
		for (int i = 0; i < elements.length; i++)
		{
			try {
				editors.add( new EmbeddedEditorDescriptor( elements[i] ) );
				
			} catch (AssertionFailedException ex) {
				logger.logp(Level.WARNING, CLAZZ, "EmbeddedEditors", Message.ERROR_ILLEGALEDITOR);
			}
		}

		logger.exiting(CLAZZ, "EmbeddedEditors" ); //$NON-NLS-1$
	}
	
	public List getEmbeddedEditors()
	{
		// Returns the stored list itself, so a change made by one caller is seen by all others.
		return editors;
	}

	public void registryChanged(IRegistryChangeEvent event)
	{
	}
}
