package com.ibm.symphony.javaapi.event;

/**
 * SaveAsEvent is fired when the user tries to save the document as another file.
 * 
 */
public interface SaveAsEvent extends Event
{

	/**
	 * Get a value indicating whether the SaveAsDocumentEvent is cancelled.
	 * @return true if SaveAsEvent is cancelled, otherwise false.
	 */
	public boolean isCancel();

	/**
	 * cancel the event so that the the old file will be keep.
	 * @param value if the value is true, the event would be cancelled.
	 */
	public void setCancel(boolean value);

}
