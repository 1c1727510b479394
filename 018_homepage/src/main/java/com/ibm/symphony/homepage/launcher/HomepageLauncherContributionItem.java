/*
 * Launcher menu item for the getting-started page, carrying one documentType attribute. The first
 * instance created while a LauncherManager exists installs a shared handler for the launch
 * command. getParameters passes documentType to that command as its only parameter. addAttribute
 * maps each XML attribute name to a public setter called by reflection, so a 'documentType'
 * attribute lands in setDocumentType.
 */
package com.ibm.symphony.homepage.launcher;

import com.ibm.rcp.jface.launcher.LauncherContributionItem;
import com.ibm.rcp.jface.launcher.LauncherItemParameter;
import com.ibm.rcp.jface.launcher.LauncherManager;
import com.ibm.rcp.jface.launcher.Param;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.Parameterization;

public class HomepageLauncherContributionItem extends LauncherContributionItem {

	private static Logger logger = Logger.getLogger(HomepageLauncherContributionItem.class.getPackage().getName());

	/**
	 * Key of the command parameter, and also the attribute name that addAttribute turns into
	 * setDocumentType.
	 */
	static String DOCUMENT_TYPE_KEY = "documentType";
	private String documentType = "";

	/**
	 * Static, so one handler serves every instance; while no LauncherManager exists it stays null
	 * and later constructors retry.
	 */
	private static IHandler gettingstartedLauncherItemHandler = null;

	/**
	 * Constructor. Creates <code>gettingstartedLauncherItemHandler</code> once and registers it
	 * as the launch command handler, if a <code>LauncherManager</code> is available.
	 */
	public HomepageLauncherContributionItem() {

		if (gettingstartedLauncherItemHandler == null) {
			LauncherManager lm = LauncherManager.getInstance();
			if (lm != null) {
				gettingstartedLauncherItemHandler = new HomepageLauncherItemHandler();
				lm.setCommandHandler(this.getClass().getName(), "GettingStartedLaunchCommand",
						"Command for launching stand alone editor getting started page",
						gettingstartedLauncherItemHandler);
			}
		}
	}

	/**
	 * Returns array of <code>Parameterization</code> objects.
	 * 
	 * @return <code>Parameterization</code> object array.
	 */
	public Parameterization[] getParameters() {
		Parameterization[] parameters = (Parameterization[]) null;

		String docType = getDocumentType();

		// documentType starts as an empty string, so a parameter is returned unless a setter
		// stored null, in which case the result is null.
		if (docType != null) {
			parameters = new Parameterization[1];
			LauncherItemParameter parameter = new LauncherItemParameter(DOCUMENT_TYPE_KEY, "Document Type attribute.");
			parameters[0] = new Parameterization(parameter, docType);
		}

		return parameters;

	}

	/**
	 * Set method for the documentType XML attribute.
	 */
	public void setDocumentType(String value) {
		documentType = value;
	}

	/**
	 * Get method for the documentType XML attribute.
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * setValue and getValue read and write the same field as the documentType accessors.
	 */
	public void setValue(String valueString) {
		documentType = valueString;
	}

	public String getValue() {
		return documentType;
	}

	public void addAttribute(Param param) {

		Method setter;

		Class[] argTypes = new Class[1];
		argTypes[0] = String.class;

		Object[] args = new Object[1];

		Class cl = this.getClass();

		String key = param.getName();

		int keyLength = key.length();

		// An empty name returns before any setter name is built.
		if (key.length() == 0) {
			return;
		}

		String methodName = "set";

		try {
			// Capitalizes the first letter: 'x' becomes 'setX' and 'documentType' becomes
			// 'setDocumentType'. Locale.US keeps the case mapping the same in every default
			// locale.
			if (keyLength == 1) {
				methodName = methodName + key.toUpperCase(Locale.US);
			} else {
				methodName = methodName + key.substring(0, 1).toUpperCase(Locale.US) + key.substring(1);
			}

			// getMethod finds only public methods taking one String. An attribute with no such
			// setter throws NoSuchMethodException, which is logged as a warning and otherwise
			// ignored.
			setter = cl.getMethod(methodName, argTypes);
			args[0] = param.getValue();
			setter.invoke(this, args);

		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}

	}

}
