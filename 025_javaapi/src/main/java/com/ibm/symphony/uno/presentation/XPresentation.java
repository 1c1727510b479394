package com.ibm.symphony.uno.presentation;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * A presentation document of the office core. Its XPropertySet gives UniqueID (the
 * RuntimeUID of the model), Component (the model), FullName, Name, Path, SaveFormat, Saved, Visible,
 * ActivePage, Pages, MasterPages and StyleFamilies.
 */
public interface XPresentation extends XInterface
{
	public abstract void ClosePresentation(boolean saveChanges, CallFrom callFrom);
	public abstract void ExportPDF(String fileName);
	public abstract void Print(int copies, String pages, boolean collate);
	public abstract void SaveAsPresentation(String fileName, String fileFormat, String password, CallFrom callFrom);
	public abstract void SavePresentation(CallFrom callFrom);
	public abstract void SetEditAreaVisible(boolean visible);
	public abstract void PlayScreen(int pageNumber) throws WrappedTargetException;
	public abstract void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("ClosePresentation", 0, 0),
		new MethodTypeInfo("ExportPDF", 1, 0),
		new MethodTypeInfo("Print", 2, 0),
		new MethodTypeInfo("SaveAsPresentation", 3, 0),
		new MethodTypeInfo("SavePresentation", 4, 0),
		new MethodTypeInfo("SetEditAreaVisible", 5, 0),
		new MethodTypeInfo("PlayScreen", 6, 0),
		new MethodTypeInfo("Export", 7, 0)
	};
}
