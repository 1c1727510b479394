package com.ibm.symphony.javaapi.event;

/**
 * SelectionChangeEvent is fired when the selection in the document changed.
 * 
 */
public interface SelectionChangeEvent extends Event
{

}
