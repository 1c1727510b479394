package com.ibm.symphony.javaapi.event;

/**
 * SaveEvent is fired when the user tries to save document.
 * 
 */
public interface SaveEvent extends Event
{
	/**
	 * Get a value indicating whether the SaveEvent is cancelled.
	 * @return true if SaveEvent is cancelled, otherwise false.
	 */
	public boolean isCancel();

	/**
	 * cancel the event so that the the old file will be keep.
	 * @param value if the value is true, the event would be cancelled.
	 */
	public void setCancel(boolean value);

}
