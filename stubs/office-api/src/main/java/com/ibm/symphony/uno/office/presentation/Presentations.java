/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the open presentation
 * documents.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.presentation.XPresentations;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.Models;
import com.sun.star.lang.XComponent;

/**
 * The open presentation documents of the office.
 */
public class Presentations extends Models implements XPresentations
{
	public Presentations(Application application)
	{
		super(application, "com.sun.star.presentation.PresentationDocument", "private:factory/simpress", XPresentation.class);
	}

	protected Model create(XComponent component)
	{
		return new Presentation(application, component);
	}

	public XPresentation AddPresentation(String template, boolean asTemplate, boolean visible, CallFrom callFrom)
	{
		return (XPresentation) add(template, asTemplate, visible);
	}

	public XPresentation AttachToPresentation(XComponent component)
	{
		return (XPresentation) attach(component);
	}

	public void ClosePresentations(boolean saveChanges, CallFrom callFrom)
	{
		closeAll(saveChanges);
	}

	public XPresentation Item(int index)
	{
		return (XPresentation) item(index);
	}

	/** Opens a presentation to be shown, read-only or not. */
	public XPresentation OpenPresentation(String fileName, boolean readOnly, String password, CallFrom callFrom)
	{
		return (XPresentation) open(fileName, true, readOnly, password);
	}

	public void SavePresentations(CallFrom callFrom)
	{
		saveAll();
	}
}
