package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.common.SEditorDocument;
import com.ibm.symphony.ui.ui.UIMessage;

import java.net.URI;
import java.util.Map;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SpreadsheetDocument extends SEditorDocument {

	/**
	 * Number of new documents named since the last window closed, shared by all instances.
	 */
	private static int count = 0;//$NON-NLS-1$
	
	private String docType = null;
	
	//Reset the new document counter when the last window closes
	static
	{
		// Registered once at class load, so the workbench must already exist when this class is
		// first used.
		PlatformUI.getWorkbench().addWindowListener( new IWindowListener(){
			public void windowActivated(IWorkbenchWindow window) {
			}
			public void windowClosed(IWorkbenchWindow window) {
				// Restarts new-document numbering once at most one window remains.
				if(PlatformUI.getWorkbench().getWorkbenchWindowCount() <= 1)
				{
					count = 0;
				}
			}
			public void windowDeactivated(IWorkbenchWindow window) {
				
			}
			public void windowOpened(IWorkbenchWindow arg0) {
				
			}
		});
	}
	
	public SpreadsheetDocument(URI uri, Map info)
	{
		super(uri, info);
	}

	//Get the document type
	//
	//@return the type
	public String getType() {
		// An unset type reports as spreadsheet.
		if(docType == null)
			return "spreadsheet";
		return docType;
	}
	
	//Set the document type
	//
	//@param type the document type
	public void setType(String type)
	{
		docType = type;
	}
	
	//Get the default extension ID
	//
	//@return the default extension ID
	protected String getDefaultExtension() {
		return FileExtensionUtil.getDefaultExtIDByType("spreadsheet");
	}
	
	//Get the name prefix for a new document, numbered after the first one
	protected String getNewPrefixName()
	{
		// The first call gives the plain localized name, later ones append the count, e.g. the
		// third gives the name followed by " 3".
		++ count;
		if(count == 1)
			return UIMessage.getMessage("str.new.spreadsheet");
		else
			return new StringBuffer(String.valueOf(UIMessage.getMessage("str.new.spreadsheet"))).append(" ").append(count).toString();
	}
}
