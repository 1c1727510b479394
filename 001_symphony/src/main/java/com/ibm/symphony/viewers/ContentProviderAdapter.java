package com.ibm.symphony.viewers;

import com.sun.star.io.XInputStream;

import java.net.URL;
import java.util.List;

/**
 * Supplies a default for every ContentProvider method, so subclasses override only what they need:
 * null for type, URL, stream, title, password and extra properties, false for useStream,
 * asTemplate and isReadOnly, and true for isAsyncMode.
 */
public class ContentProviderAdapter implements ContentProvider
{
    public XInputStream getInputStream() {
        return null;
    }

    public String getType() {
        return null;
    }

    public URL getURL() {
        return null;
    }

    public boolean useStream()
    {
        return false;
    }

    public boolean asTemplate()
    {
        return false;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isAsyncMode()
    {
        return true;
    }

    public String getTitle()
    {
        return null;
    }

    public String getPassword()
    {
        return null;
    }

    public List getExtraProperties()
    {
        return null;
    }
}
