package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.ui.UIMessage;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.ui.views.SEditorAbstractView;

//Spreadsheet view class
public class CalcView extends SEditorAbstractView {
	
	//The ID of the view
	public final static String ID = "com.ibm.symphony.ui.spreadsheet";

	//Create action bar contributor
	//
	@Override
	protected ActionBarContributor createActionBarContributor() {
		return new SpreadsheetActionBarContributor();
	}

	//set part name that will be shown on the tab
	//
	//@param partName the default part name
	public void setPartName(String partName)
	{
		//type text, it will be shown on the title
		String typeText = UIMessage.getMessage("title.type.spreadsheet");
		// Appends the localized type, e.g. "Report" becomes "Report - " plus the type text; a null
		// name shows as "null".
		super.setPartName(new StringBuffer(String.valueOf(partName)).append(" - ").append(typeText).toString());
	}
}
