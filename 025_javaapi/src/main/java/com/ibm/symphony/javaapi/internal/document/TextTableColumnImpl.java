/*
 * Wraps one XTextTableColumn and exposes its "Width" property through XPropertySet. The getter
 * logs read failures and returns 0, while the setter turns any failure into the exception built by
 * ExceptionUtil.creatSymphonyException.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextTableColumn;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XTextTableColumn;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableColumnImpl implements TextTableColumn {
	private static Logger logger = Logger.getLogger(TextTableColumnImpl.class.getPackage().getName());
	private XTextTableColumn xttc = null;
	
	public TextTableColumnImpl(XTextTableColumn xttc_in){
		xttc = xttc_in;
	}
	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xttc);
		int ret = 0;
		try{
			// The value is unboxed from an Integer; 0 is also what is returned after a logged read
			// failure.
			ret = (Integer)xset.getPropertyValue("Width");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public void setWidth(int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xttc);
		try{
			// Failures here are converted and thrown rather than logged, so a rejected width
			// reaches the caller.
			xset.setPropertyValue("Width", new Integer(width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
