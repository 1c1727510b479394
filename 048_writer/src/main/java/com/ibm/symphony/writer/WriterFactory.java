/*
 * Builds Writer wrappers from generic UNO components by asking each component for its
 * XTextDocument interface and wrapping it in a WriterDocument. A component that is not a text
 * document yields null rather than an exception.
 */
package com.ibm.symphony.writer;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentFactory;
import com.sun.star.lang.XComponent;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;

/**
 * Writer document factory
 *
 */
public final class WriterFactory implements DocumentFactory
{
	public Document createDocument(XComponent xComponent)
	{
		try
		{
			XTextDocument xTextDocument = (XTextDocument) UnoRuntime.queryInterface(
					Class.forName("com.sun.star.text.XTextDocument"),
					xComponent);
			// queryInterface returns null when the component lacks the interface, and that null is
			// returned to the caller.
			return (xTextDocument != null ? new WriterDocument(xTextDocument) : null);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Document createDocument(XComponent xComponent, String docType)
	{
		try
		{
			XTextDocument xTextDocument = (XTextDocument) UnoRuntime.queryInterface(
					Class.forName("com.sun.star.text.XTextDocument"),
					xComponent);
			// Same as the one-argument form, except that docType is passed to the WriterDocument
			// constructor.
			return (xTextDocument != null ? new WriterDocument(xTextDocument, docType) : null);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
