package com.ibm.symphony.javaapi.event;

/**
 * is a superclass of all event listeners.
 * 
 */
public interface EventListener 
{

	/**
	 * This method will be called before the event fired. 
	 * When it is called, the event could be cancelled.
	 * 
	 * The source of the event is the one that you registered the listener.
	 * @param event The event that with information about the event fired.
	 */
	public void preEvent(Event event);
	
	/**
	 * This method will be called after the event fired.
	 * @param event the event that with information about the event fired.
	 */	
	public void postEvent(Event event);

	
}
