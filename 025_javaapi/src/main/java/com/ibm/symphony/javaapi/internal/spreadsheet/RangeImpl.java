package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.Font;
import com.ibm.symphony.javaapi.NumberFormat;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.BorderImpl;
import com.ibm.symphony.javaapi.internal.FontImpl;
import com.ibm.symphony.javaapi.internal.NumberFormatImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.ModifyListener;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.uno.ModifyEvent;
import com.ibm.symphony.uno.XBorder;
import com.ibm.symphony.uno.XFont;
import com.ibm.symphony.uno.XModifyListener;
import com.ibm.symphony.uno.XNumberFormat;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.InvalidListenerException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a range of cells.
 */
public class RangeImpl implements Range, UNOObject{

	/**
	 * The logger is named after the package, and Logger.getLogger returns the same instance for
	 * the same name. Anything logging under that name shares this logger and its level.
	 */
	private static Logger logger = Logger.getLogger(RangeImpl.class.getPackage().getName());

	private static Map listeners = new HashMap();
	/**
	 * Every operation delegates to this handle. cells, columns, rows, offset, resize and both
	 * range methods return a new RangeImpl around the XRange that their call yields.
	 */
	XRange xrange = null;
	
	public RangeImpl(XRange xr){
		// A null XRange is stored as is. Nothing checks it, so the first method that uses the
		// field is where a null would surface.
		this.xrange = xr;
	}
	
