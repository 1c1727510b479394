/*
 * Keeps the last selection set and, on each setSelection, builds one event with itself as the
 * source and hands it to a snapshot of the listeners.
 */
package com.ibm.symphony.viewers;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Selection provider of a viewer. Each selection set on it is passed on to the registered
 * listeners, in the order they were added.
 */
public class SelectionProvider implements ISelectionProvider
{
    private ListenerList listeners = new ListenerList();

    /**
     * Starts as the empty selection, so getSelection returns null only after null has been set.
     */
    private ISelection selection = StructuredSelection.EMPTY;

    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        // Adding a listener that is already registered is ignored, so it is still notified once.
        listeners.add(listener);
    }

    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        listeners.remove(listener);
    }

    public ISelection getSelection()
    {
        return selection;
    }

    public void setSelection(ISelection selection)
    {
        this.selection = selection;
        SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
        // Listeners added or removed during notification do not change this loop.
        Object[] list = listeners.getListeners();
        for (int i = 0; i < list.length; i++)
        {
            ((ISelectionChangedListener) list[i]).selectionChanged(event);
        }
    }
}
