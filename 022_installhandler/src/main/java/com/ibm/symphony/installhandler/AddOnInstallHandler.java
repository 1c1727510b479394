/*
 * On Windows only, configuring the feature asks WindowsRegisterHelper to delete desktop entries
 * matching two launcher targets. Unconfiguring deletes the NotesSODCPreLoad value from the Run key
 * under both the current-user and local-machine hives. On any other OS both callbacks only log
 * their entry and exit.
 */
package com.ibm.symphony.installhandler;

import com.ibm.symphony.fileassociation.w32.WindowsRegisterHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;

public class AddOnInstallHandler extends BaseInstallHandler {

	private static final String CLAZZ = AddOnInstallHandler.class.getName();

	private static Logger logger = Logger
			.getLogger("com.ibm.symphony.installhandler");

	/**
	 * Short 8.3 and long spellings of the same relative launcher path; each is passed in turn as a
	 * deletion target.
	 */
	private static final String LNK_TARGET = "\\FRAMEW~1\\rcp\\RCPLAU~1.EXE";
	private static final String LNK_TARGET2 = "\\framework\\rcp\\rcplauncher.exe";

	public AddOnInstallHandler() {
		super();
	}

	public void completeConfigure() throws CoreException {
		
		logger.entering(CLAZZ, "completeConfigure");
		if ("win32".equals(Platform.getOS())){
			String commmand = null;
			// Both deletions share one try block, so if the first throws, the second is skipped
			// and only the failure is logged.
			try {
				WindowsRegisterHelper.getInstance().deleteDeskTopByTarget(LNK_TARGET);
				WindowsRegisterHelper.getInstance().deleteDeskTopByTarget(LNK_TARGET2);
			} catch (Exception e) {
				logger.logp(Level.SEVERE, CLAZZ, "completeConfigure",
						"Can't delete desktop shortcut " + commmand, e);
			} 
		}
		logger.exiting(CLAZZ, "completeConfigure");
	}

	public void completeUnconfigure() throws CoreException {

		logger.entering(CLAZZ, "completeUnconfigure");
		if ("win32".equals(Platform.getOS())){
			WindowsRegisterHelper.getInstance().deleteValue(
					WindowsRegisterHelper.HKEY_CURRENT_USER,
					"Software\\Microsoft\\Windows\\CurrentVersion\\Run",
					"NotesSODCPreLoad");
			WindowsRegisterHelper.getInstance().deleteValue(
					WindowsRegisterHelper.HKEY_LOCAL_MACHINE,
					"Software\\Microsoft\\Windows\\CurrentVersion\\Run",
					"NotesSODCPreLoad");
		}
		logger.exiting(CLAZZ, "completeUnconfigure");
	}
}
