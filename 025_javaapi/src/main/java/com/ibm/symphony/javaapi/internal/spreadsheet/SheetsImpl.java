/*
 * Wraps a UNO XSheets collection as the Java API Sheets interface. addTo unwraps a Sheet wrapper
 * to its XSheet and forwards it with a count and position flag, getCount reads the Count property
 * and falls back to 0, and item wraps the XSheet at an index in a new SheetImpl.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.javaapi.spreadsheet.Sheets;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.ibm.symphony.uno.spreadsheet.XSheets;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SheetsImpl implements com.ibm.symphony.javaapi.spreadsheet.Sheets {
	
	private static Logger logger = Logger.getLogger(SheetsImpl.class.getPackage().getName());

	private XSheets xsheets = null ;
	public SheetsImpl(XSheets xxsheets){
		this.xsheets = xxsheets;
	}

	/**
	 * The shorter addTo overloads default count to 1 and beforeOrAfter to true.
	 */
	public void addTo(Sheet sheet) throws SymphonyException {
		addTo(sheet, 1, true);

	}

	public void addTo(Sheet sheet, int count) throws SymphonyException {
		addTo(sheet, count, true);

	}

	/**
	 * The sheet must implement UNOObject. The cast happens outside the try, so any other type
	 * raises ClassCastException rather than SymphonyException.
	 */
	public void addTo(Sheet sheet, int count, boolean beforeOrAfter)
			throws SymphonyException {
		UNOObject unoobj = (UNOObject) sheet;
		XSheet xsheet = (com.ibm.symphony.uno.spreadsheet.XSheet) UnoRuntime
				.queryInterface(com.ibm.symphony.uno.spreadsheet.XSheet.class,
						unoobj.getUNOObject());
		try {
			this.xsheets.AddTo(xsheet, count, beforeOrAfter);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public com.ibm.symphony.javaapi.Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * Returns 0 when the Count property cannot be read.
	 */
	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, this.xsheets);
		int ret = 0;
		try {
			ret = (Integer) propset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * The index goes unchanged to XSheets.Item. Each call returns a new SheetImpl wrapper.
	 */
	public Sheet item(int index) throws SymphonyException {
		XSheet xsheet = null;
		try{
			xsheet = this.xsheets.Item(index);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new SheetImpl(xsheet);
	}

}
