/*
 * Wraps a UNO text document as an AbstractDocument: each constructor queries the given text
 * document for its XComponent interface to pass to the superclass, then keeps the typed reference.
 */
package com.ibm.symphony.writer;

import com.ibm.symphony.internal.document.AbstractDocument;
import com.sun.star.lang.XComponent;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;

/**
 * Wrapper class for Writer Document
 *
 */
public class WriterDocument extends AbstractDocument
{
	/**
	 * Typed handle kept alongside the XComponent given to the superclass.
	 */
	private XTextDocument xTextDocument;

	public WriterDocument(XTextDocument xTextDocument) throws ClassNotFoundException
	{
		super(toXComponent(xTextDocument));
		this.xTextDocument = xTextDocument;
	}

	public WriterDocument(XTextDocument xTextDocument, String docType) throws ClassNotFoundException
	{
		super(toXComponent(xTextDocument), docType);
		this.xTextDocument = xTextDocument;
	}

	private static XComponent toXComponent(XTextDocument xTextDocument)
	{
		try
		{
			return (XComponent) UnoRuntime.queryInterface(
					Class.forName("com.sun.star.lang.XComponent"),
					xTextDocument);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an unchecked Error so this helper can run inside a super(...) call.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
