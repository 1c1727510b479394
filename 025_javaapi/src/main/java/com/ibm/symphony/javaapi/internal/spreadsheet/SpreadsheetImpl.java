/*
 * Wraps one UNO XSpreadsheet document handle behind the Spreadsheet interface. Simple attributes
 * and child collections are read from the handle's XPropertySet by property name. When a read
 * fails, the warning is logged and the getter returns null, false, or a wrapper around whatever
 * the query yields. Operations with side effects (close, save, save-as, print, export, PDF export,
 * sync) are each wrapped in a JobRunnable and handed to JobUtil.runJob with a job name, and all
 * but syncDocument are synchronized on this instance. The shorter overloads and the generic save,
 * saveAs, close and export methods fill in defaults and delegate to these.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.StyleFamilies;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.StyleFamiliesImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.event.DocumentEventListeners;
import com.ibm.symphony.javaapi.spreadsheet.Names;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.javaapi.spreadsheet.Sheets;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.TableStyles;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.XStyleFamilies;
import com.ibm.symphony.uno.spreadsheet.XNames;
import com.ibm.symphony.uno.spreadsheet.XSheet;
import com.ibm.symphony.uno.spreadsheet.XSheets;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.ibm.symphony.uno.spreadsheet.XTableStyles;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SpreadsheetImpl implements Spreadsheet {

	/**
	 * One logger named after the package, used for every warning logged when a property read or
	 * write fails.
	 */
	private static Logger logger = Logger.getLogger(SpreadsheetImpl.class.getPackage().getName());

	/**
	 * The UNO handle that every method reads from or calls; set once by the constructor.
	 */
	private XSpreadsheet xspreadsheet = null;
	/**
	 * Cached result of getUniqueID; it stays null if the UniqueID read failed, so the next
	 * getUniqueID call retries.
	 */
	private String uniqueId;
	/**
	 * Created on the first getEventListeners call and reused afterwards.
	 */
	private EventListeners listeners;

	public SpreadsheetImpl(XSpreadsheet xssheet) {
		xspreadsheet = xssheet;
		// uniqueId is still null at this point, so this call fetches the id from the handle and
		// caches it at construction.
		uniqueId = getUniqueID();
	}

	@Override
	public Sheet getActiveSheet() {
		// The ActiveSheet read runs inside JobUtil.runJob; its result is taken from the JobResult,
		// queried for XSheet and wrapped in a new SheetImpl on every call.
		JobResult rst = JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
						XPropertySet.class, xspreadsheet);
				return xset.getPropertyValue("ActiveSheet");
			}
		});
		XSheet xsheet = (XSheet) UnoRuntime.queryInterface(XSheet.class,
				rst.getResult());
		return new SheetImpl(xsheet);
	}

	@Override
	public void setActiveSheet(Sheet sheet) {
		// The sheet must implement UNOObject or this cast throws ClassCastException; the property
		// is set to its underlying UNO object, not to the wrapper.
		UNOObject unoobj = (UNOObject) sheet;
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		// The write goes straight to the handle, not through JobUtil.runJob; any of the four UNO
		// exceptions is logged and swallowed, so the caller gets no signal that the active sheet
		// did not change.
		try {
			xset.setPropertyValue("ActiveSheet", unoobj.getUNOObject());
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

	@Override
	public Application getApplication() {
		return null;
	}

	@Override
	public String getFullName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		// Stays null when the FullName property cannot be read; getName and getPath follow the
		// same pattern for their properties.
		String sheetname = null;
		try {
			sheetname = xset.getPropertyValue("FullName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return sheetname;
	}

	@Override
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		String name = null;
		try {
			name = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return name;
	}

	@Override
	public String getPath() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		String path = null;
		try {
			path = xset.getPropertyValue("Path").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return path;

	}

	@Override
	public boolean isSaved() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		// Defaults to false, which is also what callers get when the Saved property read fails.
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Saved");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public Sheets getSheets() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		// If the Sheets read fails, o stays null and is still passed to queryInterface and
		// wrapped, so a SheetsImpl is returned either way; getStyleFamilies, getNames and
		// getTableStyles behave the same.
		Object o = null;
		try {
			o = xset.getPropertyValue("Sheets");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XSheets xsheets = (XSheets) UnoRuntime.queryInterface(XSheets.class, o);
		return new SheetsImpl(xsheets);
	}

	@Override
	public String getUniqueID() {
		// Only the first successful read is kept; later calls return the cached string without
		// touching the handle.
		if (uniqueId == null) {
			XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, xspreadsheet);
			try {
				uniqueId = xset.getPropertyValue("UniqueID").toString();
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
		return uniqueId;
	}

	@Override
	public boolean isVisible() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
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

	@Override
	public StyleFamilies getStyleFamilies() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("StyleFamilies");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XStyleFamilies xsfs = (XStyleFamilies) UnoRuntime.queryInterface(
				XStyleFamilies.class, o);
		return new StyleFamiliesImpl(xsfs);
	}

	@Override
	public synchronized void closeSpreadsheet(final boolean saveChange) {
		// Tags the call with CallFrom.JavaClient and runs it as the job named closespreadsheet;
		// close(boolean) also ends up here.
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.CloseSpreadsheet(saveChange, CallFrom.JavaClient);
				return null;
			}
		}, "closespreadsheet");
	}

	@Override
	public synchronized void exportPDF(final String fileName)
			throws SymphonyException {
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.ExportPDF(fileName);
				return null;
			}
		}, "exportPDF");
	}

	@Override
	public void print() {
		// Defaults are one copy, the "all pages" page string and collation on, so print(3) becomes
		// print(3, "all pages", true).
		print(1, "all pages", true);
	}

	@Override
	public void print(int Copies) {
		print(Copies, "all pages", true);
	}

	@Override
	public void print(int Copies, String Pages) {
		print(Copies, Pages, true);
	}

	@Override
	public synchronized void print(final int Copies, final String Pages,
			final boolean Collate) {
		// Every print overload ends here, and synchronization keeps two print calls on the same
		// instance from running this method at once; Pages is passed to the handle unchanged.
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.Print(Copies, Pages, Collate);
				return null;
			}
		}, "print");
	}

	@Override
	public synchronized void saveSpreadsheet() {
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.SaveSpreadsheet(CallFrom.JavaClient);
				return null;
			}
		}, "saveSpreadsheet");
	}

	@Override
	public void saveAsSpreadsheet(final String FileName, final String FileFormat)
			throws SymphonyException {
		// The two-argument form passes an empty password.
		saveAsSpreadsheet(FileName, FileFormat, "");
	}

	@Override
	public synchronized void saveAsSpreadsheet(final String FileName,
			final String FileFormat, final String password)
			throws SymphonyException {
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.SaveAsSpreadsheet(FileName, FileFormat, password,
						CallFrom.JavaClient);
				return null;
			}
		}, "saveAsSpreadsheet");
	}

	@Override
	public void setEditAreaVisible(boolean Visible) {
		// Any exception from the handle is logged as a warning and not rethrown.
		try {
			xspreadsheet.SetEditAreaVisible(Visible);
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	@Override
	public Names getNames() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("Names");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XNames xnames = (XNames) UnoRuntime.queryInterface(XNames.class, o);
		return new NamesImpl(xnames);
	}

	@Override
	public TableStyles getTableStyles() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("TableStyles");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTableStyles xtablestyles = (XTableStyles) UnoRuntime.queryInterface(
				XTableStyles.class, o);
		return new TableStylesImpl(xtablestyles);
	}

	@Override
	public String getSaveFormat() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		// Returns null when the SaveFormat property cannot be read; saveAs(String) and
		// export(String) treat that the same as an empty format.
		String sFromat = null;
		try {
			sFromat = ((String) xset.getPropertyValue("SaveFormat")).toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return sFromat;
	}

	/**
	 * Returns the document's Component property as an XComponent; on a failed read o stays null
	 * before the query.
	 */
	public XComponent getXComponent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xspreadsheet);
		Object o = null;
		try {
			o = xset.getPropertyValue("Component");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XComponent component = (XComponent) UnoRuntime.queryInterface(
				XComponent.class, o);
		return component;
	}

	@Override
	public void close(boolean isSave) {
		closeSpreadsheet(isSave);
	}

	@Override
	public int getType() {
		return Constant.SPREADSHEET_TYPE;
	}

	@Override
	public void save() {
		saveSpreadsheet();
	}

	@Override
	public void saveAs(String fileName) {
		// Falls back to "OpenDoc SpreadSheet 1.0" when the document reports a null or empty
		// format; otherwise getSaveFormat is read a second time and that value is used, and the
		// file is saved without a password.
		String format = getSaveFormat();
		format = (format == null || format.length() == 0) ? "OpenDoc SpreadSheet 1.0"
				: getSaveFormat();

		saveAsSpreadsheet(fileName, format);
	}

	@Override
	public void saveAs(String fileName, String saveFormat) {
		saveAs(fileName, saveFormat, "");
	}

	@Override
	public void saveAs(String fileName, String saveFormat, String password) {
		saveAsSpreadsheet(fileName, saveFormat, password);
	}

	@Override
	public EventListeners getEventListeners() {
		// Built on first use with this document as its source; later calls return the same
		// DocumentEventListeners.
		if (listeners == null)
			listeners = new DocumentEventListeners(this);
		return listeners;
	}

	@Override
	public void syncDocument(final boolean isEnable) {
		// Unlike the other job-wrapped operations here, this method is not synchronized; isEnable
		// is forwarded to SyncDocument unchanged.
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.SyncDocument(isEnable);
				return null;
			}
		}, "syncDocument");
	}

	@Override
	public void export(String fileName) {
		// Uses the same default as saveAs(String): a null or empty save format becomes "OpenDoc
		// SpreadSheet 1.0", and the two-argument export then adds empty filter options.
		String format = getSaveFormat();
		format = (format == null || format.length() == 0) ? "OpenDoc SpreadSheet 1.0"
				: getSaveFormat();

		export(fileName, format);
	}

	@Override
	public void export(String fileName, String fileFormat)
			throws SymphonyException {
		// Empty filter options are passed through to the three-argument form.
		export(fileName, fileFormat, "");
	}

	@Override
	public synchronized void export(final String fileName,
			final String fileFormat, final String filterOptions)
			throws SymphonyException {
		// All export overloads end here; the call is tagged CallFrom.JavaClient and runs as the
		// job named ExportSpreadsheet.
		JobUtil.runJob(new JobRunnable() {
			@Override
			public Object run() throws Exception {
				xspreadsheet.Export(fileName, fileFormat, filterOptions,
						CallFrom.JavaClient);
				return null;
			}
		}, "ExportSpreadsheet");
	}

}
