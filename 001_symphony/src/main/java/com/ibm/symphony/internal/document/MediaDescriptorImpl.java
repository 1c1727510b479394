/*
 * Stores document-load options in one HashMap keyed by property name, with typed getters that
 * return a default when a value is missing or has the wrong type. A separate list of extra
 * property values is put into that map under "ExtraProperties" only when getAllProperties is
 * called. The interaction handler is created on first request through the connection service's
 * factory, using the window given to setParentWin as its parent, so that window should be set
 * before the handler or the full map is first requested.
 */
package com.ibm.symphony.internal.document;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.operations.MediaDescriptor;
import com.sun.star.awt.XWindow;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.task.XInteractionHandler;
import com.sun.star.uno.UnoRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDescriptorImpl implements MediaDescriptor {

	/**
	 * Extra property values, kept out of the map until getAllProperties; null until
	 * setExtraProperties is called.
	 */
	private List propertyValues = null;
	private Map propertiesMap = null;
	/**
	 * Read only when the interaction handler is created, so a later setParentWin does not change a
	 * handler already stored.
	 */
	private XWindow win;

	public MediaDescriptorImpl(){
		propertiesMap = new HashMap();

		// Must run after the map is created, since setProperty writes straight into it.
		initialize();
	}

	public void setParentWin(XWindow window){
		win = window;
	}

	private void initialize(){
		setProperty("Preview", Boolean.FALSE);
		setProperty("AsTemplate", Boolean.FALSE);
		setProperty("Hidden", Boolean.FALSE);
		setProperty("AsyncMode", Boolean.TRUE);
		setProperty("DocumentTitle", "");
		setProperty("Password", "");

		// Keeps the key present with a null value, so getReadOnly returns null until a Boolean is
		// set.
		setProperty("ReadOnly", null);
		setProperty("MacroExecutionMode", new Short((short) 3));
	}


	public Boolean getPreview() {
		Object obj = getProperty("Preview");
		if ((obj !=null)&&(obj instanceof Boolean)) {
			return (Boolean) obj;
		}
		else{
			return Boolean.FALSE;
		}

	}

	public Boolean getAsTemplate() {
		Object obj = getProperty("AsTemplate");
		if ((obj !=null)&&(obj instanceof Boolean)) {
			return (Boolean) obj;
		}
		else{
			return Boolean.FALSE;
		}

	}

	public String getAuthor() {
		Object obj = getProperty("Author");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	public String getBaseURL() {
		Object obj = getProperty("BaseURL");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	public String getComment() {
		Object obj = getProperty("Comment");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	public String getFilterDefinition() {
		Object obj = getProperty("FilterDefinition");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	public Boolean getHidden() {
		Object obj = getProperty("Hidden");
		if ((obj !=null)&&(obj instanceof Boolean)) {
			return (Boolean) obj;
		}
		else{
			return Boolean.FALSE;
		}

	}

	/**
	 * Unlike Preview and Hidden, there is no Boolean default, so callers can tell "not set" from
	 * false.
	 */
	public Boolean getReadOnly() {
		Object obj = getProperty("ReadOnly");
		if ((obj !=null)&&(obj instanceof Boolean)) {
			return (Boolean) obj;
		}
		else{
			return null;
		}

	}

	public String getTitle() {
		Object obj = getProperty("Title");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	public String getURL() {
		Object obj = getProperty("URL");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return null;
		}
	}

	/**
	 * Returns the constant 3 without reading the map, so a value set under "MacroExecutionMode"
	 * through setProperty is not seen here.
	 */
	public short getMacroExecutionMode() {

		return 3;
	}

	public void setPreview(Boolean asPreview) {
		setProperty("Preview", asPreview);
	}

	public void setAsTemplate(Boolean asTemplate) {
		setProperty("AsTemplate", asTemplate);
	}

	public void setAuthor(String author) {
		setProperty("Author", author);
	}

	public void setBaseURL(String baseURL) {
		setProperty("BaseURL", baseURL);
	}

	public void setComment(String comment) {
		setProperty("Comment", comment);
	}

	public void setFilterDefinition(String filterDefinition) {
		setProperty("FilterDefinition", filterDefinition);
	}

	public void setHidden(Boolean hidden) {
		setProperty("Hidden", hidden);
	}

	public void setReadOnly(Boolean readOnly) {
		setProperty("ReadOnly", readOnly);
	}

	public void setTitle(String title) {
		setProperty("Title", title);
	}

	public void setURL(String URL) {
		setProperty("URL", URL);
	}

	public Boolean getAsyncMode() {
		Object obj = getProperty("AsyncMode");
		if ((obj !=null)&&(obj instanceof Boolean)) {
			return (Boolean) obj;
		}
		else{
			// Falls back to true, matching the value set in initialize.
			return Boolean.TRUE;
		}
	}

	public void setAsyncMode(Boolean asyncMode) {
		setProperty("AsyncMode", asyncMode);
	}

	public XInteractionHandler getInteractionHandler() {
		Object obj = getProperty("InteractionHandler");
		
		// Only a missing or null entry triggers creation; a stored value of another type gives
		// null without creating one.
		if (obj == null){
			obj = initInteractionHandler();
		}
		
		if ((obj !=null)&&(obj instanceof XInteractionHandler)) {
			return (XInteractionHandler) obj;
		}
		else{
			return null;
		}

	}

	/**
	 * Passes win as the single "Parent" argument to the service factory and stores the result in
	 * the map for reuse. On a UNO exception it returns null and stores nothing, so the next
	 * request tries again; a null from queryInterface is stored as null and likewise retried.
	 */
	private XInteractionHandler initInteractionHandler(){
		XInteractionHandler xInteractionHandler = null;
		
		try {
			//lazy init interactionHandler
			XMultiServiceFactory xMSF = SuperODCPlugin.getDefault()
					.getConnectionService().getServiceFactory();
			
			PropertyValue[] args = new PropertyValue[1];
			args[0] = new PropertyValue();
			args[0].Name = "Parent";
			args[0].Value = win;
			
			xInteractionHandler =
				(XInteractionHandler) UnoRuntime.queryInterface(
			XInteractionHandler.class,
			xMSF.createInstanceWithArguments("com.sun.star.uui.InteractionHandler", args));
			
			setProperty("InteractionHandler", xInteractionHandler);
			
			return xInteractionHandler;
			
		} catch (com.sun.star.uno.Exception e) {
			return null;
		}
	}
	
	public String getDocumentTitle() {
		Object obj = getProperty("DocumentTitle");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return "";
		}
	}

	public void setDocumentTitle(String title) {
		setProperty("DocumentTitle", title);
	}

	public String getPassword() {
		Object obj = getProperty("Password");
		if ((obj !=null)&&(obj instanceof String)) {
			return (String) obj;
		}
		else{
			return "";
		}
	}

	public void setPassword(String password) {
		setProperty("Password", password);
	}

	public List getExtraProperties() {
		return propertyValues;
	}

	public void setExtraProperties(List properties) {
		propertyValues = properties;
	}

	/**
	 * Calls getInteractionHandler first so the map holds the handler, then puts the extras list,
	 * which may be null, under "ExtraProperties". The map itself is returned, so keys a caller
	 * removes or adds change this descriptor.
	 */
	public Map getAllProperties() {
		//initialize interactionhandler
		getInteractionHandler();
		//add extra properties as a property with key "ExtraProperties"
		propertiesMap.put("ExtraProperties",getExtraProperties());
		return propertiesMap;
	}

	public Object getProperty(String key){

		Object obj = propertiesMap.get(key);
		
		//the interaction handler is created on first request
		if (key.equals("InteractionHandler") && obj == null) {
			obj = initInteractionHandler();
		}

		return obj;
	}

	public void setProperty(String key,Object value){
		propertiesMap.put(key, value);
	}

}
