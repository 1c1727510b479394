package com.ibm.symphony.filetype.extension;

import java.util.List;

/**
 * FileExtensionInfos concatenates the filter and extension lists of all types and caches the
 * combined arrays.
 */
public interface FileType {
    /**
     * @return all filters of this type
     */
    public List/*Filter*/ getAllFilters();
    
    /**
     * @return all extensions of this type
     */
    public List/*Extension*/ getAllExtensions();
    
    /**
     * @return the default ext id
     */
    public String getDefaultExtensionID();
    
    /**
     * @return the type id
     */
    public String getTypeID();
    
    /**
     * @return support save's filter list
     */
    public Filter[] getSupportSaveFilters();
    
    /**
     * @return the auto create ext id array
     */
    public String[] getAutoCreateExtIDArray();
}
