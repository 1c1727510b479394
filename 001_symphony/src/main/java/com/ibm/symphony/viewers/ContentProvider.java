package com.ibm.symphony.viewers;

import com.sun.star.io.XInputStream;

import java.net.URL;
import java.util.List;

/**
 * This interface provides content for selected viewer.
 * 
 * <p>
 * Method <code>RichDocumentViewer.setInput(ContentProvider)</code> requires a implementer of <code>ContentProvider</code>.
 * The viewer will use the content provider to load or create documents.
 * </p>
 */
public interface ContentProvider
{
    /**
     * Get the type of the object
     * 
     * @return type of the object
     */
    public String getType();

    /**
     * As template
     * 
     * @return as template
     */
    public boolean asTemplate();

    /**
     * Get URL 
     * 
     * @return the URL pointing to the file 
     */
    public URL getURL();

    /**
     * Get input stream 
     * 
     * @return input stream 
     */
    public XInputStream getInputStream();

    /**
     * Use the input stream or use the URL. Usually, you can always let it return false 
     * 
     * @return true to use the input stream
     */
    public boolean useStream();
    
    /**
     * If the opening or creating operation should be asynchronous
     * 
     * @return true if you want the operation to be asynchronous
     */
    public boolean isAsyncMode();
    
    /**
     * If the opened or created object be read only
     * 
     * @return true if you want it be read only
     */
    public boolean isReadOnly();
    
    /**
     * Get document title
     * 
     * @return document title
     */
    public String getTitle();
    
    /**
     * Get password 
     * 
     * @return the password, null if it is not a protected file 
     */
    public String getPassword();
    
    /**
     * Get the customized document properties like changes allowed, etc.
     *
     * @return customized document properties
     */
    public List getExtraProperties();
}
