package com.ibm.symphony.collaboration.realtime.ui;

import com.ibm.symphony.collaboration.realtime.ui.alert.AlertButton;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;

import java.util.Vector;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Mutable settings for one alert. Most fields are package-private, so code in this package can
 * read or write them directly and skip the checks that some setters apply.
 */
public class AlertInfo implements AlertOptions {

	// Constants / Enums
	public static final String	ALERT_SETTINGS_KEY			= "alert_settings_key";		//$NON-NLS-1$
	public static final String	ALERT_SETTINGS_ARRAY_KEY	= "alert_settings_array_key";		//$NON-NLS-1$
	public static final String	ALERT_INFO_KEY				= "alert_info_key";			//$NON-NLS-1$
	public static final String	ALERT_DATA_KEY				= "alert_data_key";			//$NON-NLS-1$
	
	/**
	 * These match AlertOptions.TYPE_STATUS_CHANGE through TYPE_INSTANT_MEETING (0 to 5). If one
	 * set changes, the other must change with it.
	 */
	public final static int STATUS_CHANGE = 0;
	public final static int LOCATION_AWARENESS = 1;
	public final static int ANNOUNCEMENT = 2;
	public final static int ONE_ON_ONE_VOICE_CHAT = 3;
	public final static int ONE_ON_ONE_VIDEO_CHAT = 4;
	public final static int INSTANT_MEETING = 5;

	// Display options: 3
	public static final int previewDisableBubble = 0;
	/**
	 * The appearance codes run from 0 to 2. setPreviewBubbleAppearance accepts only this range.
	 */
	public static final int previewStandardBubble = 1;
	public static final int previewLessIntrusiveBubble = 2;
	
	
	/**
	* Bubble preview default values
	*/
	int nPreviewAppearance = previewStandardBubble;
	//if true, the notification will start by flashing the application in the taskbar
	boolean bPreviewFlashTaskbar = false;
	//if true, the notification will cause the application to jump the queue and raise over other windows
	boolean bPreviewBringWindowToFront = false;
	boolean bPreviewSlideEffect = true;

	//if true, the notification will be a bubble notification
	boolean bPreviewBubble = false;
	boolean bPreviewAutoClose = true;

	/**
	 * The delay is kept as text. The setter does not check that it is numeric.
	 */
	String sPreviewCloseDelay = "10";

	//Bubble size
	int nPreviewWidth = 250;
	int nPreviewHeight = 175;
	int nPreviewEdgePadding = 10;
	
	// Valid positions
	// 	'SE'
	//	'NE'
	//	'SW'
    // 	'NW'
    String sPreviewCorner = "SE";
	
	
	// Value Data
	String title;
	String message;
	String	subjectBarLabel;
	String	subjectBarText;
	Image icon;
	Image[] diffSizeIcons;
	String keyWordsRegex;
	String altSoundFile = null;
	boolean bPlaySound = true;		// default true - should we play sound with alert?
	boolean bIsAnnouncement = false;
	/**
	 * -1 is the same value as AlertOptions.TYPE_UNKNOWN.
	 */
	int nAlertType = -1;		// type of alert (status, video chat, etc.)
	String sender;	// sender of the alert
	Image messageImage;
	RGB rgbHighlight = null; // color to be used for highlighting
	/**
	 * setAlertCloseDelay stores any int without a range check, including zero and negative values.
	 */
	int nAlertCloseDelay = 5;
	AlertController alertController = null;
	String checkbox = null;
	boolean defaultChecked = false;
	boolean selectDefaultSound = true;	// whether to select the default sound path when alert shows
	String extraMessage;	// extra Message to be shown to the user
	/**
	 * This starts as an empty Vector, but setActionButtonsData can replace it with null. The
	 * getter hands out this same Vector, so changes made through it show up here.
	 */
	Vector actionButtonsData = new Vector();	
	private String				key					= null;		// Key for the Alert info
	/**
	 * setDuring applies no range check.
	 */
	private int 				during 				= 10;		// How many seconds during which alerts are grouped
	private boolean 			closeAlerts 		= false;	// If set to true, other active alerts with the same key will be closed
	private boolean 			overrideUserSettings= false;	// If set to true, alert will be shown to user regardless of user settings
	private boolean 			bringToFront		= false;	// if true, the alert will jump the queue and raise over other windows
	private boolean 			flashWindow = false;            // if true, the alert will start flashing taskbar item
	private IToolBarManager 	toolbarManager = null; 		// the toolbar that would be used for this alert instead of the default
	
	/**
	 * Returns the stored Vector itself, not a copy.
	 */
	public Vector getActionButtonsData() {
		return actionButtonsData;
	}

	public Image getIcon(){
		return icon;
	}
	
	public Image[] getIcons()
	{
		return diffSizeIcons;
	}

