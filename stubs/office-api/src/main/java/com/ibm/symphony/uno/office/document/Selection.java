/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the selection in the view
 * of a text document.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XSelection;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextViewCursorSupplier;

/**
 * The selection of the view of a text document: the view cursor. Cut, copy and paste are the
 * office's own commands.
 */
public class Selection extends UnoObject implements XSelection
{
	private final Model owner;

	public Selection(Model owner)
	{
		this.owner = owner;
	}

	private XTextCursor getCursor()
	{
		return qi(XTextViewCursorSupplier.class, owner.getController()).getViewCursor();
	}

	public void Copy()
	{
		owner.dispatch(".uno:Copy");
	}

	public void Cut()
	{
		owner.dispatch(".uno:Cut");
	}

	public void Paste()
	{
		owner.dispatch(".uno:Paste");
	}

	/** Selects from the start of one range to the end of another. */
	public void SetRange(com.ibm.symphony.uno.document.XTextRange startRange,
			com.ibm.symphony.uno.document.XTextRange endRange) throws IllegalArgumentException
	{
		XTextCursor cursor = getCursor();
		cursor.gotoRange(TextRange.range(startRange).getStart(), false);
		cursor.gotoRange(TextRange.range(endRange).getEnd(), true);
	}

	/** Replaces the selection by a link showing the text. */
	public void InsertHyperLink(String displayText, String url)
	{
		XTextCursor cursor = getCursor();
		cursor.setString(displayText);
		setValue(cursor, "HyperLinkURL", url);
	}

	protected Object get(String name) throws Exception
	{
		if (!"Range".equals(name))
			throw new UnknownPropertyException(name);
		XTextCursor cursor = getCursor();
		return new TextRange(owner, cursor.getText().createTextCursorByRange(cursor));
	}
}
