package com.ibm.symphony.javaapi.event;

/**
 * Event is a superclass of all events emitted by the IBMSymphony.
 */
public interface Event {
	/**
	 * Return the integer encoded type of this event.
	 * @return the integer type.
	 */
	public int getType();
	
	/**
	 * get the source object associated to this event.  
	 * @return The source of the event.
	 */ 
	public Object getSource();

}
