/*
 * Wraps the UNO graphics collection of a text document: it adds a graphic from a URL at a range,
 * counts graphics through the Count property and fetches them by index, returning each in a new
 * TextGraphicImpl. add does not return as soon as the graphic is inserted. It polls the new
 * graphic's Width and Height while pumping the SWT event loop, giving the graphic up to five
 * seconds to report a size other than the placeholder.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.TextGraphic;
import com.ibm.symphony.javaapi.document.TextGraphics;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.uno.document.XTextGraphic;
import com.ibm.symphony.uno.document.XTextGraphics;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

public class TextGraphicsImpl implements TextGraphics,UNOObject {
	
	private static Logger logger = Logger.getLogger(TextGraphicsImpl.class
			.getPackage().getName());
	private XTextGraphics xgraphics = null;
	
	//width and height reported before the graphic's real size is known
	private final static int DEFAULT_SIZE = 566;
	
	public TextGraphicsImpl(XTextGraphics xGraphics){
		xgraphics = xGraphics;
	}
	/**
	 * Display.getCurrent() yields a display only on an SWT user-interface thread, so when the wait
	 * loop runs, add must be called from that thread. Any exception, including one raised while
	 * polling, is rethrown through ExceptionUtil.
	 */
	public TextGraphic add(String name,TextRange range, String graphicURL)
    throws SymphonyException{
		XTextGraphic xGraphic = null;
		try{	
			XTextRange range1 = (XTextRange)UNOObjectUtil.getInternal(XTextRange.class, range);
			xGraphic = xgraphics.Add(name, range1, graphicURL);
			
			XPropertySet xProp = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,xGraphic);
			Integer width = (Integer)xProp.getPropertyValue("Width");
			Integer height = (Integer)xProp.getPropertyValue("Height");
			Display display = Display.getCurrent();
			//keep the UI responsive while waiting up to 5 seconds for the real size
			long t = System.currentTimeMillis();
			// Waiting continues only while both dimensions equal DEFAULT_SIZE: a 566 by 566 report
			// loops, but 566 by 300 ends the wait at once. After 5000 ms the loop stops even if
			// the size is still 566 by 566, and that graphic is returned anyway.
			while((width.intValue() == DEFAULT_SIZE) && (height.intValue() == DEFAULT_SIZE) 
					&& (System.currentTimeMillis() - t) <= 5000){
				width = (Integer)xProp.getPropertyValue("Width");
				height = (Integer)xProp.getPropertyValue("Height");
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}		
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextGraphicImpl(xGraphic);
	}
	/**
	 * A failed Count read is logged and returns 0.
	 */
	public int getCount(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xgraphics);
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
	public TextGraphic item(int index)throws SymphonyException{
		XTextGraphic xGraphic = null;
		try{
			xGraphic = xgraphics.Item(index);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
        return new TextGraphicImpl(xGraphic);
	}
	@Override
	public Object getUNOObject() {
	   return xgraphics;
	}
}
