/*
 * Wraps a UNO page style and exposes its header, footer and their on/off switches through
 * XPropertySet properties. getHeader and getFooter read an object-valued property, query it for
 * XTextHeaderFooter and wrap it in TextHeaderFooterImpl. Any failure in those two becomes a
 * SymphonyException. The enable getters and setters work on the boolean HeaderIsOn and FooterIsOn
 * properties and only log failures. A failed read therefore returns false, and a failed write
 * returns normally.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.PageStyle;
import com.ibm.symphony.javaapi.document.TextHeaderFooter;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.document.XPageStyle;
import com.ibm.symphony.uno.document.XTextHeaderFooter;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PageStyleImpl implements PageStyle {
	
	private static Logger logger=Logger.getLogger(PageStyleImpl.class.getPackage().getName());
	
	/**
	 * UNO page style that every method reads; each call queries its XPropertySet view afresh
	 * rather than keeping one.
	 */
	private XPageStyle xpss=null;

	
	
	public PageStyleImpl(XPageStyle xpsss) {
		super();
		this.xpss = xpsss;
	}

	public TextHeaderFooter getHeader() throws SymphonyException {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		Object o=null;
		TextHeaderFooter ret=null;
		XTextHeaderFooter xthf=null;
		try
		{
			// The property comes back as a plain Object and must be queried for XTextHeaderFooter.
			// Each call builds a new TextHeaderFooterImpl, so two calls return distinct wrapper
			// objects.
			o=xset.getPropertyValue("Header");
			
			xthf=(XTextHeaderFooter)UnoRuntime.queryInterface(XTextHeaderFooter.class, o);
			ret=new TextHeaderFooterImpl(xthf);
		}
        catch(Exception e)
        {
		  	throw ExceptionUtil.creatSymphonyException(e);
        }
		return ret;
	}

	public TextHeaderFooter getFooter() throws SymphonyException {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		Object o=null;
		TextHeaderFooter ret=null;
		XTextHeaderFooter xthf=null;
		try
		{
			// Same steps as getHeader, using the Footer property.
			o=xset.getPropertyValue("Footer");
			
			xthf=(XTextHeaderFooter)UnoRuntime.queryInterface(XTextHeaderFooter.class, o);
			ret=new TextHeaderFooterImpl(xthf);
		}
        catch(Exception e)
        {
		  	throw ExceptionUtil.creatSymphonyException(e);
        }
		return ret;
	}

	public boolean isFooterEnable() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		boolean isOn=false;
		try
		{
			// FooterIsOn is read on its own; getFooter does not consult it, so a footer object can
			// be fetched whether or not it is switched on.
			isOn=(Boolean)xset.getPropertyValue("FooterIsOn");
		} catch (UnknownPropertyException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		}
		return isOn;
	}

	public boolean isHeaderEnable() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		boolean isOn=false;
		try
		{
			isOn=(Boolean)xset.getPropertyValue("HeaderIsOn");
		} catch (UnknownPropertyException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		}
		return isOn;
	}

	public void setFooterEnable(boolean isOn) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		try
		{
			// The flag is boxed because setPropertyValue takes an Object. Each of the four UNO
			// exceptions is logged and swallowed, so the caller cannot tell whether the switch
			// took effect.
			xset.setPropertyValue("FooterIsOn",new Boolean(isOn));
		} catch (UnknownPropertyException e)
		{

			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e)
		{

			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		}
	}

	public void setHeaderEnable(boolean isOn) {
XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xpss);
		
		try
		{
			// Same handling as setFooterEnable, applied to HeaderIsOn.
			xset.setPropertyValue("HeaderIsOn",new Boolean(isOn));
		} catch (UnknownPropertyException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e)
		{
			logger.log(Level.WARNING,e.getMessage());
		}
	}

}
