package com.ibm.symphony.example;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.SymphonyUI;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;

/**
 * What a plug-in does with the Java API once the program has started: it creates a text
 * document, writes text, saves it as the file named by the system property
 * com.ibm.symphony.example.file, and adds an item to the File menu. Each result is logged.
 */
public class ApiExample implements IStartup {

	private static final Logger logger = Logger.getLogger(ApiExample.class.getPackage().getName());

	public void earlyStartup() {
		try {
			Document document = Application.getInstance().getDocuments().addDocument("", false, true); //$NON-NLS-1$
			document.getContent().setText("Written through the Java API"); //$NON-NLS-1$
			logger.info("Text document created: " + document.getContent().getText()); //$NON-NLS-1$
			String file = System.getProperty("com.ibm.symphony.example.file"); //$NON-NLS-1$
			if (file != null) {
				document.saveAs(new File(file).toURI().toString());
				logger.info("Saved as " + file + ": " + new File(file).exists()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (RuntimeException e) {
			logger.log(Level.WARNING, "The document could not be made", e); //$NON-NLS-1$
		}
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				try {
					Menu menu = SymphonyUI.getMenus().getMenu("file"); //$NON-NLS-1$
					MenuItem item = menu.getMenuItems().addMenuItem("com.ibm.symphony.example.saveCopy", //$NON-NLS-1$
							"Save a Copy As...", "com.ibm.symphony.file.saveas", SWT.PUSH, null); //$NON-NLS-1$ //$NON-NLS-2$
					logger.info("Menu item added to " + menu.getText() + ": " + item.getText()); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (RuntimeException e) {
					logger.log(Level.WARNING, "The menu item could not be added", e); //$NON-NLS-1$
				}
			}
		});
	}
}