	public String getKeyWordsRegex(){
		return keyWordsRegex;
	}
	
	public String getMessage(){
		return message;
	}
	public String getExtraMessage()
	{
		return extraMessage;
	}

	public String getSubjectBarLabel(){
		return subjectBarLabel;
	}

	public String getSubjectBarText(){
		return subjectBarText;
	}

	public String getTitle(){
		return title;
	}
	
	public String getAltSoundFile(){
		return altSoundFile;
	}
	
	public boolean getPlaySound(){
		return bPlaySound;
	}
	
	public int getAlertType(){
		return nAlertType;
	}
	
	public RGB getHighlightColor(){
		return rgbHighlight;
	}
	
	public int getPreviewBubbleAppearance()
	{
		return nPreviewAppearance;
	}
	
	public boolean getPreviewSlideEffect()
	{
		return bPreviewSlideEffect;
	}
	
	public boolean getPreviewAutoClose()
	{
		return bPreviewAutoClose;
	}
	
	public String getPreviewCloseDelay()
	{
		return sPreviewCloseDelay;
	}
	
	/**
	 * Return value indicating whether we should start by flashing the
	 * taskbar
	 * 
	 * @return flashTaskbar 
	 */
	public boolean getPreviewFlashTaskbar()
	{
		return bPreviewFlashTaskbar;
	}
	
	/**
	 * Return value indicating whether we bring the window forward
	 * @return bWindowFront
	 */
	public boolean getPreviewBringWindowToFront()
	{
		return bPreviewBringWindowToFront;
	}
	
	/**
	 * Get value whether to select default path when alert shows
	 * @return
	 */
	public boolean getSelectDefaultSound()
	{
		return selectDefaultSound;
	}
	
	/**
	 * update value whether to select default path when alert shows
	 * @param selectDefaultSoundPath new value 
	 */
	public void setSelectDefaultSound( boolean selectDefaultSoundPath)
	{
		selectDefaultSound = selectDefaultSoundPath;
	}
	
	/**
	 * Set value indicating whether we bring  the window forward
	 * @param bWindowFront
	 */
	public void setPreviewBringWindowToFront(boolean bWindowFront) 
	{
		bPreviewBringWindowToFront = bWindowFront;
	}

	/**
	 * Set flash taskbar flag
	 * 
	 * @param bFlash
	 */
	public void setPreviewFlashTaskbar(boolean bFlash)
	{
		bPreviewFlashTaskbar = bFlash;
	}
	
	/**
	 * Set close delay for the bubble
	 * @param sCloseDelay
	 */
	public void setPreviewCloseDelay(String sCloseDelay) {
		// A null or empty value leaves the current delay, by default "10", unchanged.
		if (sCloseDelay != null && sCloseDelay.length() > 0 )
		{
			sPreviewCloseDelay = new String( sCloseDelay );
		}
	}

	/**
	 * Set if the bubble is automatically closed or not
	 * @param bAutoClose
	 */
	public void setPreviewAutoClose(boolean bAutoClose)
	{
		bPreviewAutoClose = bAutoClose;
	}
	
	/**
	 * Set if we animate the bubble
	 * @param bSlide
	 */
	public void setPreviewSlideEffect(boolean bSlide)
	{
		bPreviewSlideEffect = bSlide;
	}
	
	/**
	 * Set the appearance for the bubble
	 */
	public void setPreviewBubbleAppearance(int choice)
	{
		// Values outside 0 to 2 are ignored. For example, 3 or -1 keeps the current appearance.
		if ( choice >=0 && choice < 3 )
			nPreviewAppearance = choice;
	}
	
	public void setActionButtonsData(Vector actionButtonsData){
		this.actionButtonsData = actionButtonsData;
	}
	
	public void setIcon(Image icon){
		this.icon = icon;
	}
	
	public void setIcons(Image[] icons)
	{
		this.diffSizeIcons = icons;
	}

