package com.ibm.symphony.uno.document;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A text document of the office core. Its XPropertySet gives UniqueID (the RuntimeUID of
 * the model), Component (the model), FullName, Name, Path, SaveFormat, Saved, Visible, WordCount,
 * Content, Fields, StyleFamilies, PageStyles, Paragraphs, Sections, Tables, Selection, Bookmarks
 * and TextGraphics.
 */
public interface XDocument extends XInterface
{
	public abstract void CloseDocument(boolean saveChanges, CallFrom callFrom);
	public abstract void ExportPDF(String fileName);
	public abstract void Print(int copies, String pages, boolean collate);
	public abstract void SaveAsDocument(String fileName, String fileFormat, String password, CallFrom callFrom);
	public abstract void SaveDocument(CallFrom callFrom);
	public abstract void SetEditAreaVisible(boolean visible);
	public abstract void ReplaceAll(String what, String replacement, boolean matchCase);
	public abstract void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("CloseDocument", 0, 0),
		new MethodTypeInfo("ExportPDF", 1, 0),
		new MethodTypeInfo("Print", 2, 0),
		new MethodTypeInfo("SaveAsDocument", 3, 0),
		new MethodTypeInfo("SaveDocument", 4, 0),
		new MethodTypeInfo("SetEditAreaVisible", 5, 0),
		new MethodTypeInfo("ReplaceAll", 6, 0),
		new MethodTypeInfo("Export", 7, 0)
	};
}
