/*
 * Reads and writes the office's Writer smart tag settings under SMARTTAG_PATH. The constructor
 * takes the service factory from the SuperODCPlugin connection and creates a configuration
 * provider from it. It then opens that node as an update view, or as a read-only view when
 * isReadOnly is true, and keeps it as xPropertySet. loadOptions copies four of the node's values
 * into a LiveTextOption, and saveOptions writes them back and commits, which only has effect on an
 * update view. Each configuration error is logged as a warning and the work goes on with the next
 * value.
 */
package com.ibm.symphony.livetext.services;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XChangesBatch;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LiveTextConfigItem {

	private static Logger logger = Logger.getLogger(LiveTextConfigItem.class
			.getPackage().getName());

	/**
	 * Handles are indexes into NAMES and are matched by the switch in loadOptions and saveOptions,
	 * so their values and the order of NAMES must stay in step.
	 */
	public static final int RECOGNIZE_SMARTTAGS_HANDLE = 0;
	public static final int LINE_COLOR_HANDLE = 1;
	public static final int LINE_STYLE_HANDLE = 2;
	public static final int UPDATE_HANDLE = 3;

	private static final String ConfigurationProviderService = "com.sun.star.configuration.ConfigurationProvider"; //$NON-NLS-1$

	private static final String ConfigurationUpdateAccess = "com.sun.star.configuration.ConfigurationUpdateAccess"; //$NON-NLS-1$

	private static final String ConfigurationAccess = "com.sun.star.configuration.ConfigurationAccess"; //$NON-NLS-1$

	private static final String NODE_PATH = "nodepath"; //$NON-NLS-1$

	public static final String RECOGNIZE_SMARTTAGS = "RecognizeSmartTags"; //$NON-NLS-1$

	public static final String EXCLUDE_TYPES = "ExcludedSmartTagTypes"; //$NON-NLS-1$

	public static final String LINE_COLOR = "MarkLineColor"; //$NON-NLS-1$

	public static final String LINE_STYLE = "MarkLineStyle"; //$NON-NLS-1$

	public static final String UPDATE = "UpdateSmartTag"; //$NON-NLS-1$

	public static final String LIVE_TEXT = "LiveText"; //$NON-NLS-1$

	public static final String SMARTTAG_PATH = "/org.openoffice.Office.Common/SmartTags/Writer"; //$NON-NLS-1$

	/**
	 * This order gives each setting its handle, so RecognizeSmartTags is 0 and UpdateSmartTag is
	 * 3.
	 */
	private String[] NAMES = { RECOGNIZE_SMARTTAGS, LINE_COLOR, LINE_STYLE,
			UPDATE };

	private XMultiServiceFactory serviceFactory;
	private XPropertySet xPropertySet;
	/**
	 * Set once in the constructor; it decides which view createConfigurationAccess opens and
	 * whether commit writes anything.
	 */
	private boolean isReadOnly;

	public LiveTextConfigItem() {
		this(false);
	}

	public LiveTextConfigItem(boolean isReadOnly) {
		XMultiServiceFactory factory = SuperODCPlugin.getDefault()
				.getConnectionService().getServiceFactory();
		serviceFactory = createServiceManager(factory);
		this.isReadOnly = isReadOnly;

		// serviceFactory must be set before this, because both view builders create their instance
		// through it.
		createConfigurationAccess(SMARTTAG_PATH);
	}

	// Get the options from the configuration and put them in the option class
	public void setOptions(LiveTextOption options) {
		//Load the values from the OO configuration
		loadOptions(options);
	}

	// Get the options from the configuration and put them in the option class
	public void loadOptions(final LiveTextOption options) {
		//Load the values from the OO configuration
		for (int i = 0; i < NAMES.length; i++) {
			// Each value has its own try, so a missing or mistyped setting leaves that field at
			// its LiveTextOption default while the rest still load.
			try {
				Object value = xPropertySet.getPropertyValue(NAMES[i]);
				switch (i) {
				case RECOGNIZE_SMARTTAGS_HANDLE:
					// AnyConverter throws IllegalArgumentException when the stored type does not
					// match; the catch below logs it.
					options.enableSmartTags = AnyConverter.toBoolean(value);
					break;
				case LINE_COLOR_HANDLE:
					options.lineColor = AnyConverter.toInt(value);
					break;
				case LINE_STYLE_HANDLE:
					options.lineStyle = AnyConverter.toShort(value);
					break;
				case UPDATE_HANDLE:
					options.update = AnyConverter.toBoolean(value);
					break;
				default:
					break;
				}
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (com.sun.star.lang.IllegalArgumentException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	// Get the options from the option class and put them in the configuration
	public void saveOptions(final LiveTextOption options) {
		// Set the values on the OO configuration and commit them
		for (int i = 0; i < NAMES.length; i++) {
			// As in loadOptions, a failed write is logged and the loop goes on, and the commit
			// below still runs for the values that were set.
			try {
				switch (i) {
				case RECOGNIZE_SMARTTAGS_HANDLE:
					xPropertySet.setPropertyValue(NAMES[i],
							options.enableSmartTags);
					break;
				// The long is narrowed to int and keeps its low 32 bits; the default 0xFF is
				// written as 255, which loadOptions reads back with toInt.
				case LINE_COLOR_HANDLE:
					// Color is written boxed as Integer and style as Short.
					xPropertySet.setPropertyValue(NAMES[i], new Integer(
							(int) options.lineColor));
					break;
				case LINE_STYLE_HANDLE:
					xPropertySet.setPropertyValue(NAMES[i], new Short(
							options.lineStyle));
					break;
				case UPDATE_HANDLE:
					xPropertySet.setPropertyValue(NAMES[i], options.update);
					break;
				default:
					break;
				}
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (com.sun.star.lang.IllegalArgumentException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (PropertyVetoException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}

		// Commit the changes
		commit();
	}

	private void createConfigurationAccess(String path) {
		Object object = null;

		if (!isReadOnly)
			object = createUpdateView(path);
		else
			object = createReadOnlyView(path);

		// The view is used only through XPropertySet; setProperty, getProperty and commit check it
		// for null before using it.
		xPropertySet = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, object);
	}

	/**
	 * Writes one value without committing; on an update view, commit must be called before the
	 * value is stored.
	 */
	public void setProperty(String key, Object value) {
		if (xPropertySet != null) {
			try {
				xPropertySet.setPropertyValue(key, value);
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (PropertyVetoException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (com.sun.star.lang.IllegalArgumentException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	/**
	 * Returns null when there is no view or the lookup fails, so callers must handle a null
	 * result.
	 */
	public Object getProperty(String key) {
		Object value = null;
		if (xPropertySet != null) {
			try {
				value = xPropertySet.getPropertyValue(key);
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
		return value;
	}

	public void commit() {
		if (!isReadOnly && xPropertySet != null) {
			// Values set through setPropertyValue stay in the update view until commitChanges
			// writes them to the configuration.
			final XChangesBatch xChangeBatch = (XChangesBatch) UnoRuntime
					.queryInterface(XChangesBatch.class, xPropertySet);

			try {
				xChangeBatch.commitChanges();
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	private Object createUpdateView(String path) {
		Object xConfigurationAccess = null;
		try {
			PropertyValue pathArg = new PropertyValue();
			pathArg.Name = NODE_PATH;
			// The node path argument picks the configuration subtree the view covers; here that is
			// SMARTTAG_PATH.
			pathArg.Value = path;

			Object[] args = new Object[1];
			args[0] = pathArg;

			xConfigurationAccess = serviceFactory
					.createInstanceWithArguments(ConfigurationUpdateAccess,
							args);
		} catch (com.sun.star.uno.Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return xConfigurationAccess;
	}

	/**
	 * The returned provider becomes serviceFactory for both views; after a logged failure it is
	 * null.
	 */
	private XMultiServiceFactory createServiceManager(XMultiServiceFactory factory) {
		PropertyValue pathArg = new PropertyValue();
		pathArg.Name = NODE_PATH;
		pathArg.Value = SMARTTAG_PATH;

		Object[] args = new Object[1];
		args[0] = pathArg;

		XMultiServiceFactory xProvider = null;

		try {
			// Create a configuration provider
			xProvider = (XMultiServiceFactory) UnoRuntime
					.queryInterface(
							XMultiServiceFactory.class,
							factory.createInstance(ConfigurationProviderService));
		} catch (com.sun.star.uno.Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return xProvider;
	}

	/**
	 * Takes the same node path argument as createUpdateView but creates a ConfigurationAccess, and
	 * returns null after logging if that fails.
	 */
	private Object createReadOnlyView(String path) {
		PropertyValue aPathArgument = new PropertyValue();
		aPathArgument.Name = NODE_PATH;
		aPathArgument.Value = path;

		Object[] aArguments = new Object[1];
		aArguments[0] = aPathArgument;

		Object xViewRoot = null;
		try {
			xViewRoot = serviceFactory.createInstanceWithArguments(
					ConfigurationAccess, aArguments);

		} catch (com.sun.star.uno.Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return xViewRoot;
	}
}
