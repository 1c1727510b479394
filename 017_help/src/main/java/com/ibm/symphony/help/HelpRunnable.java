/*
 * Turns an office help URL into a page path inside this help plugin and shows that page with the
 * Eclipse workbench help system. The constructor parses the URL at once into the module and file
 * fields, so run only joins the plugin name with the stored file name.
 */
package com.ibm.symphony.help;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class HelpRunnable implements Runnable {
	private String helpURL;
	private String fileName;
	private String moduleName;
	private final String HelpURLPrefix = "vnd.sun.star.help://"; //$NON-NLS-1$
	private final String PluginName = "com.ibm.symphony.help";
	private final String WriterStartPage = "text/swriter/main0000.html"; //$NON-NLS-1$
	private final String PresentationStartPage = "text/simpress/main0000.html"; //$NON-NLS-1$
	private final String SpreadsheetStartPage = "text/scalc/main0000.html"; //$NON-NLS-1$
	private final String BasicStartPage = "text/sbasic/shared/main0601.html"; //$NON-NLS-1$
	private final String CommonStartPage = "text/shared/guide/main.html"; //$NON-NLS-1$
	private final String ChartStartPage = "text/schart/main0000.html"; //$NON-NLS-1$
	private final String ErrorStartPage = "text/main.html"; //$NON-NLS-1$
	private final String WRITER = "swriter"; //$NON-NLS-1$
	private final String SPREADSHEET = "scalc"; //$NON-NLS-1$
	private final String PRESENTATION = "simpress"; //$NON-NLS-1$
	private final String SBASIC = "sbasic"; //$NON-NLS-1$
	private final String CHART = "schart"; //$NON-NLS-1$
	private final String COMMON = "shared"; //$NON-NLS-1$;
	public HelpRunnable(String helpURL) {
		this.helpURL = helpURL;
		parse();
	}
	public void run() {
		IWorkbenchHelpSystem system = PlatformUI.getWorkbench().getHelpSystem();
		// Joins the plugin name and file, e.g. /com.ibm.symphony.help/text/scalc/main0000.html.
		system.displayHelpResource("/"+PluginName+"/"+fileName);
	}
	
	// Maps the office help URL to a page path inside the help plugin
	private void parse() {
		int iStart = helpURL.indexOf(HelpURLPrefix);
		if (iStart >= 0) {
			int iEnd = helpURL.indexOf("/", HelpURLPrefix.length());
			if (iEnd >= 0) {
				moduleName = helpURL.substring(HelpURLPrefix.length(), iEnd);
			} else {
				moduleName = "";
			}
		}
		iStart = helpURL.indexOf("text/");
		if (iStart >= 0) {
			fileName = helpURL.substring(iStart);
			// Every xhp becomes html, so text/a.xhp becomes text/a.html.
			fileName = fileName.replaceAll("xhp", "html");
		} else{
			iStart = helpURL.indexOf("start");
			if(iStart >=0){
				if(moduleName.equals(WRITER)){
					fileName = WriterStartPage;
				}else if(moduleName.equals(SPREADSHEET)){
					fileName = SpreadsheetStartPage;
				}else if(moduleName.equals(PRESENTATION)){
					fileName = PresentationStartPage;
				}else if(moduleName.equals(CHART)){
					fileName = ChartStartPage;
				}else if(moduleName.equals(SBASIC)){
					fileName = BasicStartPage;
				}else{
					fileName = CommonStartPage;
				}
			}else{
				// Neither text/ nor start was found, so the general page is used.
				fileName = ErrorStartPage;
			}
		}
	}
}
