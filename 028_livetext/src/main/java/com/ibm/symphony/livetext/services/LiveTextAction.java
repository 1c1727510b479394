/*
 * Supplies the context menu for text that the LiveText recognizer marked as a smart tag. The
 * office first calls getActionCount with the tag's properties. The matched text in them becomes
 * content, which picks the document content LiveTextPlugin stored during recognition, and
 * ContentActionsRegistry turns that content into the actions list. getActionID then numbers each
 * action as 500 plus its index and records it in actionRegistry, where getActionCaptionFromID
 * finds labels and invokeAction finds the action to run. The three fields carry state between
 * these calls, so a caption or invocation only finds an action after getActionCount and
 * getActionID ran for it, and invokeAction clears it all again.
 */
package com.ibm.symphony.livetext.services;

import com.ibm.rcp.content.IDocumentContent;
import com.ibm.rcp.content.actions.ContentActionsRegistry;
import com.ibm.symphony.livetext.LiveTextPlugin;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertyChangeListener;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.beans.XVetoableChangeListener;
import com.sun.star.comp.loader.FactoryHelper;
import com.sun.star.container.XStringKeyMap;
import com.sun.star.frame.XController;
import com.sun.star.lang.Locale;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.smarttags.XSmartTagAction;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.XComponentContext;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;

