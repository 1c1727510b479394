package com.ibm.symphony.collaboration.realtime.ui.alert;

/**
 * Interface for button on the dialog
 *
 */
public interface AlertButton {
	/**
	 * Get label for the button
	 * @return
	 */
	public String getLabel();
	/**
	 * Get tooltip for the button
	 * @return
	 */
	public String getToolTipText();
	/**
	 * Set label for the button
	 * @param label
	 */
	public void setLabel( String label );
	/**
	 * Set tooltip for the button
	 * @param toolTip
	 */
	public void setToolTipText( String toolTip );
}
