/*
 * Stands in for the vendor annotation service: its settings, kept in this bundle's preferences,
 * and the listeners told when content types are enabled or disabled.
 */
package com.ibm.rcp.annotation;

import com.ibm.rcp.content.IContentType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class AnnotationInterface
{
	private static final List<IAnnotationSettingsListener> listeners = new CopyOnWriteArrayList<IAnnotationSettingsListener>();

	/** Marked by default, in blue, with a thin line, unless the preferences say otherwise. */
	public static AnnotationSettings getSettings()
	{
		IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode("com.ibm.rcp.textanalyzer"); //$NON-NLS-1$
		return new AnnotationSettings(preferences.getBoolean("onByDefault", true), preferences.getInt("red", 0), //$NON-NLS-1$ //$NON-NLS-2$
				preferences.getInt("green", 0), preferences.getInt("blue", 255), preferences.getInt("height", 1)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static void addListener(IAnnotationSettingsListener listener)
	{
		listeners.add(listener);
	}

	public static void removeListener(IAnnotationSettingsListener listener)
	{
		listeners.remove(listener);
	}

	/** Called by the content type registry when content types are enabled or disabled. */
	public static void enablementChanged(IContentType[] added, IContentType[] removed)
	{
		for (IAnnotationSettingsListener listener : listeners)
			listener.enablementChanged(added, removed);
	}
}
