package com.ibm.symphony.livetext.actions;

import com.ibm.symphony.frame.Dispatcher;
import com.ibm.symphony.frame.Frame;
import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;

import org.eclipse.jface.action.Action;

/**
 * Event handler for the LiveText Action<br>
 * The LiveText Action allows the users to enable/disable the LiveText service<br>
 * This action is bound to a menu item in the Tools menu (c.f. LiveTextMenuListener)
 */
public class LiveTextHandler extends Action implements ILiveTextAction
{
    // Dispatcher for the LiveText command
    private Dispatcher dispatcher;

    // Current Symphony Frame
    private Frame currentFrame;

    // Parameters for the LiveText command
    private static final PropertyValue[] builtinValues =
    { new PropertyValue("SynchronMode", 0, new Boolean(false), PropertyState.DIRECT_VALUE) };
    /**
     * Mirrors the command state into the checked flag. A null State leaves the flag unchanged, and
     * the State is cast to Boolean.
     */
    private XStatusListener statusListener = new XStatusListener()
    {
        public void statusChanged(FeatureStateEvent event)
        {
            Object object = event.State;
            Boolean state = (Boolean) object;
            if (state != null)
            {
                setChecked(state);
            }
        }

        public void disposing(EventObject arg0)
        {
        }
    };

    /**
     * Initializes the menu item with its text when created from the menu listener handler and not invoked through the plugin.xml <br>
     * (see LiveTextMenuListener)
     * 
     * @param text
     *            The text that is displayed in the menu item
     */
    public LiveTextHandler(String text)
    {
        // Used by LiveTextMenuListener; the id is set afterwards, and the dispatcher exists only
        // after selectionChanged.
        setText(text);
    }

    /**
     * Initializes the menu item with no text when invoked through the plugin.xml
     */
    public LiveTextHandler()
    {
    }

    /**
     * Associates the action with a Frame
     * 
     * @param frame
     */
    public LiveTextHandler(Frame frame)
    {
        init(frame);
    }

    /**
     * Associates the action with a Frame
     * 
     * @param frame
     */
    public void init(Frame frame)
    {
        this.currentFrame = frame;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.Action#run()
     * 
     * Runs the LiveText command
     */
    public void run()
    {
        // Requires a prior selectionChanged, which creates the dispatcher.
        dispatcher.dispatch(builtinValues);
    }

    /**
     * Action listener attached to this event
     * 
     * @param frame
     */
    public void selectionChanged(Frame frame)
    {
        // The first call adopts the given frame. The frame must be non-null because equals is
        // called on it.
        if (null == currentFrame)
        {
            currentFrame = frame;
        }
        // On a frame switch the listener is detached from the old dispatcher first, so the old
        // frame's status no longer drives the checked flag.
        if (!currentFrame.equals(frame))
        {
            if (dispatcher != null)
            {
                dispatcher.removeListener(statusListener);
            }
            dispatcher = null;
            currentFrame = frame;
        }
        if (dispatcher == null)
        {
            // The command URL comes from the action id, e.g. id "SmartTagDocOnline" gives
            // ".uno:SmartTagDocOnline", so setId must run before this.
            dispatcher = currentFrame.getDispatch(".uno:" + getId());
            dispatcher.addListener(statusListener);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.symphony.livetext.actions.ILiveTextAction#dispose()
     * 
     * Disposes the instance of the action
     */
    public void dispose()
    {
        // Requires a dispatcher, so selectionChanged must have run since the last dispose.
        dispatcher.removeListener(statusListener);
        dispatcher = null;
        currentFrame = null;
    }

}
