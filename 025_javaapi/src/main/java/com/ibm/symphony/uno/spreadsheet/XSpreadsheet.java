package com.ibm.symphony.uno.spreadsheet;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A spreadsheet document of the office core. Its XPropertySet gives UniqueID (the RuntimeUID
 * of the model), Component (the model), FullName, Name, Path, SaveFormat, Saved, Visible,
 * ActiveSheet (also written), Sheets, Names, TableStyles and StyleFamilies.
 */
public interface XSpreadsheet extends XInterface
{
	public abstract void CloseSpreadsheet(boolean saveChanges, CallFrom callFrom);
	public abstract void ExportPDF(String fileName);
	public abstract void Print(int copies, String pages, boolean collate);
	public abstract void SaveSpreadsheet(CallFrom callFrom);
	public abstract void SaveAsSpreadsheet(String fileName, String fileFormat, String password, CallFrom callFrom);
	public abstract void SetEditAreaVisible(boolean visible);
	public abstract void SyncDocument(boolean enable);
	public abstract void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("CloseSpreadsheet", 0, 0),
		new MethodTypeInfo("ExportPDF", 1, 0),
		new MethodTypeInfo("Print", 2, 0),
		new MethodTypeInfo("SaveSpreadsheet", 3, 0),
		new MethodTypeInfo("SaveAsSpreadsheet", 4, 0),
		new MethodTypeInfo("SetEditAreaVisible", 5, 0),
		new MethodTypeInfo("SyncDocument", 6, 0),
		new MethodTypeInfo("Export", 7, 0)
	};
}
