/*
 * Static helpers that reach the connection service through the Activator singleton, to get its
 * service factory or register a termination listener, plus a sleep that keeps SWT events flowing
 * on a UI thread and falls back to Thread.sleep elsewhere.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Activator;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;

import org.eclipse.swt.widgets.Display;

public class Util {
	
	public static XMultiServiceFactory getServiceFactory() {
		XMultiServiceFactory factory = Activator.getDefault().getConnectionService().getServiceFactory();
		 return factory;
	}
	
	public static void addTerminatedListener(XEventListener xListener) {
		Activator.getDefault().getConnectionService().addTerminatedListener(xListener);
	}
	
	public static void sleep(long ms)
	{
		long t = System.currentTimeMillis();
		Display display = Display.getCurrent();
		if (display!= null) 
		{		
			// The no-op timer makes sure display.sleep() wakes at the deadline even if no other
			// event arrives.
			display.timerExec((int) ms, new Runnable() { public void run() {} });
			// Elapsed wall time is re-checked each pass because readAndDispatch can return long
			// before ms has passed.
			while (System.currentTimeMillis()-t < ms)
			{
				if (!display.readAndDispatch())
				{
					display.sleep();
				}
			}
			
		}
		else
		{
			try {
				java.lang.Thread.sleep(ms);
			} catch (InterruptedException e) {
				
			}
		}
	}
}