	public void setHighlightColor(RGB rgbColor)
	{
		rgbHighlight = rgbColor;
	}
	/**
	 * Set key words to search 
	 * @param keyWordsRegex
	 */
	public void setKeyWordsRegex(String keyWordsRegex){
		this.keyWordsRegex = keyWordsRegex; 
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setExtraMessage(String message)
	{
		this.extraMessage = message;
	}
	
	public void setSubjectBarLabel(String subjectBarLabel){
		this.subjectBarLabel = subjectBarLabel;
	}

	public void setSubjectBarText(String subjectBarText){
		this.subjectBarText = subjectBarText;
	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public void setAltSoundFile(String altSoundFilePath){
		// Null is ignored, so once a sound file has been set, this setter cannot clear it.
		if (altSoundFilePath != null)
			altSoundFile = altSoundFilePath;
	}
	
	public void setPlaySound(boolean playSound){
		bPlaySound = playSound;
	}
	
	public void setAlertType(int nType){
		nAlertType = nType;
	}	
	
	public boolean isPreview(){
		return bPreviewBubble;
	}
	
	public void setIsPreview(boolean bPreview){
		bPreviewBubble = bPreview;
	}
	
	public void setSenderId(String personId){
		sender = personId;
	}
	
	public String getSenderId(){
		return sender;
	}
	
	public void setMessageImage(Image image){
		this.messageImage = image;
	}
	
	public Image getMessageImage(){
		return messageImage;
	}
	
	// Buttons are not collected by this implementation
	public void addAlertButton(AlertButton button){
	}

	public int getAlertCloseDelay()
	{
		return nAlertCloseDelay;
	}
	
	public void setAlertCloseDelay( int nValue )
	{
		nAlertCloseDelay = nValue;
	}
	
	public AlertController getAlertController()
	{
		return alertController;
	}
	
	public void setAlertController( AlertController alertController )
	{
		this.alertController = alertController;
	}
	
	public int getPreviewWidth()
	{
		return nPreviewWidth;
	}
	
	/**
	 * Zero or negative widths are ignored, and the previous value (default 250) is kept.
	 */
	public void setPreviewWidth( int nWidth )
	{
		if ( nWidth > 0 )
		{
			nPreviewWidth = nWidth;
		}
	}
	
	public int getPreviewHeight()
	{
		return nPreviewHeight;
	}
	
	/**
	 * Zero or negative heights are ignored, and the previous value (default 175) is kept.
	 */
	public void setPreviewHeight( int nHeight )
	{
		if ( nHeight > 0 )
		{
			nPreviewHeight = nHeight;
		}
	}
	
	public int getPreviewEdgePadding()
	{
		return nPreviewEdgePadding;
	}
	
	public void setPreviewEdgePadding( int nPadding )
	{
		// Zero is rejected as well, so the padding is always at least 1.
		if ( nPadding > 0 )
		{
			nPreviewEdgePadding = nPadding;
		}
	}
	
	public String getPreviewCorner()
	{
		return sPreviewCorner;
	}
	
	/**
	 * sCorner must not be null, because compareToIgnoreCase on a null reference throws
	 * NullPointerException. Any value other than SE, NE, SW or NW is ignored and the current
	 * corner is kept.
	 */
	public void setPreviewCorner( String sCorner )
	{
		if (    sCorner.compareToIgnoreCase("SE") == 0
			 || sCorner.compareToIgnoreCase("NE") == 0
			 || sCorner.compareToIgnoreCase("SW") == 0
			 || sCorner.compareToIgnoreCase("NW") == 0 )
		{
			sPreviewCorner = new String( sCorner );
		}
	}
	
	/**
	 * Identifies this alert when using a Manager.
	 * @param id
	 */
	public void setKey(String id){
		this.key = id;
	}

	/**
	 * Identifier for this alert when using a Manager.
	 * @return id
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Set the text to display in the checkbox if it should be displayed.
	 * @param cb - string to use for checkbox
	 */
	public void setCheckboxText(String cb){
		this.checkbox = cb; 
	}
	/**
	 * Gets the text to display by the checkbox for the alert
	 * @return String - the text to use for the checkbox
	 */
	public String getCheckboxText() {
		return checkbox;
	}
	
	/**
	 * Defines the checkbox selection
	 * @param cb - true or false  - whether it should default to selected or unselected
	 */
	public void setCheckboxSelection(boolean cb){
		this.defaultChecked = cb;
	}
	
	/**
	 * @return boolean - whether the checkbox defaults to selected
	 */
	public boolean getCheckboxSelection(){
		return defaultChecked;
	}
	
	public int getDuring() {
		return during;
	}
	
	/**
	 * Any int is stored, including zero or negative values.
	 */
	public void setDuring(int during) {
		this.during = during;
	}
	
	public boolean isCloseAlerts() {
		return closeAlerts;
	}
	
	public void setCloseAlerts(boolean closeAlerts) {
		this.closeAlerts = closeAlerts;
	}
	
	public void setOverrideUserSettings(boolean override){
		this.overrideUserSettings = override;
	}
	
	public boolean getOverrideUserSettings() {
		return overrideUserSettings;
	}
	
	public IToolBarManager getToolBarManager() {
		return toolbarManager;
	}
	
	public void setToolBarManager(IToolBarManager manager) {
		this.toolbarManager = manager;
	}
	public boolean getBringToFront() {
		return bringToFront;
	}
	
	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}
	
	public boolean getFlashWindow() {
		return flashWindow;
	}
	
	public void setFlashWindow(boolean flashWindow) {
		this.flashWindow = flashWindow;
	}
}
