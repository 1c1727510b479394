package com.ibm.symphony.collaboration.realtime.ui.alert;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Image;

/**
 * This is the public contract for the settings of one alert. AlertFactory.createAlertOptions
 * returns an AlertInfo. That class also has a duration and a close-others flag that apply to
 * alerts sharing the same key. It ignores null for some setters, but setMessage, setTitle and
 * setIcon store whatever they are given.
 */
public interface AlertOptions {

	/**
	 * TYPE_UNKNOWN through TYPE_INSTANT_MEETING (-1 to 5) mirror AlertInfo's STATUS_CHANGE through
	 * INSTANT_MEETING constants and its -1 default. Code can compare values from either set, so
	 * both sets must keep the same numbers. The AlertInfo implementation of setAlertType stores
	 * any int without a range check, so values outside -1 to 5 come back unchanged from
	 * getAlertType.
	 */
	public static final int	TYPE_UNKNOWN			= -1;
	/**
	 * Alert type to indicate if alert is due to 
	 * change in presence
	 */
	int TYPE_STATUS_CHANGE = 0;
	
	/**
	 * Alert type to indicate if alert is due to 
	 * change in location.
	 */
	int TYPE_LOCATION_CHANGE = 1;
	
	/**
	 * Alert type to indicate if alert is due to 
	 * an announcement
	 */
	int TYPE_ANNOUNCEMENT = 2;
	

	/**
	 * Alert type to indicate if alert is due to 
	 * a voice chat.
	 */
	int TYPE_VOICE_CHAT = 3;

	/**
	 * Alert type to indicate if alert is due to 
	 * a video chat.
	 */
	int TYPE_VIDEO_CHAT = 4;
	
	/**
	 * Alert type to indicate if alert is due to 
	 * an instant meeting.
	 */
	int TYPE_INSTANT_MEETING = 5;

	/**
	 * Get alert type value that would be defined by any of the values in 
	 * 		STATUS_CHANGE = 0;
	 *      LOCATION_AWARENESS = 1;
	 *      ANNOUNCEMENT = 2;  
	 * @return the alert type the type of the alert can be one of the values STATUS_CHANGE, LOCATION_AWARENESS or ANNOUNCEMENT
	 */
	public int getAlertType();
	/**
	 * Gets the icon for the alert
	 * @return image
	 */
	public Image getIcon();
	
	/**
	 * Gets the message string for the alert - only applies to Free form Alerts
	 * @return String message 
	 */
	public String getMessage();
	
	/**
	 * Gets the title for the alert.
	 * @return String title 
	 */
	public String getTitle();
	
	/**
	 * Sets the alert type int to define different presets for different alert types
	 * @param nType - set the alert type the type of the alert can be one of the values STATUS_CHANGE, LOCATION_AWARENESS or ANNOUNCEMENT otherwise undefined
	 */
	public void setAlertType(int nType);
	
	/**
	 * Sets the Image for the alert - only applies to Free form Alerts
	 * @param icon - the image to set for the alert
	 */
	public void setIcon(Image icon);
	
	/**
	 * Set the string for the alert message - only applies to Free form Alerts
	 * @param message - the string message for the alert
	 */
	public void setMessage(String message);

	/**
	 * Set the String for the title of the alert
	 * @param title - string title for the alert
	 */
	public void setTitle(String title);
	
	/**
	 * Get the icons for the alert at different sizes
	 * @return array of images for the alert
	 */
	public Image[] getIcons();
	
	/**
	 * Get the id of the sender of the alert
	 * @return senderId
	 */
	public String getSenderId();
	/**
	 * Set the id of the sender of the alert
	 * @param senderId
	 */
	public void setSenderId(String senderId);
	
	/**
	 * Set the image shown with the message
	 * @param messageImage
	 */
	public void setMessageImage(Image messageImage);
	/**
	 * Get the image shown with the message
	 * @return messageImage
	 */
	public Image getMessageImage();
	
	/**
	 * Get the toolbar manager for the alert
	 * @return toolbarManager
	 */
	
	IToolBarManager getToolBarManager();
	
	/**
	 * Set the toolbar manager for the alert
	 * @param manager the ToolBarManager to be used for the alert
	 */
	public void setToolBarManager(IToolBarManager manager);
	
	/**
	 * Get default state of checkbox upon loading.
	 * @return boolean - selected true or false
	 */
	public boolean getCheckboxSelection();
	/**
	 * set default state of checkbox in dialog
	 * @param selected - true or false 
	 */
	public void setCheckboxSelection(boolean selected);
	
	/**
	 * return the string to display in the checkbox
	 * @return string
	 */
	public String getCheckboxText();
	/**
	 * Set the string to be displayed by the checkbox 
	 * @param text
	 */
	public void setCheckboxText(String text);
	/**
	 * Set the key of this alert - the key can be used to group dialogs together
	 * @param key
	 */
	public void setKey(String key);
	/**
	 * Get the key for this alert - the key can be used to group together related dialogs. 
	 * @return key
	 */
	public String getKey();
}
