/*
 * Stand-in for the vendor platform's embedded web browser: a composite that holds an SWT Browser.
 */
package com.ibm.rcp.browser.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class WebBrowser extends Composite {

    private final Browser browser;

    private final SecuritySettings securitySettings;

    public WebBrowser(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        browser = new Browser(this, SWT.NONE);
        securitySettings = new SecuritySettings(browser);
    }

    /** Loads a URL or a local file path; false when the browser refuses it. */
    public boolean setUrl(String url) {
        return browser.setUrl(url);
    }

    /** Reloads the page shown. */
    public void refresh() {
        browser.refresh();
    }

    public SecuritySettings getSecuritySettings() {
        return securitySettings;
    }

    /** Told before the browser goes to a location (it may veto it) and after it went there. */
    public void addLocationListener(final LocationListener listener) {
        browser.addLocationListener(new org.eclipse.swt.browser.LocationListener() {
            public void changing(org.eclipse.swt.browser.LocationEvent event) {
                listener.changing(new LocationEvent(event));
            }

            public void changed(org.eclipse.swt.browser.LocationEvent event) {
                listener.changed(new LocationEvent(event));
            }
        });
    }

    /** Told when a page has loaded completely. */
    public void addDocumentCompleteListener(final DocumentCompleteListener listener) {
        browser.addProgressListener(new ProgressAdapter() {
            public void completed(ProgressEvent event) {
                listener.changed(new DocumentCompleteEvent(WebBrowser.this, true));
            }
        });
    }
}