public class LiveTextAction extends WeakBase implements XServiceInfo,
		XSmartTagAction, XPropertySet {

	public static final String CLASS_NAME = LiveTextAction.class.getName();
	/**
	 * Key under which LiveText stores the matched text in the smart tag's properties, and the only
	 * property this class exposes.
	 */
	public static final String LIVETEXT_CONTENT = "livetext_content";
	private static final String[] SERVICE_NAMES = { "com.sun.star.smarttags.SmartTagAction" };
	/**
	 * Matched text of the tag last counted and the key into the LiveTextPlugin store; it stays
	 * empty until getActionCount or setPropertyValue sets it.
	 */
	private String content = ""; 
	/**
	 * Actions for the current content; reset sets it to null, which getActionID checks before
	 * indexing.
	 */
	private IAction[] actions = new IAction[0];
	/**
	 * Maps action IDs (500 plus menu index) to the IAction for that entry; getActionID fills it
	 * and reset empties it.
	 */
	private Map actionRegistry = new HashMap(5);

	public LiveTextAction(XComponentContext context) {
	}

	/**
	 * Returns a factory for creating the component.
	 * <p>
	 * @param sImplementationName the name of the implementation for which a component is desired
	 * @return returns a <code>XSingleComponentFactory</code> for creating the component,
	 *         or null if the name does not match
	 */
	public static XSingleComponentFactory __getComponentFactory(String sImplementationName) {
		XSingleComponentFactory xFactory = null;

		if (sImplementationName.equals(CLASS_NAME)) {
			xFactory = Factory.createComponentFactory(LiveTextAction.class, SERVICE_NAMES);
		}

		return xFactory;
	}

	/**
	 * Writes the service information into the given registry key.
	 * <p>
	 * @param xRegistryKey the registryKey
	 * @return returns true if the operation succeeded 
	 */
	public static boolean __writeRegistryServiceInfo(XRegistryKey xRegistryKey) {
		return Factory.writeRegistryServiceInfo(CLASS_NAME, SERVICE_NAMES, xRegistryKey);
	}

	// com.sun.star.lang.XServiceInfo:
	public boolean supportsService(String sService) {
		int len = SERVICE_NAMES.length;

		for (int i = 0; i < len; i++) {
			if (sService.equals(SERVICE_NAMES[i])) {
				return true;
			}
		}
		return false;
	}

	public String getImplementationName() {
		return CLASS_NAME;
	}

	/**
	 * The label is looked up by ID, so it is only found after getActionID registered that ID;
	 * otherwise the fixed text NO_ACTION is shown.
	 */
	public String getActionCaptionFromID(int actionId, String smartTagName,
			Locale locale, XStringKeyMap xKeyMap, String applicationName,
			String text, XController xController, XTextRange xTextRange)
			throws com.sun.star.lang.IllegalArgumentException {

		IAction action = getActionImpl(actionId);

		String label = "NO_ACTION"; //$NON-NLS-1$

		if (action != null) {
			label = action.getText();
		}
		return label;
	}

	/**
	 * Refreshes the action list from the content the smart tag's properties carry, as LiveText
	 * committed them. When nothing is stored for that content, one action is reported and the
	 * list is left as it was.
	 */
	public int getActionCount(String smartTagName, XController xController, XStringKeyMap xProperties) {
		try {
			// The value goes through setPropertyValue, so content only changes when the properties
			// hold a string under LIVETEXT_CONTENT.
			setPropertyValue(LIVETEXT_CONTENT, AnyConverter.toString(xProperties.getValue(LIVETEXT_CONTENT)));
		} catch (com.sun.star.uno.Exception e) {
			// no matched text with this smart tag: the content stays as it was
		}

		// Same content object LiveText put into LiveTextPlugin under the matched text during
		// recognize.
		IDocumentContent docContent = LiveTextPlugin.getDefault().get(
				content);

		if (docContent != null) {
			IAction[] as = ContentActionsRegistry.getDefault().getActions(
					docContent);
			actions = new IAction[as.length];
			// The registry's own array is kept, and its length is the number of menu entries
			// reported.
			actions = as;
			return actions.length;
		}

		return 1;
	}

	public int getActionID(String aSmartTagName, int nActionIndex,
			XController xController)
			throws com.sun.star.lang.IllegalArgumentException {
		// Index 0 gets ID 500 and index 2 gets 502; with an empty or null list nothing is
		// registered, and the caption for that ID falls back to NO_ACTION.
		int id = 500 + nActionIndex;
		if (actions != null && actions.length > 0)
			actionRegistry.put(new Integer(id), actions[nActionIndex]);
		return id;
	}

	public String getActionNameFromID(int actionId, XController xController)
			throws com.sun.star.lang.IllegalArgumentException {
		return ""; //$NON-NLS-1$
	}

	public String getDescription(Locale locale) {
		return "";
	}

	public String getName(Locale arg0) {
		return "";
	}

	public String getSmartTagCaption(int index, Locale locale)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		return LiveText.SmartTagType;
	}

	public int getSmartTagCount() {
		return 1;
	}

	public String getSmartTagName(int index)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		return LiveText.SmartTagType;
	}

	public void invokeAction(int nActionID, String aApplicationName,
			XController xController, XTextRange xTarget,
			XStringKeyMap xProperties, String aText, String aXML, Locale aLocale)
			throws com.sun.star.lang.IllegalArgumentException {

		// Only IDs registered by getActionID for this menu are known; an unknown ID runs nothing
		// but still resets.
		final IAction action = (IAction) actionRegistry.get(new Integer(
				nActionID));

		if (action != null) {
			// The action is queued to the SWT display thread instead of running on the calling
			// office thread, so invokeAction returns before it runs.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					action.run();
				}
			});
		}
		// After this the next menu has to start again from getActionCount, since no earlier ID
		// still resolves.
		reset();
	}

	public boolean isCaptionDynamic(int actionId, String smartTagName,
			XController xController, Locale locale)
			throws com.sun.star.lang.IllegalArgumentException {
		return false;
	}

	public boolean isShowSmartTagIndicator(int actionId, String smartTagName,
			XController xController, Locale locale)
			throws com.sun.star.lang.IllegalArgumentException {
		return false;
	}

	public void initialize(Object[] args) throws com.sun.star.uno.Exception {
		// Not used
	}

	public static XSingleServiceFactory __getServiceFactory(String implName,
			XMultiServiceFactory multiFactory, XRegistryKey regKey) {
		XSingleServiceFactory xSingleServiceFactory = null;
		if (implName.equals(CLASS_NAME))
			xSingleServiceFactory = FactoryHelper.getServiceFactory(LiveTextAction.class,
					SERVICE_NAMES[0], multiFactory, regKey);
		return xSingleServiceFactory;
	}

	public String[] getSupportedServiceNames() {
		return SERVICE_NAMES;
	}

	public void addPropertyChangeListener(String propertyName,
			XPropertyChangeListener listener)
			throws UnknownPropertyException, WrappedTargetException {
		// Not used

	}

	public void addVetoableChangeListener(String propertyName,
			XVetoableChangeListener listener)
			throws UnknownPropertyException, WrappedTargetException {
		// Not used
	}

	public XPropertySetInfo getPropertySetInfo() {
		// Not used
		return null;
	}

	public Object getPropertyValue(String key)
			throws UnknownPropertyException, WrappedTargetException {
		// Only LIVETEXT_CONTENT is known; any other key yields a new plain Object instead of an
		// exception.
		if (key.equals(LIVETEXT_CONTENT))
			return content;
		return new Object();
	}

	public void removePropertyChangeListener(String propertyName,
			XPropertyChangeListener listener)
			throws UnknownPropertyException, WrappedTargetException {
	}

	public void removeVetoableChangeListener(String propertyName,
			XVetoableChangeListener listener)
			throws UnknownPropertyException, WrappedTargetException {
	}

	public void setPropertyValue(String key, Object value)
			throws UnknownPropertyException, PropertyVetoException,
			com.sun.star.lang.IllegalArgumentException,
			WrappedTargetException {
		// Other keys, and non-string values for LIVETEXT_CONTENT, are ignored without an
		// exception.
		if (key.equals(LIVETEXT_CONTENT)) {
			if (value instanceof String) {
				content = (String) value;
			}
		}
	}

	private IAction getActionImpl(int actionId) {
		IAction action = (IAction) actionRegistry.get(new Integer(actionId));
		return action;
	}

	/**
	 * Clears each slot of the current array as well as the field, then empties the ID map so old
	 * IDs no longer resolve.
	 */
	private void reset() {
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) {
				actions[i] = null;
			}
		}
		actions = null;
		actionRegistry.clear();
	}
}
