package com.ibm.symphony.extension.send.notes;

import java.util.Vector;

/**
 * 
 * A special data definition using the vector structure. It provides a kind of
 * first-in first-out queue to support the email sending operation.
 * 
 */
public class Queue extends Vector {

	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * Simultaneously add an object.
	 * 
	 * @param x
	 */
	public synchronized void enq(Object x) {
		// Vector's own add, used by FileSendHandler, appends to the same tail.
		super.addElement(x);
	}

	/**
	 * 
	 * Simultaneously read an object.
	 * 
	 * @return the object
	 */
	public synchronized Object read() {
		// The emptiness check and the removal run under the same monitor, so two readers cannot
		// take the same element. It returns null when empty, so a stored null cannot be told apart
		// from an empty queue.
		if (empty()) {
			return null;
		}
		Object x = super.elementAt(0);
		super.removeElementAt(0);
		return x;
	}

	/**
	 * 
	 * Check the queue.
	 * 
	 * @return true if the queue is empty.
	 */
	public boolean empty() {
		return super.isEmpty();
	}

	/**
	 * 
	 * 
	 * Clear the queue.
	 * 
	 * 
	 */
	@Override
	public synchronized void clear() {
		super.removeAllElements();
	}
}