	/**
	 * Sorts the range using up to the three supplied keys.
	 * 
	 * @param key1
	 *            first sort key column
	 * @param order1
	 *            sort order for the first key: 1 - ascending, 2 - descending
	 * @param key2
	 *            second sort key column
	 * @param order2
	 *            sort order for the second key: 1 - ascending, 2 - descending
	 * @param key3
	 *            third sort key column
	 * @param order3
	 *            sort order for the third key: 1 - ascending, 2 - descending
	 * @param type
	 *            1 - no headers , 2 - headers at the top, 3 - headers at the
	 *            left
	 * @param matchCase
	 *            true if case-sensitive
	 * @param orientation
	 *            sort orientation: 1 - top to bottom, 2 - left to right
	 * @param header
	 *            true if the first row of the range contains column headers
	 * 
	 * @throws SymphonyException
	 *             if the underlying sort operation fails
	 */
	public void sort(int key1, int order1, int key2, int type, int order2,
			int key3, int order3, boolean header, int orientation,
			boolean matchCase) throws SymphonyException {
		try {
			// All ten arguments go to XRange.Sort unchanged. The codes listed above are not
			// checked here, and any failure comes back as a SymphonyException.
			xrange.Sort(key1, order1, key2, order2, key3, order3, type,
					matchCase, orientation, header);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	/**
	 * Returns a range containing all of the rows and columns represented by the
	 * target range. Parameters: This method has no arguments.
	 * @return  : Range
	 */
	public Range cells() {
		Range range = null;
		// Both arguments are the fixed value 65537. What that selects is decided by XRange.Cells,
		// not here.
		range =  cells(65537, 65537);		
		return range;		
	}

	/**
	 * Returns a range for the given row index, covering all columns.
	 * 
	 * @param index
	 *            The row index within the target range.
	 * @return : Range
	 * @throws SymphonyException
	 */
	public Range cells(int index) throws SymphonyException {
		Range range = null;
		try {
			// cells(index, 65537) already turns its failures into SymphonyException. This catch
			// passes such an exception through creatSymphonyException a second time.
			range =  cells(index, 65537);
		} catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}		
		return range;			
	}

	/**
	 * @param rowIndex The index of the row from which the range is to begin 
	 *                 within the spread sheet
	 * @param columnIndex The index of the column from which the range is to 
	 *                    begin within the spread sheet
	 * @return Range
	 * @throws SymphonyException
	 */
	public Range cells(int rowIndex, int columnIndex)
			throws SymphonyException {
		XRange rcells = null;
		try {
			rcells = xrange.Cells(rowIndex, columnIndex);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(rcells);
	}

	/**
	 * Clears a range of all its contents. Does not check for protection status.
	 * Parameters: This method has no arguments.
	 */
	public void clear() {
		try{
			xrange.Clear();
			}catch(Exception e){
				// Every exception from Clear is logged at WARNING and swallowed, so the caller
				// gets no sign of failure.
				logger.log(Level.WARNING, e.getMessage());
			}		
	}
	
	/**
	 * Returns a list of columns contained in the target range.
	 * @return  : Range
	 */
	public Range columns(){
		Range range = null;
		// The same fixed value 65537 as in cells() is passed on, and Columns interprets it.
		range =  columns(65537);		
		return range;		
	}
	
	/**
	 * Returns a range containing the column specified by the index.
	 * 
	 * @param index
	 *            The index of the column to be returned. Number 1
	 *            represents the first column of the range.
	 * @return : Range
	 * @throws SymphonyException
	 *             if the column cannot be obtained
	 */
	public Range columns(int index) throws SymphonyException {
		XRange rcolumns = null;
		try {
			rcolumns = xrange.Columns(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(rcolumns);
	}
		
	/**
	 * The EntireColumn property contains the entire column or columns of the
	 * target range.This read-only property value is a Range.
	 * @return  : The value of EntireColumn property
	 */	
	public Range getEntireColumn() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xrange);
		Object o = null;
		try{
		   // A failed read is thrown as SymphonyException, so no RangeImpl is built around a
		   // missing value.
		   o = xset.getPropertyValue("EntireColumn");
		}catch(UnknownPropertyException e){
			throw ExceptionUtil.creatSymphonyException(e);
		}catch(WrappedTargetException e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// The local xrange shadows the field from this line.
		XRange xrange = (XRange)UnoRuntime.queryInterface(XRange.class, o);
		return new RangeImpl(xrange);
	}

	/**
	 * The Application property contains the Application object of the target
	 * range. This read-only property value is an Application object.
	 * @return  : The value of Application property
	 */
	public Application getApplication() {
		// The Application is the process-wide instance, not something read from this range, so
		// every range returns the same object.
		return Application.getInstance();
	}

	 
	/**
	 * The BackColor property contains the the color of the range's interior.
	 * @return  : The value of BackColor property
	 */
	public int getBackColor() {		
		// Getters of this shape catch only UnknownPropertyException and WrappedTargetException,
		// log them and return the initial value. A missing property therefore reads as 0, false or
		// null, just like a real value of that kind. Other runtime failures reach the caller
		// unwrapped, including a ClassCastException when the value is not the expected box type.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int bcolor = 0;
		try {
			bcolor = (Integer) xset.getPropertyValue("BackColor");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return bcolor;
		
	}

	/**
	 * The Column property contains the column number of the start column of the
	 * target range. If the range has more than one column the first one is
	 * used. This read-only property value is an integer.
	 * @return  : The value of Column property
	 */
	public int getColumn() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int column = 0;
		try {
			column = (Integer) xset.getPropertyValue("Column");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return column;		
	}

	/**
	 * The ColumnWidth property contains the width of the columns in the target
	 * range in characters.This property value is an integer.
	 * @return  : The value of ColumnWidth property
	 */
	public int getColumnWidth() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int columnwidth =0;
		try {
			columnwidth = (Integer)xset.getPropertyValue("ColumnWidth");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return columnwidth;
		
	}

	/**
	 * The Count property contains the number of cells in a range. This read-only
	 * property value is an integer.
	 * @return  : The value of Count property
	 */
	public int getCount() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int count = 0 ;
		try {
			count = (Integer)xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return count;
		
	}

	/**
	 * The EntireRow property contains the entire row of the target range. This
	 * is a read-only property value of a Range object.
	 * @return  : The value of EntireRow property
	 */
	public Range getEntireRow() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xrange);
		Object o = null;
		try{
		   o = xset.getPropertyValue("EntireRow");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		// The local xrange shadows the field from this line.
		XRange xrange = (XRange)UnoRuntime.queryInterface(XRange.class, o);
		return new RangeImpl(xrange);
	}

	
	/**
	 * The Font property contains the font you've associated with the target
	 * range. This read-only property value is a Font object. 
	 * @return  : The value of Font property
	 */
	public Font getFont() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		Object o = null;
		try {
			o = xset.getPropertyValue("Font");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		// As in getEntireColumn, a failed read is logged and a FontImpl is still returned.
		XFont xfont = (XFont) UnoRuntime.queryInterface(XFont.class, o);
		return new FontImpl(xfont);
		
	}

	/**
	 * Gets the number format of the range.
	 * 
	 * @return : The value of NumberFormat property
	 */
	public NumberFormat getNumberFormat() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		Object o = null;
		try {
			o = xset.getPropertyValue("NumberFormat");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		// A failed read is logged and a NumberFormatImpl is still returned.
		XNumberFormat xnumberformat = (XNumberFormat) UnoRuntime
				.queryInterface(XNumberFormat.class, o);
		return new NumberFormatImpl(xnumberformat);
		
	}

	/**
	 * Gets the formula of the range.
	 * 
	 * @return : The value of Formula property
	 */
	public String getFormula() {		
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xrange);
		String ret = null;
		try{
			// toString() accepts any property value, unlike getText, which requires the Text value
			// to be a String.
			ret = propset.getPropertyValue("Formula").toString();	
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
		
	}

	/**
	 * The Height property contains the height of the target range (in points).
	 * This read-only property value is an integer.
	 * 
	 * @return : The value of Height property
	 */
	public int getHeight() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int hight = 0;
		try {
			hight = (Integer)xset.getPropertyValue("Height");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return hight;
		
	}

	/**
	 * The Row property contains the row index of the start row of the target
	 * range. To check the column index use the Column property. This read-only
	 * property value is an integer.
	 * 
	 * @return : The value of Row property
	 */
	public int getRow() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int row = 0;
		try {
			row = (Integer)xset.getPropertyValue("Row");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return row;
		
	}

	/**
	 * Gets the row height of the range (in points).
	 * 
	 * @return : The value of RowHeight property
	 */
	public int getRowHeight() {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int rh = 0;
		try {
			rh = (Integer)xset.getPropertyValue("RowHeight");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return rh;
		
	}
		
	/**
	 * The Sheet property returns the Sheet object where this range belongs in.
	 * 
	 * @return : The value of Sheet property
	 */
	public Sheet getSheet() {		
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xrange);
		Object o = null;
		try{
			o = propset.getPropertyValue("Sheet");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		// A failed read is logged and a SheetImpl is still returned.
		XSheet xsheet = (XSheet)UnoRuntime.queryInterface(XSheet.class, o);
		return new SheetImpl(xsheet);
	}

	/**
	 * Gets a string representing the text value of the range.
	 * 
	 * @return : The value of text property
	 * @throws SymphonyException
	 *             if the property cannot be read
	 */
	public String getText() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		String ret = null;
		try {
			ret = (String) propset.getPropertyValue("Text");
		} catch (Exception e) {
			// This method throws the result of ExceptionUtil.creatSymphonyException without
			// declaring it. So do range(String), setCellStyleName and the listener methods. That
			// compiles only because SymphonyException is unchecked, so the throws clauses in this
			// class never force a caller to catch it. Unlike most getters here, any failure while
			// reading Text is thrown rather than logged.
			throw ExceptionUtil.creatSymphonyException(e);
			
		}
		return ret;
	}

	/**
	 * The Value property contains the value in the range. If the range consists
	 * of more than one cell, only the value of the first cell is stored. The
	 * Text property should be used to get the content of the target range.
	 * 
	 * @return : The value of Value property
	 */
	public double getValue() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		double value = 0;
		try {
			value = (Double) xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return value;

	}
	
	/**
	 * The Width property contains the width of the range (in points). This
	 * read-only property is an integer.
	 * 
	 * @return : The value of Width property
	 */
	public int getWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int width = 0;
		try {
			width = (Integer) xset.getPropertyValue("Width");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return width;
		
	}

	/**
	 * The WrapText property contains the information if the text within the
	 * range wraps automatically. This value is an integer.
	 * 
	 * @return : The value of WrapText property
	 */
	public int getWrapText(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int wt = 0;
		try {
			wt = (Integer)xset.getPropertyValue("WrapText");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return wt;
	}

	/**
	 * Groups a range by columns or rows based on the orientation.
	 * 
	 * @param orientation
	 *            If orientation is value 1 then the group is by row objects, if
	 *            it's value is 0 then the group is by column objects
	 */
	public void group(int orientation) {
		try{
		    // Only IndexOutOfBoundsException is caught and logged. Any other exception from Group
		    // reaches the caller unwrapped. orientation is passed on unchecked, so values other
		    // than 0 and 1 are left to Group.
		    xrange.Group(orientation);
		}catch(com.sun.star.lang.IndexOutOfBoundsException e){
			logger.log(Level.WARNING, e.getMessage());
		}		
	}

	/**
	 * The HasFormula property contains information if the range contains one
	 * formula. This value is an integer.
	 * 
	 * @return : The value of HasFormula property
	 */
	public int hasFormula() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int hasformula = 0;
		try {
			hasformula = (Integer)xset.getPropertyValue("HasFormula");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return hasformula;
		
	}

	/**
	 * The FormulaHidden property contains information if the formula of the
	 * range is hidden. This value is a Boolean.
	 * 
	 * @return : true if the FormulaHidden property is true otherwise false
	 */
	public boolean isFormulaHidden() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		boolean ret = false;
		try {
			ret = (Boolean)xset.getPropertyValue("FormulaHidden");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
		
	}

	/**
	 * The Hidden property contains information if the range values are hidden
	 * or not. This value is a Boolean.
	 * 
	 * @return : the value of Hidden property
	 */
	public boolean isHidden() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		boolean ret = false;
		try {
			ret = (Boolean)xset.getPropertyValue("Hidden");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	
	}

	/**
	 * The MergeCell property contains information if cells of the range are
	 * merged. This value is a Boolean.
	 * 
	 * @return : the value of MergeCell property
	 */
	public boolean isMergeCell() {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		boolean ret = false;
		try {
			ret = (Boolean)xset.getPropertyValue("MergeCell");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	
	}

	/**
	 * The PrintHidden property contains information if the range is printed or
	 * not. This value is a Boolean.
	 * 
	 * @return : the value of PrintHidden property
	 */
	public boolean isPrintHidden() {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		boolean ret = false;
		try {
			ret = (Boolean)xset.getPropertyValue("PrintHidden");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	
	}

	/**
	 * The Protected property contains information regarding whether the cells
	 * of the range are protected. This value is a Boolean.
	 * 
	 * @return : the value of Protected property
	 */
	public boolean isProtected() {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		boolean ret = false;
		try {
			ret = (Boolean)xset.getPropertyValue("Protected");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	
	}

	/**
	 * Returns a range that is offset from the specified range by the specified
	 * number of rows.
	 * 
	 * @param rowOffset
	 *            integer that represents the number of rows from the first
	 *            range
	 * @return : Range
	 * @throws SymphonyException
	 */
	public Range offset(int rowOffset) throws SymphonyException {
		Range range = null;
		try {
			// offset(rowOffset) is offset(rowOffset, 0), so the columns stay the same. For
			// example, offset(3) moves three rows and keeps the column. Failures from the inner
			// call are wrapped a second time here.
			range =  offset(rowOffset, 0);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	

		return range;		
	}

	/**
	 * Returns a range that is offset from the specified range by the specified
	 * number of rows and columns.
	 * 
	 * @param rowOffset
	 *            The number of rows that the upper-left corner of the new range
	 *            is offset from the first range. A negative number means the
	 *            new range is offset upward.
	 * @param colOffset
	 *            The number of columns the upper-left corner of the new range
	 *            is offset from the first range. A negative number means the
	 *            new range is offset left of the original.
	 * @return : Range
	 * @throws SymphonyException
	 */
	public Range offset(int rowOffset, int colOffset) throws SymphonyException {		
		XRange xoffset = null;
		try {
			xoffset = xrange.Offset(rowOffset, colOffset);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return new RangeImpl(xoffset);
	} 

	/**
	 * The Range property returns a named range from the scope of this range.
	 * 
	 * @param range
	 *            The range identifier of the range whose contents is to be
	 *            returned. It can be a qualified sheet name or a valid range
	 *            address.
	 * @return : Range
	 */
	public Range range(String range) {		
		XRange xxrange = null;
		try {
			// The single-string form passes null as the second argument. Any failure is rethrown
			// as SymphonyException even though the method declares no throws clause.
			xxrange = xrange.Range(range, null);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return new RangeImpl(xxrange);
	} 

	/**
	 * Returns a range that is formed from the two specified ranges.
	 * 
	 * @param range1
	 *            Range object that represents the first range.
	 * @param rang2
	 *            Range object that represents the second range.
	 * @return : Range
	 */
	public Range range(Range range1, Range rang2) throws SymphonyException {
		XRange xxrange = null;
		// Both arguments must implement UNOObject, as RangeImpl does. Any other Range type fails
		// here with ClassCastException. That happens before the try block, so it is not turned
		// into a SymphonyException.
		UNOObject unorange1 = (UNOObject)range1;
		// getUNOObject hands back the wrapped XRange, and queryInterface narrows it to XRange for
		// the two-range call below.
		XRange xrange1 = (XRange)UnoRuntime.queryInterface(XRange.class, unorange1.getUNOObject());
		UNOObject unorange2 = (UNOObject)rang2;
		XRange xrange2 = (XRange)UnoRuntime.queryInterface(XRange.class, unorange2.getUNOObject());
		try {
			xxrange = xrange.Range(xrange1, xrange2);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return new RangeImpl(xxrange);
	} 

	/**
	 * Returns a resized range.
	 * 
	 * @param index
	 *            The number of rows of the self range that the the new range is
	 *            is to be sized to.
	 * @return : Range
	 * @throws SymphonyException
	 */
	public Range resize(int index) throws SymphonyException {
		Range range = null;
		try {
			// resize(index) is resize(index, 65537), so the column size is always that fixed
			// value. A SymphonyException from the inner call goes through creatSymphonyException
			// again.
			range =  resize(index, 65537);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}		

		return range;		
	}

	/**
	 * Returns a resized range.
	 * 
	 * @param rowSize
	 *            The number of rows of the self range that the new range is to
	 *            be sized to.
	 * @param colSize
	 *            The number of columns of the self range that the new range is
	 *            to be sized to.
	 * @return : Range
	 * @throws SymphonyException
	 */
	public Range resize(int rowSize, int colSize) throws SymphonyException {		
		XRange xresize = null;
		try {
			xresize = xrange.Resize(rowSize, colSize);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return new RangeImpl(xresize);
	}

	/**
	 * Returns a range containing all the rows of the range.
	 * 
	 * @return : Range
	 */
	public Range rows() {
		Range range = null;
		// The same fixed value 65537 is passed on, and Rows interprets it.
		range =  rows(65537);		
		return range;		
	}

	/**
	 * Returns a range containing the row that is specified by the index
	 * parameter.
	 * 
	 * @param index
	 *            The index of the row to be returned. Number 1
	 *            represents the first row of the range.
	 * @return : Range
	 * @throws SymphonyException
	 *             if the row cannot be obtained
	 */
	public Range rows(int index) throws SymphonyException {		
		XRange xrows = null;
		try {
			xrows = xrange.Rows(index);			
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}	
		return new RangeImpl(xrows);
	}

	/**
	 * Sets the row height of the range (in points).
	 * 
	 * @param height
	 *            The new row height
	 */
	public void setRowHeight(int height) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			// Other setters of this shape log the four checked exceptions from setPropertyValue
			// and return normally. Here a rejected value or unknown property is thrown as
			// SymphonyException.
			xset.setPropertyValue("RowHeight", new Integer(height));
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (PropertyVetoException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
			
	}

	/**
	 * Sets the color of the range's interior.
	 * 
	 * @param color
	 *            The new value of BackColor property
	 */
	public void setBackColor(int color) {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("BackColor",new Integer(color));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
			
	}

	
	/**
	 * Sets the width of the columns in the range in characters.
	 * 
	 * @param width
	 *            The new value of ColumnWidth property
	 */
	public void setColumnWidth(int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("ColumnWidth", new Integer(width));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
			
	}

	/**
	 * Sets the formula of the range.
	 * 
	 * @param formula
	 *            The new formula of the range
	 */
	public void setFormula(String formula) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("Formula", formula);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
			
	}

	/**
	 * Sets whether the formula of the range is hidden.
	 * 
	 * @param hidden
	 *            The new value of FormulaHidden property
	 */
	public void setFormulaHidden(boolean hidden) {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("FormulaHidden", new Boolean(hidden));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
			
	}

	/**
	 * Sets whether the range values are hidden.
	 * 
	 * @param hidden
	 *            The new value of Hidden property
	 */
	public void setHidden(boolean hidden) {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("Hidden", new Boolean(hidden));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}

	/**
	 * Sets whether the cells of the range are merged.
	 * 
	 * @param merge
	 *            The new value of MergeCell property
	 */
	public void setMergeCell(boolean merge) {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("MergeCell", new Boolean(merge));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}

	/**
	 * Sets whether the range is hidden when printing.
	 * 
	 * @param hidden
	 *            The new value of PrintHidden property
	 */
	public void setPrintHidden(boolean hidden) {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("PrintHidden", new Boolean(hidden));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}

	/**
	 * Sets whether the cells of the range are protected.
	 * 
	 * @param protect
	 *            The new value of Protected property
	 */
	public void setProtected(boolean protect) {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("Protected", new Boolean(protect));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}
	
	/**
	 * Sets the text in the range.
	 * 
	 * @param text
	 *            The new value of Text property
	 */
	public void setText(String text) {		
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("Text", text);
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	
	/**
	 * Sets the value in the range.
	 * 
	 * @param value
	 *            The new value of Value property
	 */
	public void setValue(double value) {	
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			// The value is boxed as Double, the same type getValue casts the property to.
			xset.setPropertyValue("Value", new Double(value));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}
	/**
	 * Sets whether the text within the range wraps automatically.
	 * 
	 * @param wrap
	 *            The new value of WrapText property
	 */
	public void setWrapText(int wrap){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			// WrapText is written as an Integer, not a Boolean, to match the int read in
			// getWrapText.
			xset.setPropertyValue("WrapText", new Integer(wrap));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		
	}

	/**
	 * Makes a subtotaling operation on the range.
	 * 
	 * @param groupBy
	 *            the columns by which the grouping is performed
	 * @param function
	 *            values are of the AggregateFunction - AVERAGE(1),
	 *            COUNT(2),COUNTNUMS(3),MAX(4),MIN(5),PRODUCT(6),STDEV(7),STDEVP(8),
	 *            SUM(9),VAR(10),VARP(11) 
	 * @param totalList
	 *            the column to subtotal
	 * @param replace
	 *            true means that any previous subtotals are removed
	 * @param pagebreak
	 *            a page break should be inserted after each group of subtotals
	 * @param summaryBelow
	 *            the subtotals are put below the data they total
	 * @param sortList
	 *            the rows are sorted by the group column first
	 * @throws SymphonyException
	 *             if the subtotal operation fails
	 */
	public void subtotal(String[] groupBy, int function, int totalList,
			boolean replace, boolean pagebreak, boolean summaryBelow,
			boolean sortList) throws SymphonyException {
		try {
			// groupBy and the function code are passed through unchecked. Any exception from
			// Subtotal becomes a SymphonyException.
			xrange.Subtotal(groupBy, function, totalList, replace, pagebreak,
					summaryBelow, sortList);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		
	}

	/**
	 * Removes a group by columns or rows based on the orientation.
	 * 
	 * @param orientation
	 *            If orientation is value 1 then the group is by row objects, if
	 *            it's value is 0 then the group is by column objects.
	 */
	public void unGroup(int orientation) {
		try{
		    // Only IndexOutOfBoundsException is caught and logged. Any other exception from
		    // Ungroup reaches the caller unwrapped.
		    xrange.Ungroup(orientation);
		}catch(com.sun.star.lang.IndexOutOfBoundsException e){
			logger.log(Level.WARNING, e.getMessage());
		}		
			
	}

	
	/**
	 * Returns the wrapped XRange field itself. range(Range, Range) relies on this to unwrap the
	 * ranges passed to it.
	 */
	public Object getUNOObject(){
		return xrange;
	}
	
	/**
	 * Returns the border of the range.
	 * @param positon
	 * 				The position of border of the range. Possible values are: 
	 * DIAGONALBOTTOMLEFTTOP(1), DIAGONALTOPLEFTBOTTOM(2),                                                         
	 * LEFTBORDER(4), RIGHTBORDER(5), TOPBORDER(6), BOTTOMBORDER(7).
	 * @return The border at the given position.
	 * @throws SymphonyException
	 * 				  if the border cannot be obtained
	 */
	public Border borders(int positon)throws SymphonyException {
		XBorder xborder = null;
		try{
			// The position code is not checked here. Accepting or rejecting it is left to Borders,
			// and any exception comes back as a SymphonyException.
			xborder = xrange.Borders(positon);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new BorderImpl(xborder);
	}
	
	/**
	 * The property value specifies the column number of the last column in the
	 * cell range, it is of int type.
	 * @return The value of the EndColumn property.
	 */
	public int getEndColumn(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("EndColumn");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * The property specifies the row number of the last row in the cell range.
	 * It is of int type.
	 * @return The value of the EndRow property.
	 */
	public int getEndRow(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("EndRow");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Gets the name of the range.
	 * @return The value of the Name property.
	 */
	public String getName(){
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xrange);
		String ret = null;
		try{
			// toString() accepts any property value type for Name.
			ret = propset.getPropertyValue("Name").toString();
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * The property specifies the column number of the start column of the cell
	 * range. If the range contains more than one column the first one is used. It
	 * is of int type.
	 * @return The value of the StartColumn property.
	 */
	public int getStartColumn(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("StartColumn");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * The property specifies the row number of the start row of the cell range. It
	 * is of int type.
	 * @return The value of the StartRow property.
	 */
	public int getStartRow(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("StartRow");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Does autofit for the range.
	 */
	public void autoFit(){
		// There is no try block here. Whatever AutoFit throws reaches the caller without
		// conversion to SymphonyException. The same holds for the other direct calls through
		// select().
		xrange.AutoFit();		
	}  
	
	/**
	 * Formats the range using the specified table style. 
	 * @param tableStyleName 
	 * 				The name of the table style to be used for formatting the range.
	 */
	public void autoFormat(String tableStyleName){
		xrange.AutoFormat(tableStyleName);
	}  
	
	/**
	 * Copies the range and stores it in the clipboard.
	 */
	public void copy(){
		xrange.Copy();
	}  
	 
	/**
	 * Cuts the range and stores it in the clipboard.
	 */
	public void cut(){
		xrange.Cut();
	}  
	
	/**
	 * Inserts an hyperlink at the range.
	 * @param URL
	 * 			The URL of the hyperlink to be inserted.
	 * @param displayText 
	 * 			The text to be displayed for the hyperlink.
	 */
	public void insertHyperLink(String URL, String displayText){
		xrange.InsertHyperLink(displayText, URL);
	}  
	
	/**
	 *  Inserts the content of the clipboard to the range. 
	 */
	public void paste(){
		xrange.Paste();
	}  
	
	/**
	 * Replaces text in the range with the specified string. 
	 * @param what 
	 * 			The text to be replaced.
	 * @param replacement 
	 * 			The string or literal number to replace the range contents with.
	 * @param replaceAll 
	 * 			true to replace every match, false the first only.
	 * @return  
	 * 			Returns the number of replacements that were made.
	 */
	public int replace(String what, String replacement, boolean replaceAll){
		// The count comes straight from XRange.Replace. Nothing here validates what or
		// replacement, and exceptions pass through unwrapped.
		return xrange.Replace(what, replacement, replaceAll);		
	} 
	
	/**
	 * Selects a range.
	 */
	public void select(){
		xrange.Select();
	}  
	
	/**
	 * Gets horizontal alignment for the range. Possible values are:
	 * STANDARD(1),LEFT(2),CENTERED(3),RIGHT(4),BLOCK(5),REPEAT(6)
	 * @return The value of the HorizontalAlignment property.
	 */
	public int getHoriAlignment(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("HorizontalAlignment");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Gets vertical alignment for the range.
	 * @return The value of the VerticalAlignment property.
	 */
	public int getVertAlignment(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("VerticalAlignment");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Sets horizontal alignment for the range.
	 * @param hori
	 * 			The value of the horizontal alignment for the range.
	 * 			Possible values are:
	 * 			STANDARD(1),LEFT(2),CENTERED(3),RIGHT(4),BLOCK(5),REPEAT(6)
	 */
	public void setHoriAlignment(int hori){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("HorizontalAlignment",new Integer(hori));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}		 
	}
	
	/**
	 * Sets vertical alignment for the range.
	 * @param vert
	 * 			The value of the vertical alignment for the range.
	 */
	public void setVertAlignment(int vert){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			xset.setPropertyValue("VerticalAlignment",new Integer(vert));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}			
	}
	
	/**
	 * Sets the cell style for the range.
	 * @param name
	 * 			 The cell style name for the range.
	 */
	public void setCellStyleName(String name){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		try {
			// Unlike the other setters, any failure here is thrown as SymphonyException instead of
			// being logged.
			xset.setPropertyValue("CellStyleName",name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}		
	}
	
	/**
	 * Gets cell style name for the range.
	 * @return The value of the CellStyleName property.
	 */
	public String getCellStyleName(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		String ret = null;
		try {
			// Every exception is caught here, not only the two property exceptions. Each is logged
			// and null is returned.
			ret = (String)xset.getPropertyValue("CellStyleName");
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());			
		}
		return ret;
	}
	
	/**
	 * Add ModifyListener for the range.
	 */
	public void addModifyListener(final ModifyListener listener){
		// Each registration gets a new XModifyListener that drops the ModifyEvent and calls
		// listener.modified() with no arguments. XRange knows only this wrapper, not the caller's
		// object, so it must be kept in listeners for removal to find it.
		final XModifyListener xListener = new XModifyListener(){

			public void modified(ModifyEvent event) {
				listener.modified();
			}
			
		};
		// The map is static, so one table serves every RangeImpl. It is keyed by the wrapped
		// XRange together with the caller's ModifyListener, so each range keeps its own wrapper.
		// The entry is stored only after AddModifyListener succeeds.
		try {
			xrange.AddModifyListener(xListener);
		} catch (InvalidListenerException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		listeners.put(listenerKey(listener), xListener);
	}
	
	/**
	 * The property specifies the sheet index of the current sheet.
	 * @return The value of the CurrentSheet property.
	 */
	public int getCurrentSheetIndex(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xrange);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("CurrentSheet");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Remove ModifyListener for the range.
	 */
	public void removeModifyListener(final ModifyListener listener){
		// A listener that was never added, or was already removed, makes this method do nothing.
		// The map entry is dropped only after RemoveModifyListener succeeds. If that call throws
		// InvalidListenerException, the entry stays and the exception is rethrown wrapped.
		XModifyListener xListener = (XModifyListener)listeners.get(listenerKey(listener));
		if(xListener != null){
			try {
				xrange.RemoveModifyListener(xListener);
				listeners.remove(listenerKey(listener));
			} catch (InvalidListenerException e) {
				throw ExceptionUtil.creatSymphonyException(e);
			}
		}
	}

	private Object listenerKey(ModifyListener listener){
		return Arrays.asList(new Object[]{xrange, listener});
	}
}
