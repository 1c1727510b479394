/*
 * Stands in for the vendor content registry's e-mail action: writes a mail to the recognised
 * address with the desktop's mail program.
 */
package com.ibm.rcp.content.actions;

import com.ibm.rcp.content.IDocumentContent;

import org.eclipse.swt.program.Program;

public class MailToAction implements IContentAction
{
	public void run(IDocumentContent content)
	{
		Program.launch("mailto:" + content.getText()); //$NON-NLS-1$
	}
}
