/*
 * Mac OS X form of the native bridge: environment reads and writes go through two native methods,
 * the window handle comes from the SWT widget, and most other operations return fixed values or do
 * nothing.
 */
package com.ibm.symphony.internal;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public final class MacOSXNative extends Native {
	private native void SetEnv (String name, String value);
	private static native String GetEnv(String name);

	

	// Utility functions
	public long getNativeWindow(Composite comp)
	{
		return comp.handle;  
	}
	
	public int getNativeWindowSystemType() {
		return 5;
	}

	public String getEnv(String strName) {
		// A null from the native lookup becomes an empty string, so callers cannot tell an unset
		// variable from an empty one.
		String value = GetEnv(strName);
		if (value == null) {
			value = "";
		}
		return value;
		
	}
	
	public String[] getEnvs() {
		return (String[])null;		
	}

	public void setEnv(String strName, String strVal) {
		SetEnv(strName, strVal);
	}

	public int createProcess(String cmdLine, String currentDir) {
		return 0;
	}
	
	public void setFocus(long nativeWindowHandle) {
	}
	
	public void loadFont(String path){
	}
	
	
	public int checkSvc(String AppPath,String PipeName,boolean bUpgrad){
		return 0;
	}
	public int killSvc(String AppPath,String PipeName){
		return 0;
	}
	public String getShortPathName(String filename)
	{
		return filename;
	}
	
	/**
	 * Dispatches one pending UI event and sleeps 3 ms when none was waiting. Outside the UI thread
	 * getCurrent returns null, and that failure, like any other throwable, is discarded.
	 */
	public void doMessageLoop() {
	    try {
	        if (!Display.getCurrent().readAndDispatch()) 
	            Thread.sleep(3);
	    } 
	    catch (Throwable t) {
	    }
	}

}
