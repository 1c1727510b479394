/*
 * Wraps one UNO table row as a PresentationTableRow whose height is read and written through the
 * row's "Height" property. Both directions log failures at WARNING level instead of throwing. A
 * failed read returns 0, and a failed write returns normally with no signal to the caller.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.presentation.PresentationTableRow;
import com.ibm.symphony.uno.document.XTextTableRow;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationTableRowImpl implements PresentationTableRow{
	private static Logger logger = Logger.getLogger(PresentationTableRowImpl.class.getPackage().getName());
	
	private XTextTableRow xttr = null;
	
	public PresentationTableRowImpl(XTextTableRow xttr_in){
		xttr = xttr_in;
	}
	
	/**
	 * The property value is unboxed from Integer; only unknown-property and wrapped-target
	 * failures are caught, each leaving ret at 0.
	 */
	public int getHeight() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttr);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Height");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * The int is boxed as an Integer before the write; each of the four checked exceptions of
	 * setPropertyValue is logged and swallowed.
	 */
	public void setHeight(int height) {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttr);
		try {
			xset.setPropertyValue("Height", new Integer(height));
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

	public Application getApplication() {
		return Application.getInstance();
	}

}
