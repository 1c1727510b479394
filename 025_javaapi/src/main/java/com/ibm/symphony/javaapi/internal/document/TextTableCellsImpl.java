/*
 * Wraps an XTextTableCells collection for counting cells and fetching one cell by index as a new
 * TextTableCellImpl. getCount logs any failure and returns 0, while item turns failures into the
 * exception built by ExceptionUtil.creatSymphonyException.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextTableCell;
import com.ibm.symphony.javaapi.document.TextTableCells;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.document.XTextTableCell;
import com.ibm.symphony.uno.document.XTextTableCells;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableCellsImpl implements TextTableCells {
	private static Logger logger = Logger.getLogger(TextTableCellsImpl.class.getPackage().getName());
	private XTextTableCells xttcs = null;
	
	public TextTableCellsImpl(XTextTableCells xttcss){
		xttcs = xttcss;
	}
	
	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xttcs);
		int ret = 0;
		try{
			// Unlike the sibling collections, every exception is caught here, including a
			// ClassCastException if Count is not an Integer; all of them give 0.
			ret = (Integer) xset.getPropertyValue("Count");
		}catch(Exception e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public TextTableCell item(int index) throws SymphonyException {
		XTextTableCell xCell = null;
		try{
			// The index is passed on unchecked, so an out-of-range value fails inside Item and
			// surfaces as a SymphonyException.
			xCell = xttcs.Item(index);
		}catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextTableCellImpl(xCell);
	}
}
