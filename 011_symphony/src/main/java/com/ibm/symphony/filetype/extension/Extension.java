package com.ibm.symphony.filetype.extension;

import com.ibm.symphony.filetype.Application;

/**
 * Extensions are gathered from each file type and combined by FileExtensionInfos.getAllExtensions,
 * which caches the resulting array.
 */
public interface Extension {

    /**
     * @return The id for the extension, which defines this extension uniquely.
     */
    public String getId();

    /**
     * @return The supported application associated with this extension. Return null for extension associated with 'None'.
     */
    public Application getSupportedApp();

	/**
	 * @return the mime type
	 */
	public String getMimeType();
	
	/**
	 * @return true if the extension is default
	 * 
	 */
	public boolean isDefault();
	
	/**
	 * @return a String representing application type
	 * 
	 */
	public String getApplicationType();
	
	/**
	 * @return true if there is context new menu associated with extension
	 * 
	 */
	public boolean hasContextNewMenu();
	
	public String getFileTypeDesc();
	
	public boolean isTemplate();
	
	public boolean isDefaultAutoSave();
	
	public String getNewExtensionName();
	
	public String[] getHeadMarks();

	public String getGroupOrder();

    /**
     * Together with getGroupOrder and getHeadMarks, these values come from the contributing
     * extension element.
     */
    public String[] getSubGroups();
}
