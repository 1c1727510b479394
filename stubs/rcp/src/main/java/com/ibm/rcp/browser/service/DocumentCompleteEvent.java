/*
 * Stand-in for the vendor platform's page-load event.
 */
package com.ibm.rcp.browser.service;

import java.util.EventObject;

public class DocumentCompleteEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final boolean finalComplete;

    DocumentCompleteEvent(WebBrowser source, boolean finalComplete) {
        super(source);
        this.finalComplete = finalComplete;
    }

    /** True when the whole page (not one of its frames) has loaded. */
    public boolean isFinalComplete() {
        return finalComplete;
    }
}
