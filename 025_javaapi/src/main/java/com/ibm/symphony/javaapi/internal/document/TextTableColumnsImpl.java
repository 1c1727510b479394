/*
 * Wraps an XTextTableColumns collection: columns can be added, removed and fetched by index, and
 * the collection's Count and Width properties can be read or written. The shorter add and remove
 * overloads fill in defaults and delegate to the two-argument forms, which call the UNO methods
 * directly. Each fetched or added column is returned as a new TextTableColumnImpl. Add, Item,
 * Remove and setWidth failures become the exception built by ExceptionUtil.creatSymphonyException,
 * while the getters log read errors and return 0.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextTableColumn;
import com.ibm.symphony.javaapi.document.TextTableColumns;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.document.XTextTableColumn;
import com.ibm.symphony.uno.document.XTextTableColumns;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTableColumnsImpl implements TextTableColumns {
	private static Logger logger = Logger.getLogger(TextTableColumnsImpl.class.getPackage().getName());
	private XTextTableColumns xColumns = null;
	
	public TextTableColumnsImpl(XTextTableColumns columns){
		xColumns = columns;
	}
	
	@Override
	public TextTableColumn add() throws SymphonyException {
		// With no arguments, the index is the constant 0x00010001 and the count is 1, the same
		// pair that remove() uses.
		return add(0x00010001,1);
	}

	@Override
	public TextTableColumn add(int index) throws SymphonyException {
		return add(index, 1);
	}

	@Override
	public TextTableColumn add(int index, int count) throws SymphonyException {
		XTextTableColumn xColumn = null;
		try{
			// index and count go to the UNO Add unchecked; the wrapper holds only the returned
			// column, even when count is above 1.
			xColumn = xColumns.Add(index, count);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextTableColumnImpl(xColumn);
	}

	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xColumns);
		int ret = 0;
		try{
			// If a read exception was logged, the result is 0, the same as for a table with no
			// columns.
			ret = (Integer)xset.getPropertyValue("Count");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public TextTableColumn item(int index) throws SymphonyException {
		XTextTableColumn xColumn = null;
		try{
			xColumn = xColumns.Item(index);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextTableColumnImpl(xColumn);
	}

	@Override
	public void remove() throws SymphonyException {
		// Same default index and count as add(), so add() followed by remove() passes the same
		// arguments to Add and then to Remove.
		remove(0x00010001,1);
	}

	@Override
	public void remove(int beginIdx) throws SymphonyException {
		remove(beginIdx, 1);		
	}

	@Override
	public void remove(int beginIdx, int count) throws SymphonyException {
		try{
			// beginIdx and count are passed through unchecked; an invalid range fails inside
			// Remove and is rethrown as a SymphonyException.
			xColumns.Remove(beginIdx, count);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}		
	}

	@Override
	public int getWidth() {
		// Width is read from the collection itself, not from a single column; if a read exception
		// was logged, 0 is returned.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xColumns);
		int ret = 0;
		try{
			ret = (Integer)xset.getPropertyValue("Width");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;	
	}

	@Override
	public void setWidth(int Width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xColumns);
		try{
			// Writes Width on the whole collection; failures are rethrown, as in
			// TextTableColumnImpl.setWidth, rather than logged.
			xset.setPropertyValue("Width", new Integer(Width));
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}
}
