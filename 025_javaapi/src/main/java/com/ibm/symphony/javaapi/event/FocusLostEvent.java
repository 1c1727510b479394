package com.ibm.symphony.javaapi.event;

/**
 * FocusLostEvent is fired when the document in focus changed.
 *
 */
public interface FocusLostEvent extends Event
{

}
