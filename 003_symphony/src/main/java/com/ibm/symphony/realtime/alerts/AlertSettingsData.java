package com.ibm.symphony.realtime.alerts;

/**
 * Settings for one alert key. The string constants are setting keys and their allowed values. The
 * defaults below apply to any field never set: 250x175 window, padding 10, 10 second duration,
 * slide effect, SE corner, sound on, auto close on.
 */
public class AlertSettingsData {

	public final static String ALERT_CLOSE_AUTOMATICALLY_KEY = "closeAutomatically";
	
	public final static String ALERT_CLOSE_AUTOMATICALLY_VALUE_TRUE = "true";
	public final static String ALERT_CLOSE_AUTOMATICALLY_VALUE_FALSE = "false";
	
	public final static String ALERT_DURATION_KEY = "duration";
	
	public final static String ALERT_HIGHLIGHT_KEY = "highlight";
	public final static String ALERT_HIGHLIGHT_DELIM = ":";
	
	public final static String ALERT_WIDTH_KEY = "width";
	public final static String ALERT_HEIGHT_KEY = "height";
	
	public final static String ALERT_EDGE_PADDING_KEY = "edgePadding";
	
	public final static String ALERT_PLAY_SOUND_KEY = "playSound";
	
	public final static String ALERT_PLAY_SOUND_VALUE_ENABLED = "true";
	public final static String ALERT_PLAY_SOUND_VALUE_DISABLED = "false";
	
	public final static String ALERT_SOUND_FILE_KEY = "soundFile";
	public final static String ALERT_SOUND_FILE_DEFAULT = "alert.wav";
	
	public final static String ALERT_TRANSITION_EFFECT_KEY = "animate";
	
	public final static String ALERT_TRANSITION_EFFECT_VALUE_NONE = "none";
	public final static String ALERT_TRANSITION_EFFECT_VALUE_SLIDE = "slide";
	public final static String ALERT_TRANSITION_EFFECT_VALUE_FADE = "fade";
	
	public final static String ALERT_CORNER_KEY = "corner";
	
	public final static String ALERT_CORNER_VALUE_NE = "NE";
	public final static String ALERT_CORNER_VALUE_NW = "NW";
	public final static String ALERT_CORNER_VALUE_SW = "SW";
	public final static String ALERT_CORNER_VALUE_SE = "SE";

	public final static String ALERT_WINDOW_TYPE_KEY = "windowType";
	public final static String ALERT_WINDOW_TYPE_STANDARD = "standard";
	public final static String ALERT_WINDOW_TYPE_LESS_INTRUSIVE = "lessObtrusive";
	public final static String ALERT_WINDOW_TYPE_DISABLED = "disabled";	
	
	public final static String ALERT_SNOOZE_KEY = "snooze";
	
	public final static String ALERT_SNOOZE_VALUE_ENABLED = "true";
	public final static String ALERT_SNOOZE_VALUE_DISABLED = "false";
	
	public final static String ALERT_SNOOZE_DURATION_KEY = "snoozeDuration";
	public final static String ALERT_SNOOZE_STARTED = "snoozeStarted";
	
	
	/**
	 * Constructor.
	 * @param key Settings key
	 */
	public AlertSettingsData(String key) {
		this.settingsKey = key;
	}
	
	
	
	/**
	 * Leaves the key null; clone() relies on this constructor and then copies the key itself.
	 */
	public AlertSettingsData() {
		
	}
	
	
	/**
	 * Returns the settings key.
	 */
	public String getKey() {
		return settingsKey;
	}
	
	
	/**
	 * Sets the settings key.
	 */
	public void setKey(String key) {
		this.settingsKey = key;
	}
	
	/**
	 * Sets the alert settings data label.
	 */
	public void setLabel(String label) {
		this.settingsLabel = label;
	}
	
	
	/**
	 * Returns the alert settings data label.
	 */
	public String getLabel() {
		return this.settingsLabel;
	}
	
	/**
	 * Sets the alert window width.
	 */
	public void setAlertWidth(int width) {
		this.width = width;
	}
	
	
	/**
	 * Returns the alert window width.
	 */
	public int getAlertWidth() {
		return this.width;
	}
	
	
	/**
	 * Sets the alert window height.
	 */
	public void setAlertHeight(int height) {
		this.height = height;
	}
	
	
	/**
	 * Returns the window height.
	 */
	public int getAlertHeight() {
		return this.height;
	}
	
	
	/**
	 * Sets the alert window edge padding.
	 */
	public void setAlertEdgePadding(int padding) {
		this.padding = padding;
	}
	
	
	/**
	 * Returns the alert window edge padding.
	 */
	public int getAlertEdgePadding() {
		return this.padding;
	}
	
	
	/**
	 * Sets the alert window duration in seconds if the "closeAutomatically" flag is "true".
	 */
	public void setAlertDuration(int duration) {
		// AlertWindowFactory turns this into a stay-open timer of 1000 * duration ms when auto
		// close is on. For example, 10 gives 10000 ms. Any value below 0 makes the alert sticky
		// instead.
		this.duration = duration;
	}
	
	
	/**
	 * Returns the alert window duration in seconds if the "closeAutomatically" flag is "true".
	 */
	public int getAlertDuration() {
		return this.duration;
	}
	
	
	/**
	 * Sets whether the alert window is closed automatically.
	 */
	public void setCloseAlerts(boolean isClose){
		this.closeAlerts = isClose;
	}
	
	
	/**
	 * Returns whether alert windows are closed automatically.
	 */
	public boolean getCloseAlerts(){
		return this.closeAlerts;
	}
	
