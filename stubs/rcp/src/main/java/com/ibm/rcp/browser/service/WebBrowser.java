/*
 * Stand-in for the vendor platform's embedded web browser: a composite that holds an SWT Browser.
 */
package com.ibm.rcp.browser.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class WebBrowser extends Composite {

    private final Browser browser;

    public WebBrowser(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        browser = new Browser(this, SWT.NONE);
    }

    /** Loads a URL or a local file path; false when the browser refuses it. */
    public boolean setUrl(String url) {
        return browser.setUrl(url);
    }
}
