package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.Name;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.uno.spreadsheet.XName;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps one UNO name object. getUNOObject hands out the same wrapped object for code that needs to
 * call it directly.
 */
public class NameImpl implements Name, UNOObject {
	private static Logger logger = Logger.getLogger(NameImpl.class.getPackage().getName());
	
	/**
	 * Package-private, so classes in this package can read or replace it directly.
	 */
	XName xname = null;
	public NameImpl(XName nameobj){
		this.xname = nameobj;
	}
	/**
	 * Returns the name of the Name Object.
	 */
	public String getName(){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		// An empty string is returned on a failed read, so a failure cannot be told apart from an
		// empty name.
		String ret = "";
		try {
			ret = (String) propset.getPropertyValue("Name");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Sets the name of the Name Object
	 * @param name
	 */
	public void setName(String name){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		try {
			propset.setPropertyValue("Name", name);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * Returns the cell range or formula expression of the Name Object.
	 * @return the cell range address as string.
	 */
	public String getRefersTo(){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		String  ret = "";
		try {
			ret = (String) propset.getPropertyValue("RefersTo");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Returns the cell range of the Name Object.
	 * @return the cell range of the Name Object
	 */
	public Range getRefersToRange(){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		Range ret = null;
		try {
			// Queried as XRange and wrapped in a new RangeImpl on every call. Null is returned
			// only when the property can't be read.
			XRange range = (XRange) UnoRuntime.queryInterface(XRange.class, propset.getPropertyValue("RefersToRange"));			
			ret  = new RangeImpl(range);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Returns the contents of the Name Object in string format.
	 * @return the contents of the Name Object in string format.
	 */
	public String getValue(){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		String ret = "";
		try {
			ret = (String) propset.getPropertyValue("Value");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;		
	}
	
	/** Removes the Name Object from the collection	*/
	public void remove(){
		try {
			// Catches every Exception, runtime ones included, so a failed removal never reaches
			// the caller. Afterwards this wrapper still holds the removed object.
			xname.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}	
	
	/** Sets the contents of the Name Object in string format.
	 *	@param value the contents of the Name Object in string format.
	*/
	public void setValue(String value){
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xname);
		try {
			// The value is passed on as given, and failures are logged and dropped.
			propset.setPropertyValue("Value", value);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}

	/**
	 * Returns the wrapped reference itself, not a copy.
	 */
	public Object getUNOObject() {
		return this.xname;
	}
}
