package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.spreadsheet.ChartTitle;
import com.ibm.symphony.uno.spreadsheet.XChartTitle;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class implements the interface. 
 * Represents the title of a chart.
 */
public class ChartTitleImpl implements ChartTitle {
	private static Logger logger = Logger.getLogger(ChartTitleImpl.class.getPackage().getName());
	private XChartTitle xcharttitle = null;
		
	public ChartTitleImpl(XChartTitle xct){
		this.xcharttitle = xct;
	}
	
	/** An Application instance represents the office application. */
	public Application getApplication(){
		return Application.getInstance();
	}
	
	/**
	 * Returns the text which is the title content.
	 * @return the text which is the title content
	 */
	public String getText(){
		// Unlike the getters in NameImpl, this returns null rather than an empty string when the
		// property can't be read, so callers must check for null.
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, this.xcharttitle);
		String ret = null;
		try {
			// toString turns whatever the property holds into text instead of casting it to
			// String.
			ret =  propset.getPropertyValue("Text").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Set the text which is the title content.
	 * @param text
	 */
	public void setText(String text){
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, this.xcharttitle);
		try {
			// Any failure is logged at WARNING level and the call still returns normally.
			propset.setPropertyValue("Text", text);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	
}
