/*
 * Stand-in for the vendor platform's listener of completed page loads.
 */
package com.ibm.rcp.browser.service;

public interface DocumentCompleteListener {

    void changed(DocumentCompleteEvent event);
}
