/*
 * Wraps the UNO paragraph collection: it gives the collection's size from the Count property and
 * returns each paragraph, by index, in a new TextParagraphImpl.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.TextParagraph;
import com.ibm.symphony.javaapi.document.TextParagraphs;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.document.XTextParagraph;
import com.ibm.symphony.uno.document.XTextParagraphs;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextParagraphsImpl implements TextParagraphs {

	private static Logger logger = Logger.getLogger(TextParagraphsImpl.class
			.getPackage().getName());
	private XTextParagraphs xtps = null;
	
	public TextParagraphsImpl(XTextParagraphs xtpss){
		xtps = xtpss;
	}
	
	/**
	 * A failed Count read is logged and returns 0, so an empty collection and a failed read look
	 * the same to the caller.
	 */
	public int getCount(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtps);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
		
	/**
	 * Any exception from Item is rethrown through ExceptionUtil as an unchecked exception, since
	 * this method declares no throws clause. Each call builds a new wrapper.
	 */
	public TextParagraph item(int index){
		XTextParagraph xPara = null;
				
		try{
			xPara = xtps.Item(index);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}

        return new TextParagraphImpl(xPara);
	}
}
