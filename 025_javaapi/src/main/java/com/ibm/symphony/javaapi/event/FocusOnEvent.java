package com.ibm.symphony.javaapi.event;

/**
 * FocusOnEvent is fired when the document get focus.
 * 
 */
public interface FocusOnEvent extends Event
{

}
