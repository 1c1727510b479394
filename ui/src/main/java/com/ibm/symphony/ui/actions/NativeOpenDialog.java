package com.ibm.symphony.ui.actions;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * The file dialog of the operating system, where the platform has one of its own (Mac OS X, in
 * the fragment of this bundle for it).
 */
public abstract class NativeOpenDialog {

	private static final Logger logger = Logger.getLogger(NativeOpenDialog.class.getPackage().getName());

	private static final String MAC_DIALOG = "com.ibm.symphony.ui.actions.MacNativeOpenDialog"; //$NON-NLS-1$

	/**
	 * @param style the SWT style of the dialog (SWT.OPEN)
	 * @return the chosen file, "" when none was chosen
	 */
	public abstract String openDialog(int style, String title, String startDirectory, String defaultFileName,
			String[] filterDescriptions, String[] filterExtensions);

	/**
	 * @return the native dialog of this platform, null where SWT's file dialog is used
	 */
	public static NativeOpenDialog getInstance() {
		if (!Platform.OS_MACOSX.equals(Platform.getOS()))
			return null;
		try {
			return (NativeOpenDialog) Class.forName(MAC_DIALOG).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage(), e);
			return null;
		} catch (LinkageError e) {
			logger.log(Level.WARNING, e.getMessage(), e);
			return null;
		}
	}
}
