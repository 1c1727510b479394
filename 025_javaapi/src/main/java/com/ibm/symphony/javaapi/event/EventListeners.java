package com.ibm.symphony.javaapi.event;

/**
 * EventListeners contains a list of EventListener. 
 * 
 */
public interface EventListeners 
{

	/**
	 * Return how many listeners registered
	 * @return the count of listeners
	 */
	public int getCount();


	/**
	 * Returns an event listener specified by the index. Index starts from 0.
	 * @param index the index of the event listener. It should be a integer that between 0 and (getCount()-1).
	 * @return the event listener.
	 */
	public EventListener item(int index);

	/**
	 * Add a event listener to the event listener list. The added listener will be the last one when invoke the listener. 
	 * @param listener the event listener.
	 */
	public void add(EventListener listener);
	
	/**
	 * Inserts a listener at the position specified. Index starts from 0.
	 * @param listener the event listener. 
	 * @param index the position that you want the listener inserted into. It must be a integer between 0 and getCount().
	 */
	public void add(EventListener listener, int index);

	/**
	 * Register a listener that the listener will be invoked when the document is about to be closed.
	 * @param listener the event listener.  
	 */
	public void addCloseDocumentListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the document lost the focus.
	 * @param listener the event listener.  
	 */
	public void addFocusLostListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the document got the focus.
	 * @param listener the event listener. 
	 */
	public void addFocusOnListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the modified status of the document changed.
	 * @param listener the event listener. 
	 */
	public void addModifyStatusChangeListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the user tries to save the document.
	 * @param listener the event listener. 
	 */
	public void addSaveDocumentListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the user tries to save the document as another file. 
	 * @param listener the event listener. 
	 */
	public void addSaveAsDocumentListener(EventListener listener);

	/**
	 * Register a listener that will be invoked when the selection in the document changed.
	 * @param listener the event listener. 
	 */
	public void addSelectionChangeListener(EventListener listener);

	/**
	 * Remove a listener from the event listener list.
	 * @param listener the event listener. 
	 */
	public void remove(EventListener listener);

}
