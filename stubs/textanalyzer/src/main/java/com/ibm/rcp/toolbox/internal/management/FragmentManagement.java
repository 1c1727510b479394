/*
 * Stands in for the vendor tool box's configuration management: keeps the listeners of its
 * transactions (an imported configuration is announced as "importConfigComplete"). No
 * configuration is imported in this program.
 */
package com.ibm.rcp.toolbox.internal.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.util.IPropertyChangeListener;

public class FragmentManagement
{
	private static final List<IPropertyChangeListener> listeners = new CopyOnWriteArrayList<IPropertyChangeListener>();

	public static void addTransactionListener(IPropertyChangeListener listener)
	{
		listeners.add(listener);
	}

	public static void removeTransactionListener(IPropertyChangeListener listener)
	{
		listeners.remove(listener);
	}
}
