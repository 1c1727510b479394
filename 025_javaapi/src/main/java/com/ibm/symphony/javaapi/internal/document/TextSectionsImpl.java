/*
 * Wraps an XTextSections collection so sections can be added, counted and fetched by index, with
 * each result returned as a new TextSectionImpl. Add and Item failures become the exception built
 * by ExceptionUtil.creatSymphonyException, while getCount logs read errors and returns 0.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextSection;
import com.ibm.symphony.javaapi.document.TextSections;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextSection;
import com.ibm.symphony.uno.document.XTextSections;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextSectionsImpl implements TextSections {
	private static Logger logger = Logger.getLogger(TextSectionsImpl.class.getPackage().getName());
	private XTextSections xtss = null;

	
	public TextSectionsImpl(XTextSections xtextss) {
		xtss = xtextss;
	}
	
	@Override
	public TextSection add(String name, TextRange Position)
			throws SymphonyException {
		// The two-argument form passes a count of 1 to the three-argument form.
		return add(name, Position, 1);
	}

	@Override
	public TextSection add(String name, TextRange Position, int count)
			throws SymphonyException {
		XTextSection xts = null;
		// Position must implement UNOObject and return an XTextRange, as TextRangeImpl does;
		// otherwise the ClassCastException escapes unconverted, because this line sits outside the
		// try.
		XTextRange xtr = (XTextRange) ((UNOObject)Position).getUNOObject();
		try {
			// name, range and count go straight to the UNO Add; no checks are made here on an
			// empty name or a count of zero or below.
			xts = xtss.Add(name, xtr, count);
		}catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}		
		return new TextSectionImpl(xts);
	}

	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getCount() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtss);
		int ret = 0;
		try{
			// Count is read as a property through XPropertySet. If a read exception was logged,
			// the result is 0, the same as for an empty collection.
			ret = (Integer)xset.getPropertyValue("Count");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public TextSection item(int index) throws SymphonyException {
		XTextSection xts = null;
		try {
			xts = xtss.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextSectionImpl(xts);
	}
}