	/**
	 * Returns the alert window's transition effect.
	 */
	public String getAlertTransitionEffect() {
		return animationStyle;
	}
	
	/**
	 * Sets the alert window's transition effect.
	 */
	public void setAlertTransitionEffect(String animationStyle) {
		// AlertWindowFactory recognises only "slide" and "fade". Any other value, null included,
		// gives a pop effect.
		this.animationStyle = animationStyle;
	}
	
	
	/**
	 * Returns the alert window's shell starting corner location.
	 */
	public String getAlertCorner() {
		return this.corner;
	}
	
	
	/**
	 * Sets the alert window's shell starting corner location.
	 */
	public void setAlertCorner(String corner) {
		// AlertWindowFactory checks only whether the value contains "E". If it does, the slide
		// starts to the right of the window; otherwise it starts to the left.
		this.corner = corner;
	}
	
	/**
	 * Returns the alert window's type 
	 */
	public String getAlertWindowType() {
		return windowType;
	}
	
	
	/**
	 * Sets the alert window's type to
	 * 
	 * 		standard
	 * 		lessObtrusive
	 * 		disabled
	 */
	public void setAlertWindowType(String windowType){
		this.windowType = windowType;
	}
	
	public String getAlertSoundFile() {
		return soundFile;
	}
	
	
	/**
	 * Sets the alert sound file.
	 */
	public void setAlertSoundFile(String soundFile) {
		this.soundFile = soundFile;
	}
	
	
	/**
	 * Returns whether the alert sound file will be played.
	 */
	public boolean getPlaySound() {
		return this.playSound;
	}
	
	
	/**
	 * Sets whether the alert sound file will be played.
	 */
	public void setPlaySound(boolean playSound) {
		this.playSound = playSound;
	}
	
	
	/**
	 * Returns whether the alert will be brought to front on alert.
	 * 
	 */
	public boolean getBringToFront() {
		return this.bringToFront;
	}
	
	/**
	 * Sets whether the alert will be brought to front on alert.
	 */
	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}
	
	
	/**
	 * Returns whether the alert will flash the window.
	 */
	public boolean getFlashWindow() {
		return this.flashWindow;
	}
	
	
	/**
	 * Sets whether the alert will flash the window.
	 */
	public void setFlashWindow(boolean flashWindow) {
		this.flashWindow = flashWindow;
	}
		
	
	/**
	 * Returns the fully qualified class name of the
	 * alert window.
	 */
	public String getAlertWindowClass() {
		return this.alertUIClass;
	}
	
	
	/**
	 * Sets the fully qualified class name of the
	 * alert window.
	 */
	public void setAlertWindowClass(String className) {
		// Used only together with the parent bundle. If either is null, AlertWindowFactory falls
		// back to DefaultAlertWindow.
		this.alertUIClass = className;
	}
	

	/**
	 * Returns the plugin extension point parent.
	 */
	public String getAlertWindowParentBundle() {
		return this.alertUIParentBundle;
	}
	
	
	/**
	 * Sets the plugin extension point parent.
	 */
	public void setAlertWindowParentBundle(String parent) {
		this.alertUIParentBundle = parent;
	}
	
	
	/**
	 * Copies each field into a fresh instance through its setter. All fields are primitives or
	 * immutable strings, so the copy shares no mutable state. A new field must also be added here,
	 * or clones silently revert it to its default.
	 */
	public Object clone(){
		AlertSettingsData data = new AlertSettingsData();
		
        data.setAlertCorner(corner);
        data.setAlertDuration(duration);
        data.setAlertEdgePadding(padding);
        data.setAlertHeight(height);
		data.setAlertSoundFile(soundFile);
		data.setAlertTransitionEffect(animationStyle);
		data.setAlertWidth(width);
		data.setAlertWindowClass(alertUIClass);
		data.setAlertWindowParentBundle(alertUIParentBundle);
		data.setAlertWindowType(windowType);
		
		data.setBringToFront(bringToFront);
		data.setFlashWindow(flashWindow);
		data.setLabel(settingsLabel);
		data.setPlaySound(playSound);
		data.setKey(settingsKey);
		data.setCloseAlerts(closeAlerts);
		
		return data;
	}
	
	
	private String settingsKey=null;
	private String settingsLabel=null;
	private int width = 250;
	private int height = 175;
	private int padding = 10;
	private int duration = 10;
	private String animationStyle = ALERT_TRANSITION_EFFECT_VALUE_SLIDE;
	private String corner = ALERT_CORNER_VALUE_SE;
	private String windowType = ALERT_WINDOW_TYPE_LESS_INTRUSIVE;
	/**
	 * The default path differs from ALERT_SOUND_FILE_DEFAULT; the constant is not used here.
	 */
	private String soundFile = "audio/alert.wav";
	private boolean playSound = true;
	private boolean bringToFront = false;
	private boolean flashWindow = false;
	private boolean closeAlerts = true;
	private String alertUIClass = null;
	private String alertUIParentBundle = null;
	
}
