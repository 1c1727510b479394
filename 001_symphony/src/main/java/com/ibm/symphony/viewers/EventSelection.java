package com.ibm.symphony.viewers;

import com.sun.star.lang.EventObject;

import org.eclipse.jface.viewers.ISelection;

/**
 * Wraps a UNO event object as a JFace ISelection; it reports itself empty exactly when the wrapped
 * event object is null.
 */
public class EventSelection implements ISelection
{
    private EventObject object;
    public EventSelection(EventObject object)
    {
        this.object = object;
    }
    
    public EventObject getEventObject()
    {
        return object;
    }
    
    public boolean isEmpty()
    {
        if (null == object)
            return true;
        return false;
    }

}
