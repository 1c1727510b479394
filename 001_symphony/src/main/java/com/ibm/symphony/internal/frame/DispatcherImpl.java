package com.ibm.symphony.internal.frame;

import com.ibm.symphony.frame.Dispatcher;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.frame.XStatusListener;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

/**
 * The low level implementation of the {@link Dispatcher} interface. A {@link Dispatcher} instance is
 * bound to an {@link XDispatch} and a specific {@link URL}, and allows users to dispatch commands or
 * add/remove status listeners to command dispatch objects.
 *
 * @see {@link Dispatcher} for more details
 *
 */
public class DispatcherImpl implements Dispatcher {

  private XDispatch xDispatch = null;
  private URL url;
  /**
   * Constructor.
   *
   * @param url
   *          The {@link URL} that is bound to this {@link Dispatcher}
   * @param xDispatch
   *          The {@link XDispatch} that is bound to this {@link Dispatcher}
   */
  public DispatcherImpl(URL url, XDispatch xDispatch) {
    // Both values are checked once here so every other method can use them without null checks.
    if (url == null) {
      throw new IllegalArgumentException(LogMessage.ERROR_NULLURI);
    }
    if (xDispatch == null) {
      throw new IllegalArgumentException(LogMessage.ERROR_NULLXDISPATCH);
    }
    this.url = url;
    this.xDispatch = xDispatch;
  }

  /**
   * Dispatch the command that is bound to this {@link DispatcherImpl}, same as calling
   * {@link #dispatch(PropertyValue[])} with an empty array of {@link PropertyValue}s.
   *
   * @see #dispatch(PropertyValue[])
   */
  public void dispatch() {
    BlockingUtility.runBlockingMethodWithCallBack(new Runnable() {
      public void run() {
        // An empty array, never null, is passed when there are no arguments.
        xDispatch.dispatch(url, new PropertyValue[0]);
      }
    });
  }


  /**
   * Dispatch the command that is bound to this {@link Dispatcher}.
   *
   * @param propertyValues
   *          The array of {@link PropertyValue} arguments to this dispatch.
   */
  public void dispatch(final PropertyValue[] propertyValues) {
    if (propertyValues == null) {
      // A null argument array is turned into an empty one through dispatch().
      dispatch();
    }
    else {
      BlockingUtility.runBlockingMethodWithCallBack((new Runnable() {
        public void run() {
          xDispatch.dispatch(url, propertyValues);
        }
      }));
    }
  }

  /**
   * Dispatch the command that is bound to this {@link Dispatcher}, using the
   * {@link XNotifyingDispatch#dispatchWithNotification(URL, PropertyValue[], XDispatchResultListener)} method.
   *
   * @param propertyValues
   *          The array of {@link PropertyValue} arguments to this dispatch.
   * @param xDispatchResultListener
   *          {@link XDispatchResultListener} instance that is notified when the dispatch completes.
   */
  public void dispatchWithNotification(final PropertyValue[] propertyValues, final XDispatchResultListener xDispatchResultListener) {
	  // queryInterface returns null when the bound dispatch does not support XNotifyingDispatch.
	  XNotifyingDispatch xNotifyingDispatch = (XNotifyingDispatch) UnoRuntime.queryInterface(
			  XNotifyingDispatch.class, xDispatch);

    // no XNotifyingDispatch available: dispatch plainly and report it as finished without a result
    if (xNotifyingDispatch == null) {
    	// The listener receives null instead of a DispatchResultEvent, so it must accept a null
    	// event. Without a listener, the command is still dispatched.
    	dispatch(propertyValues);
    	if (xDispatchResultListener != null) {
    		xDispatchResultListener.dispatchFinished(null);
    	}
    } else {
      // Unlike dispatch, a null argument array is passed on unchanged here, and the listener may
      // be null.
      xNotifyingDispatch.dispatchWithNotification(url, propertyValues, xDispatchResultListener);
    }
  }

  /**
   * Returns the low level {@link XDispatch} for this dispatcher.
   *
   * @return The {@link XDispatch} for underlying {@link Dispatcher} instance.
   */
  public XDispatch getXDispatch() {
    return xDispatch;
  }

  /**
   * Adds an {@link XStatusListener} to the underlying {@link XDispatch} that receives a FeatureStateEvent for this command.
   *
   * @param  statusListener
   *          The listener to be added.
   */
  public void addListener(XStatusListener statusListener) {
    // The URL fixed at construction is used, so the listener hears only about this command.
    xDispatch.addStatusListener(statusListener, url);
  }

  /**
   * Removes an {@link XStatusListener} from the underlying {@link XDispatch} that receives a FeatureStateEvent for this command.
   *
   * @param statusListener
   *          The listener to be removed.
   */
  public void removeListener(XStatusListener statusListener) {
    xDispatch.removeStatusListener(statusListener, url);
  }

}
