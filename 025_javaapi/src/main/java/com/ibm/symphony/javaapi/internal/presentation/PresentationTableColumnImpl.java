/*
 * Wraps one UNO table column as a PresentationTableColumn whose width is read and written through
 * the column's "Width" property. Reads and writes handle failure differently: getWidth logs and
 * returns 0, while setWidth rethrows as SymphonyException.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.PresentationTableColumn;
import com.ibm.symphony.uno.document.XTextTableColumn;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationTableColumnImpl implements PresentationTableColumn {
	private static Logger logger = Logger.getLogger(PresentationTableColumnImpl.class.getPackage().getName());
	private XTextTableColumn xttc = null;
	
	public PresentationTableColumnImpl(XTextTableColumn xttc_in){
		xttc = xttc_in;
	}
	
	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * A failed read leaves ret at 0, so callers cannot tell a read failure from a stored width of
	 * 0.
	 */
	public int getWidth() {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Width");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void setWidth(int width) {
		com.sun.star.beans.XPropertySet xset = (com.sun.star.beans.XPropertySet) UnoRuntime
				.queryInterface(com.sun.star.beans.XPropertySet.class, xttc);
		try {
			// Any exception from the write is converted and thrown; the method declares no throws
			// clause, so the thrown exception is unchecked.
			xset.setPropertyValue("Width", new Integer(width));
		}catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

}
