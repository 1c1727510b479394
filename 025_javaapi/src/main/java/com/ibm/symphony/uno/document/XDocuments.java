/*
 * UNO interface over the open text documents. It creates a document from a template, wraps an
 * existing component, opens a file, fetches by 1-based index, and saves or closes all documents at
 * once. Calls that open, save or close take a CallFrom naming the caller.
 */
package com.ibm.symphony.uno.document;

import com.ibm.symphony.uno.CallFrom;
import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The open text documents; indexes start at 1. Its XPropertySet gives Count.
 */
public interface XDocuments extends XInterface
{
	public abstract XDocument AddDocument(String template, boolean asTemplate, boolean visible, CallFrom callFrom);
	/**
	 * Wraps a component that is already loaded instead of opening a file.
	 */
	public abstract XDocument AttachToDocument(XComponent component);
	public abstract void CloseDocuments(boolean saveChanges, CallFrom callFrom);
	public abstract XDocument Item(int index);
	public abstract XDocument OpenDocument(String fileName, boolean visible, String password, CallFrom callFrom);
	public abstract void SaveDocuments(CallFrom callFrom);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddDocument", 0, 0),
		new MethodTypeInfo("AttachToDocument", 1, 0),
		new MethodTypeInfo("CloseDocuments", 2, 0),
		new MethodTypeInfo("Item", 3, 0),
		new MethodTypeInfo("OpenDocument", 4, 0),
		new MethodTypeInfo("SaveDocuments", 5, 0)
	};
}
