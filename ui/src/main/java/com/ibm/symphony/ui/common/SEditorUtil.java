package com.ibm.symphony.ui.common;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogs the product's plug-ins share.
 */
public class SEditorUtil {

	/**
	 * The save dialog for a copy of the file, offering its name and its extension.
	 * @return the chosen path; null when the user cancels
	 */
	public static String openSaveAsDialog(Shell shell, File file) {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		String name = file.getName();
		if (name.lastIndexOf('.') > 0)
			dialog.setFilterExtensions(new String[] { "*" + name.substring(name.lastIndexOf('.')) }); //$NON-NLS-1$
		dialog.setFileName(name);
		return dialog.open();
	}
}
