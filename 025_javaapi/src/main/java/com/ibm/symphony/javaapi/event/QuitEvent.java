package com.ibm.symphony.javaapi.event;

/**
 * QuitEvent is fired when the user tries to quit the Symphony.
 * 
 */
public interface QuitEvent extends Event
{
	
	 /**
	  * Get a value indicating whether the QuitEvent is cancelled.
	  * @return true if QuitEvent is cancelled, otherwise false.
	   */
	public boolean isCancel();

	/**
	 * Cancel quit event.
	 * If the event is cancelled, the system will continue run.
	 * @param value If the value is true, the event should be cancelled, otherwise run.
	 */
	public void setCancel(boolean value);

}
