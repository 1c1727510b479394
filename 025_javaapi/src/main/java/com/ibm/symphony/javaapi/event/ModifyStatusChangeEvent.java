package com.ibm.symphony.javaapi.event;

/**
 * ModifyStatusChangeEvent is fired when the modified status of the document changed.
 * 
 */
public interface ModifyStatusChangeEvent extends Event
{

}
