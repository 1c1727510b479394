/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a spreadsheet document.
 */
package com.ibm.symphony.uno.office.spreadsheet;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.frame.XController;
import com.sun.star.lang.XComponent;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.sheet.XSpreadsheetView;
import com.sun.star.sheet.XSpreadsheets;

/**
 * A spreadsheet document: its sheets, named ranges and table styles.
 */
public class Spreadsheet extends Model implements XSpreadsheet
{
	public Spreadsheet(Application application, XComponent component)
	{
		super(application, component);
	}

	protected String getPdfFilter()
	{
		return "calc_pdf_Export";
	}

	protected String getDefaultFormat()
	{
		return "OpenDoc SpreadSheet 1.0";
	}

	public void CloseSpreadsheet(boolean saveChanges, CallFrom callFrom)
	{
		close(saveChanges);
	}

	public void ExportPDF(String fileName)
	{
		exportPdf(fileName);
	}

	public void Print(int copies, String pages, boolean collate)
	{
		print(copies, pages, collate);
	}

	public void SaveSpreadsheet(CallFrom callFrom)
	{
		save();
	}

	public void SaveAsSpreadsheet(String fileName, String fileFormat, String password, CallFrom callFrom)
	{
		saveAs(fileName, fileFormat, password);
	}

	public void SetEditAreaVisible(boolean visible)
	{
		setEditAreaVisible(visible);
	}

	/** Lets the views follow the changes of the document, or holds them until enabled again. */
	public void SyncDocument(boolean enable)
	{
		if (!enable)
			model.lockControllers();
		else if (model.hasControllersLocked())
			model.unlockControllers();
	}

	public void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom)
	{
		export(fileName, fileFormat, filterOptions);
	}

	public XSpreadsheets getSheets()
	{
		return qi(XSpreadsheetDocument.class, model).getSheets();
	}

	/** A sheet name not in use: the prefix and a number. */
	public String getFreeName(String prefix)
	{
		XSpreadsheets sheets = getSheets();
		int n = 1;
		while (sheets.hasByName(prefix + n))
			n++;
		return prefix + n;
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "ActiveSheet":
			XController controller = model.getCurrentController();
			return controller == null ? null : new Sheet(this, qi(XSpreadsheetView.class, controller).getActiveSheet());
		case "Sheets":
			return new Sheets(this);
		case "Names":
			return new Names(this);
		case "TableStyles":
			return new TableStyles(this);
		default:
			return super.get(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		if (!"ActiveSheet".equals(name))
			throw new UnknownPropertyException(name);
		((Sheet) value).Activate();
	}
}
