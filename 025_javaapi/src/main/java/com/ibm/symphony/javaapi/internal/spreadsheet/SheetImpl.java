/*
 * Wraps a single UNO XSheet and exposes it through the Java API Sheet interface. Actions such as
 * copy, move, import, insert or delete call the matching XSheet method directly. Attributes such
 * as Name, Index, Visible, Protected and the chart and data pilot collections are read or written
 * by name through an XPropertySet queried from the same object. UNO results are wrapped in new
 * RangeImpl, SheetImpl or collection wrappers, and Sheet or Range arguments are unwrapped back to
 * UNO interfaces. Failures are either logged at WARNING and replaced by a default, or rethrown
 * through ExceptionUtil.creatSymphonyException.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.javaapi.spreadsheet.ChartObjects;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTable;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTables;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.uno.spreadsheet.XChartObjects;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTable;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTables;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SheetImpl implements com.ibm.symphony.javaapi.spreadsheet.Sheet, UNOObject {
	
	/**
	 * Shared by all instances and named after the package; each warning records only the exception
	 * message, not its stack trace.
	 */
	private static Logger logger = Logger.getLogger(SheetImpl.class.getPackage().getName());

	/**
	 * Set once by the constructor and never reassigned. getUNOObject hands it out so that copyTo,
	 * moveTo and SheetsImpl.addTo can unwrap a sheet passed to them.
	 */
	private XSheet xsheet = null;
	
	public SheetImpl(XSheet xxsheet){
		this.xsheet = xxsheet;
	}

	/**
	 * Failures are only logged, so the caller cannot tell whether activation took place;
	 * calculate, print and remove behave the same way.
	 */
	public void activate() {
		try {
			this.xsheet.Activate();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		} 
	}
	public void calculate(){
		try {
			this.xsheet.Calculate();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	/**
	 * Passes the fixed value 0x10001 as both row and column to the two-argument form; columns()
	 * and rows() pass the same constant.
	 */
	public Range cells() {
		Range range = null;
		range = cells(0x10001, 0x10001);
		return range;
	}

	public Range cells(int rowIndex) throws SymphonyException {
		Range range = null;
		try {
			range = cells(rowIndex, 0x10001);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return range;

	}

	/**
	 * Both indexes go unchanged to XSheet.Cells. Each call builds a new RangeImpl around the
	 * returned XRange.
	 */
	public Range cells(int ronIndex, int columnIndex)
			throws SymphonyException {
		XRange xrange = null;
		try {
			xrange = this.xsheet.Cells(ronIndex, columnIndex);

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(xrange);

	}

	
	public Range columns() {
		Range range = null;
		range = columns(0x10001);
		return range;
	}

	public Range columns(int index) throws SymphonyException {
		XRange xrange = null;
		try {
			xrange = this.xsheet.Columns(index);

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(xrange);
	}

	/**
	 * Defaults beforeOrAfter to true, as moveTo(Sheet) does.
	 */
	public void copyTo(Sheet pre) throws SymphonyException {
		copyTo(pre, true);

	}



	/**
	 * The target must implement UNOObject. The cast and queryInterface run before the try, so a
	 * target of another type raises ClassCastException rather than SymphonyException.
	 */
	public void copyTo(Sheet pre, boolean beforeOrAfter)
			throws SymphonyException {
		UNOObject unoobj = (UNOObject) pre;
		XSheet xsheetpre = (XSheet) UnoRuntime.queryInterface(
				XSheet.class, unoobj.getUNOObject());
		try {
			this.xsheet.CopyTo(xsheetpre, beforeOrAfter);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Both ranges are unwrapped to XRange the same way copyTo unwraps its sheet. The name and
	 * ranges go to DataPilotTableWizard, and the result is wrapped in DataPilotTableImpl.
	 */
	public DataPilotTable dataPilotTableWizard(String name, Range sourceData,
			Range dest) throws SymphonyException {
		UNOObject unoobj = (UNOObject) sourceData;
		XRange srcrange = (XRange) UnoRuntime.queryInterface(
				XRange.class, unoobj.getUNOObject());

		unoobj = (UNOObject) dest;
		XRange desrange = (XRange) UnoRuntime.queryInterface(
				XRange.class, unoobj.getUNOObject());

		XDataPilotTable xdpt = null;

		try {
			xdpt = this.xsheet.DataPilotTableWizard(name, srcrange, desrange);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new DataPilotTableImpl(xdpt);
	}

	/**
	 * If the property read throws, the error is logged and o stays null, and that null is still
	 * passed on to queryInterface and the wrapper. getDataPilotTables, getUsedRange, next and
	 * previous follow the same pattern.
	 */
	public ChartObjects getChartObjects() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("ChartObjects");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XChartObjects xchartobjects = (XChartObjects) UnoRuntime
				.queryInterface(XChartObjects.class, o);
		return new ChartObjectsImpl(xchartobjects);
	}

	public com.ibm.symphony.javaapi.Application getApplication() {
		return Application.getInstance();
	}

	public DataPilotTables getDataPilotTables() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("DataPilotTables");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XDataPilotTables xdatapilottables = (XDataPilotTables) UnoRuntime
				.queryInterface(XDataPilotTables.class, o);
		return new DataPilotTablesImpl(
				xdatapilottables);
	}

	/**
	 * Returns 0 when the Index property cannot be read.
	 */
	public int getIndex() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		int index = 0;
		try {
			index = (Integer) xset.getPropertyValue("Index");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return index;
	}

	/**
	 * Returns null when the Name property cannot be read.
	 */
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		String sheetname = null;
		try {
			sheetname = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return sheetname;
	}

	public Range getUsedRange() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("UsedRange");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XRange xrange = (XRange) UnoRuntime.queryInterface(
				XRange.class, o);
		return new RangeImpl(xrange);
	}

	/**
	 * The importCSVFile overloads chain down to the five-argument form, each one filling in the
	 * trailing arguments it lacks: separator ",", delimiter a double quote, firstLine 1,
	 * importMode 1. For example, importCSVFile("a.csv", ";") ends as ImportCsvFile("a.csv", ";",
	 * "\"", 1, 1).
	 */
	public void importCSVFile(String FileName) throws SymphonyException {
		importCSVFile(FileName, ",", "\"", 1, 1);

	}

	public void importCSVFile(String FileName, String fieldSeperator)
			throws SymphonyException {
		importCSVFile(FileName, fieldSeperator, "\"", 1, 1);

	}

	public void importCSVFile(String FileName, String fieldSeperator,
			String Delimiter) throws SymphonyException {
		importCSVFile(FileName, fieldSeperator, Delimiter, 1, 1);

	}

	public void importCSVFile(String FileName, String fieldSeperator,
			String Delimiter, int firstLine) throws SymphonyException {
		importCSVFile(FileName, fieldSeperator, Delimiter, firstLine, 1);

	}

	public void importCSVFile(String FileName, String fieldSeperator,
			String Delimiter, int firstLine, int importMode)
			throws SymphonyException {
		try {
			this.xsheet.ImportCsvFile(FileName, fieldSeperator, Delimiter,
					firstLine, importMode);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * The importFile overloads chain the same way, defaulting firstLine and importMode to 1.
	 */
	public void importFile(String fileName, String SheetName)
			throws SymphonyException {
		importFile(fileName, SheetName, 1, 1);
	}

	public void importFile(String fileName, String SheetName, int firstLine)
			throws SymphonyException {
		importFile(fileName, SheetName, firstLine, 1);

	}

	public void importFile(String fileName, String SheetName, int firstLine,
			int importMode) throws SymphonyException {
		try {
			this.xsheet.ImportFile(fileName, SheetName, firstLine, importMode);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Returns false when the property cannot be read, the same value as an unprotected sheet;
	 * isVisible and hasFrozen also fall back to false.
	 */
	public boolean isProtected() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Protected");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public boolean isVisible() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Visible");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void moveTo(Sheet sheet) throws SymphonyException {
		moveTo(sheet, true);

	}

	/**
	 * Unwraps the target sheet exactly as copyTo does, with the same ClassCastException raised
	 * before the try.
	 */
	public void moveTo(Sheet sheet, boolean beforeOrAfter)
			throws SymphonyException {
		UNOObject unoobj = (UNOObject) sheet;
		XSheet xsheetin = (XSheet) UnoRuntime.queryInterface(
				XSheet.class, unoobj.getUNOObject());
		try {
			this.xsheet.MoveTo(xsheetin, beforeOrAfter);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Builds a new SheetImpl on every call, so two calls return distinct wrapper objects.
	 */
	public Sheet next() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("Next");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XSheet xsheet = (XSheet)UnoRuntime.queryInterface(
				XSheet.class, o);
		return new SheetImpl(xsheet);
	}

	public Sheet previous() {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("Previous");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XSheet xsheet = (XSheet)UnoRuntime.queryInterface(
				XSheet.class, o);
		return new SheetImpl(xsheet);
	}

	public void print() {
		try {
			this.xsheet.Print();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		} 
	}

	/**
	 * Passes an empty string to protect(String); unProtect() does the same with unProtect(String).
	 */
	public void protect() {
		protect("");

	}

	/**
	 * The password goes unchanged to XSheet.Protect. Only IllegalArgumentException is caught, and
	 * it is logged.
	 */
	public void protect(String password) {
		try {
			xsheet.Protect(password);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Passes the address string with null as the second argument to XSheet.Range.
	 */
	public Range range(String range) throws SymphonyException {
		XRange xrange = null;
		try {
			xrange = xsheet.Range(range, null);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(xrange);
	}

	/**
	 * Both ranges are unwrapped through UNOObjectUtil.getInternal before the try, so any failure
	 * there is not converted to SymphonyException. The two XRange objects then go to the two-range
	 * form of XSheet.Range.
	 */
	public Range range(Range range1, Range range2) throws SymphonyException {
		XRange xrange1 = (com.ibm.symphony.uno.spreadsheet.XRange)UNOObjectUtil.getInternal(com.ibm.symphony.uno.spreadsheet.XRange.class, range1) ;
		XRange xrange2 = (com.ibm.symphony.uno.spreadsheet.XRange)UNOObjectUtil.getInternal(com.ibm.symphony.uno.spreadsheet.XRange.class, range2) ;
		XRange xrange = null;

		try {
			xrange =xsheet.Range(xrange1,xrange2);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(xrange);
	}

	public void remove() {
		try {
			this.xsheet.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public Range rows() {
		Range range = null;
		range = rows(0x10001);
		return range;
	}

	public Range rows(int index) throws SymphonyException {
		XRange xrange = null;
		try {
			xrange = xsheet.Rows(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new RangeImpl(xrange);
	}

	/**
	 * Each of the four property-setting exceptions is logged, and the caller receives no signal
	 * that the rename failed; setVisible handles errors the same way.
	 */
	public void setName(String name) {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);

		try {
			xset.setPropertyValue("Name", name);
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

	public void unProtect() {
		unProtect("");

	}

	public void unProtect(String password) {
		try {
			xsheet.Unprotect(password);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public Object getUNOObject() {
		return xsheet;
	}

	/**
	 * The flag is boxed as a Boolean because setPropertyValue takes an Object.
	 */
	public void setVisible(boolean visible) {
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, this.xsheet);
		try {
			xset.setPropertyValue("Visible", new Boolean(visible));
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
	 * Unlike the property setters, structural edits (insert, delete, freeze) rethrow every failure
	 * as SymphonyException, passing their arguments to XSheet unchanged.
	 */
	public void deleteColumns(final int columnIndex, final int count, final boolean isAfter) {
		try{
			xsheet.DeleteColumns(columnIndex, count, isAfter);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void deleteRows(int rowIndex, int count, boolean isAfter) {
		try{
			xsheet.DeleteRows(rowIndex, count, isAfter);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void freezePosition(int rows, final int columns) {
		try{
			xsheet.FreezePosition(rows, columns);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * The property read runs inside a JobRunnable handed to JobUtil.runJob. The SelectedRange
	 * value is taken from the returned JobResult, queried for XRange and wrapped.
	 */
	public Range getSelectedRange() {
		JobResult rst = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,xsheet);
				return xset.getPropertyValue("SelectedRange");
			}
		}) ;	
		XRange xRange = (XRange)UnoRuntime.queryInterface(XRange.class, rst.getResult());
		return new RangeImpl(xRange);
	}

	public boolean hasFrozen() {
		boolean isFrozen = false;
		try{
			isFrozen = xsheet.HasFrozen();
		}catch(Exception e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return isFrozen;
	}

	public void insertColumns(int columnIndex, int count, boolean isAfter) {
		try{
			xsheet.InsertColumns(columnIndex, count, isAfter);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void insertRows(int rowIndex, int count, boolean isAfter) {
		try{
			xsheet.InsertRows(rowIndex, count, isAfter);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
}
