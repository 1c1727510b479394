/*
 * Presents a UNO XEvent as a Java API Event, forwarding source, type and parameters to it on each
 * call and exposing the wrapped XEvent.
 */
package com.ibm.symphony.uno.event.wrapper;

import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.uno.event.XEvent;
import com.sun.star.beans.PropertyValue;

public class XEventWrapper implements Event {
	private XEvent event;
	public XEventWrapper(XEvent anEvent){
		event = anEvent;
	}
	public Object getSource() {
		return event.getSource();
	}

	public int getType() {
		return event.getType();
	}

	public PropertyValue[] getParameters() {
		return event.getParameters();
	}
	public XEvent getXEvent(){
		return event;
	}
}
