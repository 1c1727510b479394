package com.ibm.symphony.operations;

import com.sun.star.awt.XWindow;

import java.util.List;
import java.util.Map;

/**
 * Media descriptor
 *
 * The purpose of media descriptor is to collect information required to store/load a document.
 * 
 */
public interface MediaDescriptor
{
    /**
     * Get all extra properties
     * 
     * @return list of extra properties
     */
    List getExtraProperties();
    
    /**
     * Set all extra properties
     * 
     * @param list of extra properties
     */
    void setExtraProperties(List list);


    /**
     * Get all properties
     * 
     * @return a map whose the keys are property names
     */
    Map getAllProperties();
    
    /**
     * Get a property
     * 
     * @param name the name of the property
     * @return property value
     */
    Object getProperty(String name);

    /**
     * Set a property
     * 
     * @param name the name of the property
     * @param value the value of the property
     */
    void setProperty(String name, Object value);

    /**
     * Set parent window
     * 
     * @param win window
     */
    void setParentWin(XWindow win);
}
