/*
 * Stand-in for the vendor platform's browser location listener.
 */
package com.ibm.rcp.browser.service;

public interface LocationListener {

    /** Before the browser goes to the event's location; setDoit(false) vetoes it. */
    void changing(LocationEvent event);

    /** After the browser went to the event's location. */
    void changed(LocationEvent event);
}
