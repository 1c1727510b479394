/*
 * Gives access to the default page style of a UNO page-style collection. It reads the collection's
 * Standard property and wraps the result in PageStyleImpl.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.PageStyle;
import com.ibm.symphony.javaapi.document.PageStyles;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XPageStyle;
import com.ibm.symphony.uno.document.XPageStyles;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PageStylesImpl implements PageStyles {
    
	private static Logger logger=Logger.getLogger(PageStylesImpl.class.getPackage().getName());
	
	private XPageStyles xpss=null;
	
	public PageStylesImpl(XPageStyles xpsss) {
		super();
		this.xpss = xpsss;
	}



	public PageStyle getStandard() {
		// The collection is read as a property set; the style it returns is queried for XPageStyle
		// further down.
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		Object o=null;
		try
		{
			o=xset.getPropertyValue("Standard");
		} catch (UnknownPropertyException e)
		{
			logger.log(Level.WARNING,e.getMessage());
			// The failure is both logged at WARNING and rethrown as SymphonyException, so it shows
			// up in the log and also reaches the caller.
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e)
		{
			logger.log(Level.WARNING,e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
		
		// A failed read above is rethrown as a SymphonyException, so no PageStyleImpl is built
		// around null.
		XPageStyle xPageStyle=(XPageStyle)UnoRuntime.queryInterface(XPageStyle.class, o);
		return new PageStyleImpl(xPageStyle);
	}

}
