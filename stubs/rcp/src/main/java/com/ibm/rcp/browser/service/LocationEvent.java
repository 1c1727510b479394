/*
 * Stand-in for the vendor platform's browser location event, over SWT's LocationEvent.
 */
package com.ibm.rcp.browser.service;

public class LocationEvent {

    private final org.eclipse.swt.browser.LocationEvent event;

    LocationEvent(org.eclipse.swt.browser.LocationEvent event) {
        this.event = event;
    }

    public String getLocation() {
        return event.location;
    }

    /** False keeps the browser where it is. */
    public void setDoit(boolean doit) {
        event.doit = doit;
    }
}
