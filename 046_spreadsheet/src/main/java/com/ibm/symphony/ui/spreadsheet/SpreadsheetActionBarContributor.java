package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.views.ActionBarContributor;

//SpreadsheetActionBarConributor. This class contributes menus, toolbars and contextual menus to Spreadsheet viewer
public class SpreadsheetActionBarContributor extends ActionBarContributor {

	//Get all contributed menus by default contributor and preferenced global contributors
	//
	@Override
	public String[] getMenuExtensions() {
		// The default spreadsheet menus are used only when none are returned; an empty array is
		// returned as is.
		String[] ret = null;
		String[] real = getRealMenuExtensions();
		if ( real==null ){
			ret = new String[]{"com.ibm.symphony.ui.spreadsheet.spreadsheetMenus"};
		} else {
			ret = real;
		}
		return ret;
	}


}
