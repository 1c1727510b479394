/*
 * Parses the PropertyValue array a dispatch client sends into typed menu request settings that are
 * read through getters. Names are matched case-insensitively; unknown names, null entries and null
 * names are skipped, and a name given twice keeps its last value. Fields not supplied keep their
 * defaults: empty strings, visible, enabled and global true, scope 1 and style 8.
 */
package com.ibm.symphony.uno.impl;

import com.ibm.symphony.uno.XMenu;
import com.ibm.symphony.uno.XMenuItem;
import com.sun.star.beans.PropertyValue;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RequestParameters {

	private static Logger logger = Logger.getLogger(RequestParameters.class
			.getPackage().getName());
	// these are the id to identify the menu/menu item
	private String id = "";
	private String uniqueId = "";
	private String beforeId = "";
	private String text = ""; // this will be used to set the label of the menu
	// item
	private String macroId = "";
	private boolean visible = true;
	private boolean enable = true;
	private boolean global = true;
	private short scope = 1; // 1 for the document type, 0 for
	// the active viewer,
	// 2 for application.
	private int style = 8;
	/**
	 * Either or both of these are set from a "menuobject" entry, depending on which interfaces the
	 * UNO object supports; both stay null otherwise.
	 */
	private XMenu xMenu = null;
	private XMenuItem xMenuItem = null;

	/*
	 * This class parses the parameters passed by the client.
	 */

	public RequestParameters(PropertyValue[] propertyValues) {
		// One try block covers the whole loop, so a value of an unexpected type, such as a String
		// under "visible", throws a ClassCastException that is logged; later entries are then not
		// read and keep their defaults.
		try {
			if (!(propertyValues == null) && propertyValues.length > 0) {
				int size = propertyValues.length;
				for (int index = 0; index < size; index++) {
					PropertyValue propertyValue = propertyValues[index];
					if (!(propertyValue == null)) {
						if (!(propertyValue.Name == null)) {
							if (propertyValue.Name.equalsIgnoreCase("id")) {
								// A null Value is accepted for the string fields and leaves the
								// field null rather than empty.
								id = (String) propertyValue.Value;
							} else if (propertyValue.Name
									.equalsIgnoreCase("uniqueId")) {
								uniqueId = (String) propertyValue.Value;
							} else if (propertyValue.Name
									.equalsIgnoreCase("beforeId")) {
								beforeId = (String) propertyValue.Value;
							} else if (propertyValue.Name
									.equalsIgnoreCase("text")) {
								text = (String) propertyValue.Value;
							} else if (propertyValue.Name
									.equalsIgnoreCase("macroId")) {
								macroId = (String) propertyValue.Value;
							} else if (propertyValue.Name
									.equalsIgnoreCase("visible")) {
								// Boolean, Short and Integer values are unboxed, so a null Value
								// here throws a NullPointerException that ends parsing the same
								// way a wrong type does.
								visible = ((Boolean) propertyValue.Value)
										.booleanValue();
							} else if (propertyValue.Name
									.equalsIgnoreCase("enable")) {
								enable = ((Boolean) propertyValue.Value)
										.booleanValue();
							} else if (propertyValue.Name
									.equalsIgnoreCase("global")) {
								global = ((Boolean) propertyValue.Value)
										.booleanValue();
							} else if (propertyValue.Name
									.equalsIgnoreCase("scope")) {
								scope = ((Short) propertyValue.Value)
										.shortValue();
							} else if (propertyValue.Name
									.equalsIgnoreCase("style")) {
								style = ((Integer) propertyValue.Value)
										.intValue();
							} else if (propertyValue.Name
									.equalsIgnoreCase("menuobject")) {
								// capture if it is a menu or menu item
								Object object = UnoRuntime.queryInterface(
										XMenu.class, propertyValue.Value);
								if (object instanceof XMenu)
									xMenu = (XMenu) object;
								object = UnoRuntime.queryInterface(
										XMenuItem.class, propertyValue.Value);
								if (object instanceof XMenuItem)
									xMenuItem = (XMenuItem) object;
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public String getId() {
		return id;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getBeforeId() {
		return beforeId;
	}

	public String getMacroId() {
		return macroId;
	}

	public String getText() {
		return text;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isGlobal() {
		return global;
	}

	public boolean isEnable() {
		return enable;
	}

	public short getScope() {
		return scope;
	}

	public int getStyle() {
		return style;
	}

	public XMenu getXMenu() {
		return xMenu;
	}

	public XMenuItem getXMenuItem() {
		return xMenuItem;
	}
}
