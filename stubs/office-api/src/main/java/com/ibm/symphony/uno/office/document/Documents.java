/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the open text documents.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XDocuments;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.Models;
import com.sun.star.lang.XComponent;

/**
 * The open text documents of the office.
 */
public class Documents extends Models implements XDocuments
{
	public Documents(Application application)
	{
		super(application, "com.sun.star.text.TextDocument", "private:factory/swriter", XDocument.class);
	}

	protected Model create(XComponent component)
	{
		return new Document(application, component);
	}

	public XDocument AddDocument(String template, boolean asTemplate, boolean visible, CallFrom callFrom)
	{
		return (XDocument) add(template, asTemplate, visible);
	}

	public XDocument AttachToDocument(XComponent component)
	{
		return (XDocument) attach(component);
	}

	public void CloseDocuments(boolean saveChanges, CallFrom callFrom)
	{
		closeAll(saveChanges);
	}

	public XDocument Item(int index)
	{
		return (XDocument) item(index);
	}

	public XDocument OpenDocument(String fileName, boolean visible, String password, CallFrom callFrom)
	{
		return (XDocument) open(fileName, visible, false, password);
	}

	public void SaveDocuments(CallFrom callFrom)
	{
		saveAll();
	}
}
