package com.ibm.symphony.javaapi.event;

/**
 * CloseEvent is fired when the user close a document.
 * 
 */
public interface CloseEvent extends Event
{
	/**
	 * Return a boolean value indicates whether close event is cancelled or not.
	 * @see setCancel 
	 * @return true if the close event is cancelled, otherwise false.
	 */
	public boolean isCancel();

	/**
	 * Cancel the close event. If you don't wanna use this document anymore, you could cancel this event. 
	 * If you cancel the event, the document won't be closed.
	 * @see isCancel
	 * @param value if you want to cancel the event, the  value should be true, otherwise false.
	 */
	public void setCancel(boolean value);


	/**
	 * Get the full path of the file that will be closed.
	 * @return the full path of the file that will be closed.
	 */
	public String getFile();
	
}
