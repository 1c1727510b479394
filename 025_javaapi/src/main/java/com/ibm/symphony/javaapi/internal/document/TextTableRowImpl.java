package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextTableRow;
import com.ibm.symphony.uno.document.XTextTableRow;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps one UNO table row and reads or writes its row properties by name through XPropertySet.
 * Nothing is cached, so every call goes to the live row.
 */
public class TextTableRowImpl implements TextTableRow {

	private static Logger logger = Logger.getLogger(TextTableRowImpl.class.getPackage().getName());
	private XTextTableRow xttr = null;

	/**
	 * The reference is stored as given, with no null check. The row must support XPropertySet,
	 * which every accessor queries again on each call.
	 */
	public TextTableRowImpl(XTextTableRow xttr_in){
		xttr = xttr_in;
	}

	/**
	 * Determines if the row height is automatically calculated.
	 * @return true if the height is calculated automatically
	 */
	public boolean isAutoHeight() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		// Stays false when the property can't be read, so a failed read looks the same as a row
		// without automatic height. The cause goes only to the warning log.
		boolean ret = false;
		try{
			ret = (Boolean)xset.getPropertyValue("AutoHeight");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Sets whether the row height should be automatically calculated.
	 * @param autoHeight true if the height is calculated automatically
	 */
	public void setAutoHeight(boolean autoHeight) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		try{
			// Failures of any of the four UNO exception kinds are logged and swallowed, so the
			// caller gets no sign that the write did not take effect.
			xset.setPropertyValue("AutoHeight", new Boolean(autoHeight));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Returns the cell background color of the row.
	 * @return the background color of the row
	 * */
	public int getBackColor(){
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		// 0 is returned when the read fails, the same value a stored color of 0 yields, so callers
		// cannot tell the two apart.
		int ret = 0;
		try{
			ret = (Integer)xset.getPropertyValue("BackColor");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * set the cell background color of the row.
	 * @param backColor
	 */
	public void setBackColor(int backColor){
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		try{
			xset.setPropertyValue("BackColor", new Integer(backColor));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Determines if the row has a transparent background.
	 *  @return true if the row has a transparent background
	 */
	public boolean isBackTransparent() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		boolean ret = false;
		try{
			ret = (Boolean)xset.getPropertyValue("BackTransparent");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Determines if the row should have a transparent background.
	 * @param backTrans true if the rows has a transparent background
	 */
	public void setBackTransparent(boolean backTrans) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		try{
			xset.setPropertyValue("BackTransparent", new Boolean(backTrans));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}


	/**
	 * The height of the row.
	 * @return the height
	 */
	public int getHeight(){
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		// Falls back to 0 on a failed read, as the other getters here fall back to 0 or false.
		int ret = 0;
		try{
			ret = (Integer)xset.getPropertyValue("Height");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Set the row height.
	 * @param height
	 */
	public void setHeight(int height){
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xttr);
		try{
			xset.setPropertyValue("Height", new Integer(height));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Returns the shared application instance, which does not depend on this row.
	 */
	public Application getApplication() {
		return Application.getInstance();
	}



}
