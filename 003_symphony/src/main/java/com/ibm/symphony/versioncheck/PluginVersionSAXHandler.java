/*
 * Scans SAX events for the first feature element whose id matches featureID and keeps that
 * element's version attribute. Callers set featureID before parsing and read getFeatureVersion
 * afterwards. The version stays null when no element matched.
 */
package com.ibm.symphony.versioncheck;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PluginVersionSAXHandler extends DefaultHandler {
    /**
     * Must be set before parsing, because each feature element's id is compared against it,
     * ignoring case.
     */
    public String featureID = null;
    private String featureVersion = null;
    public static final String ATTR_NAME_VERSION = "version";
    public static final String ATTR_NAME_ID = "id";
    public static final String ATTR_NAME_FEATURE = "feature";

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    public void endDocument()
    {

    }

    public String getFeatureVersion()
    {
        return this.featureVersion;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String,
     * java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String name, String qName, Attributes atts)
    {
        // The null check stops the search at the first match, so any later feature element with
        // the same id is ignored.
        if (this.featureVersion == null && name.equalsIgnoreCase(ATTR_NAME_FEATURE))
        {
            if (atts.getValue(ATTR_NAME_ID).equalsIgnoreCase(this.featureID))
            {
                this.featureVersion = atts.getValue(ATTR_NAME_VERSION);
            }
        }

    }
}
