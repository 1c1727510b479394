/*
 * Turns each item element of a version feed into a SymphonyVersionInfo, copying attributes by
 * their ATTR_NAME_ constants, and keeps only items meant for the current operating system.
 * startDocument creates a new list, so getItems returns null before any parse and a fresh list
 * after each one.
 */
package com.ibm.symphony.versioncheck;

import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class VersionSAXHandler extends DefaultHandler {
    private ArrayList items = null;
    
    public ArrayList getItems()
    {
        return this.items;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() {
        // Make sure that the list exists before we start populating it
        items = new ArrayList();

    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    public void endDocument() {

    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        // The local name is matched ignoring case, and other elements are skipped. An attribute
        // absent from the item leaves the matching field null.
        if (name.equalsIgnoreCase("item")) {
            SymphonyVersionInfo sviLastest = new SymphonyVersionInfo();
        	sviLastest.name = atts.getValue(SymphonyVersionInfo.ATTR_NAME_NAME);
            sviLastest.description = atts.getValue(SymphonyVersionInfo.ATTR_NAME_DESCRIPTION);
            sviLastest.release = atts.getValue(SymphonyVersionInfo.ATTR_NAME_RELEASE);
            sviLastest.revision = atts.getValue(SymphonyVersionInfo.ATTR_NAME_REVISION);
            sviLastest.category = atts.getValue(SymphonyVersionInfo.ATTR_NAME_CATEGORY);
            sviLastest.os = atts.getValue(SymphonyVersionInfo.ATTR_NAME_OS);
            sviLastest.url = atts.getValue(SymphonyVersionInfo.ATTR_NAME_URL);
            sviLastest.target = atts.getValue(SymphonyVersionInfo.ATTR_NAME_TARGET);
            sviLastest.targetrelease = atts.getValue(SymphonyVersionInfo.ATTR_NAME_TARGET_RELEASE);
            sviLastest.feature = atts.getValue(SymphonyVersionInfo.ATTR_NAME_FEATURE);
            sviLastest.featureversion = atts.getValue(SymphonyVersionInfo.ATTR_NAME_FEATURE_VERSION);
                       
            // os is a substring test: an item is kept when it has no os attribute, or when its os
            // text contains Platform.getOS(), e.g. "win32,linux" on "linux".
            if (sviLastest.os == null || sviLastest.os.indexOf(Platform.getOS()) >= 0)
            {
            	items.add(sviLastest);
            }
            else if (sviLastest.os!=null && "".equalsIgnoreCase(sviLastest.os))
            {
            	items.add(sviLastest);
            }
        }
    }
}
