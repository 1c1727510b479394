/*
 * Holds the smart tag settings that LiveTextConfigItem loads and saves, with defaults.
 */
package com.ibm.symphony.livetext.services;

public class LiveTextOption {
	public long lineColor = 0xFF;
	public short lineStyle = 0x05;
	public boolean enableSmartTags = true;
	public boolean update = true;
}
