package com.ibm.symphony.javaapi.event.util;

import com.ibm.symphony.javaapi.event.CloseEvent;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.NewEvent;
import com.ibm.symphony.javaapi.event.OpenEvent;
import com.ibm.symphony.javaapi.event.SaveAsEvent;
import com.ibm.symphony.javaapi.event.SaveEvent;
import com.ibm.symphony.javaapi.event.SelectionChangeEvent;
import com.ibm.symphony.javaapi.internal.event.CloseEventImpl;
import com.ibm.symphony.javaapi.internal.event.EventListenersImpl;
import com.ibm.symphony.javaapi.internal.event.NewEventImpl;
import com.ibm.symphony.javaapi.internal.event.OpenEventImpl;
import com.ibm.symphony.javaapi.internal.event.SaveAsEventImpl;
import com.ibm.symphony.javaapi.internal.event.SaveEventImpl;
import com.ibm.symphony.javaapi.internal.event.SelectionChangEventImpl;

/**
 * Static gate for event creation and dispatch. Until setInited(true) is called, every create
 * method returns null, firePreCancelEvent returns false, listenersCount returns 0, and the other
 * fire methods do nothing.
 */
public class EventHelper {
	
	/**
	 * Shared by all callers through static access. It is false from class load until setInited is
	 * called.
	 */
	private static boolean isInited = false;
	
	/**
	 * whether the Symphony system has been marked as initialized, so that
	 * events can be created and fired.
	 * 
	 * @return true if initialized, otherwise false
	 */
	public static boolean isInited() {
		return isInited;
	}
	
	/**
	 * when the Symphony system is initialized, invoke this API, then it can
	 * accept data.
	 * 
	 * @param isInited the initialized state
	 */
	public static void setInited(boolean isInited) {
		EventHelper.isInited = isInited;
	}
	
	/**
	 * create closeEvent
	 * @param source event source 
	 * @param file event file
	 * @return the event, or null if not initialized
	 */
	public static CloseEvent createCloseEvent(Object source, String file)
	{
		if (isInited) {
			return new CloseEventImpl(source, file);
		}
		// Callers must check for null, because no event object exists before initialization.
		return null;
	}
	
	/**
	 * create SaveAsEvent
	 * @param source event source
	 * @return the event, or null if not initialized
	 */
	public static SaveAsEvent createSaveAsEvent(Object source)
	{
		if (isInited) {
			return new SaveAsEventImpl(source);
		}
		return null;
	}
	
	/**
	 * create SaveEvent
	 * @param source event source
	 * @return the event, or null if not initialized
	 */
	public static SaveEvent createSaveEvent(Object source)
	{
		if (isInited) {
			return new SaveEventImpl(source);
		}
		return null;
	}
	
	/**
	 * create NewEvent
	 * @param source event source
	 * @param newFromTemplate click source, specifies from template, or from blank, or from the existing file
	 * @param tempFile if from template or existing file, this specify the file path
	 * @return the event, or null if not initialized
	 */
	public static NewEvent createNewEvent(Object source, boolean newFromTemplate, String tempFile)
	{
		if (isInited) {
			return new NewEventImpl(source, newFromTemplate, tempFile);
		}
		return null;
	}
	
	/**
	 * create openEvent
	 * @param source event source
	 * @param file event file 
	 * @return the event, or null if not initialized
	 */
	public static OpenEvent createOpenEvent(Object source, String file)
	{
		if (isInited) {
			return new OpenEventImpl(source, file);
		}
		return null;
	}
	
	/**
	 * create selectionChangeEvent
	 * @param source event source
	 * @return the event, or null if not initialized
	 */
	public static SelectionChangeEvent createSelectionChangeEvent(Object source)
	{
		if (isInited) {
			return new SelectionChangEventImpl(source);
		}
		return null;
	}
	
	/**
	 * before an event will be fired This method will fire all pre-listeners behind the pre-event 
	 * to let code to get the event and delete the event if needed. 
	 * @param event the event to be fired
	 * @return true when a pre-listener cancelled the event, so it must not go on
	 */
	public static boolean firePreCancelEvent(Event event)
	{
		if (isInited) {
			// Every dispatch goes to the single listener list held by
			// EventListenersImpl.getInstance().
			return EventListenersImpl.getInstance().firePreCancelEvent(event);
		}
		// Before initialization this returns false without consulting any listener.
		return false;
	}
	
	/**
	 * After an event will be fired This method will fire all post-listeners behind the post-event 
	 * and let post-listeners to do something
	 * @param event the event to be fired 
	 */
	public static void firePostEvent(Event event)
	{
		if (isInited) {
			// Before initialization, post-listeners are never called for this event.
			EventListenersImpl.getInstance().firePostEvent(event);
		}
	}
	
	/**
	 * Before an event will be fired This method will fire all pre-listeners 
	 * before the pre-event to let code to get the event and delete the event 
	 * if needed.
	 * @param event the event to be fired 
	 */
	public static void firePreEvent(Event event)
	{
		if (isInited) {
			EventListenersImpl.getInstance().firePreEvent(event);
		}
	}

	/**
	 * Get the counts of listeners
	 * @return the count of listeners, or 0 if not initialized
	 */
	public static int listenersCount(){
		if(isInited){
			return 	EventListenersImpl.getInstance().getCount();
		}
		// A result of 0 here does not mean the list is empty, because the list is not consulted
		// before initialization.
		return 0;
	}
	
}
