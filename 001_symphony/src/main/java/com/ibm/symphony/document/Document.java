package com.ibm.symphony.document;

import com.ibm.symphony.filetype.extension.Filter;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.XComponent;

import java.util.List;

/**
 * Wraps a UNO XComponent for the rest of the plugin, exposing save access, dirty state, initial
 * properties and the doc type's filter. Instances are built by DocumentFactory.
 */
public interface Document {
	/**
	 * get XComponent
	 * 
	 * @return XComponent
	 */
	public XComponent getXComponent();

	/**
	 * get the document File which can support save operation
	 * 
	 * @return Persistable
	 */
	public Persistable getPersistable();

	/**
	 * check document is modified or not
	 * 
	 * @return boolean true if it is dirty, otherwise false
	 */
	public boolean isDirty();

	/**
	 * check if it is dirty for auto saving
	 * 
	 * @return boolean
	 * */
	public boolean isAutoSavingDirty();

	/**
	 * get initial properties when this document created
	 * 
	 * @return PropertyValue[]
	 */
	public PropertyValue[] getInitialProperties();
	
	/**
	 * get file filter of the containing doc type
	 * 
	 * @return FileFilter
	 */
	public Filter getFilter();
	
	/**
	 * get extra properties because of odc model track and so on
	 * 
	 * @return List
	 */
	public List getExtraProperties();
	
	/**
	 * get current doc type
	 * 
	 * @return String
	 * */
	public String getDocType();
}
