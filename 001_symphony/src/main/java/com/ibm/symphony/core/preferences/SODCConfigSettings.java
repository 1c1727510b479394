/*
 * Sends configuration commands as UNO dispatches to a frame built from the plugin's service
 * factory, and reads configuration values through a SodcProperties view when constructed with a
 * root path. getWorkFrame creates and initializes the frame once and registers a terminate
 * listener that clears the cached frame and dispatcher statics when the connection ends.
 * GetNotifyingDispatcher queries ".uno:SodcDispatcher" again only when the work frame differs from
 * the cached one, so repeated sends reuse one dispatcher. sendConfigMsgWithFeedback blocks for up
 * to 20 seconds until its result listener stores the returned properties.
 */
package com.ibm.symphony.core.preferences;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.DispatchResultEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XNotifyingDispatch;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SODCConfigSettings
{
	
	private static Logger logger =	Logger.getLogger(SODCConfigSettings.class.getPackage().getName());
	/**
	 * Holds the last result delivered to a dispatch listener and is never cleared, so a call that
	 * times out or finds no dispatcher returns the previous result, or null if none has arrived
	 * yet.
	 */
	volatile PropertyValue[] properties = null;
	/**
	 * Set by the listener before it notifies, and checked under the dispatcher's lock, so a result
	 * that arrives before the caller starts waiting is not missed.
	 */
	private volatile boolean isValueReturned = false;
	
	private final String aApplyChangesUrl = "SODCConfig:ColorTable.ApplyChanges()";
	
	private SodcProperties propertyRead = null;
	
	/**
	 * Static caches shared by every instance and cleared together by the terminate listener;
	 * xFrame is the frame the cached dispatcher was queried from.
	 */
	static XFrame xFrame = null;
	static XNotifyingDispatch xNotifyingDispatcher = null;
	
	
	public SODCConfigSettings()
	{
		
	}
	
	public synchronized XNotifyingDispatch GetNotifyingDispatcher() 
	{
	// The class lock guards the static caches across instances, which the instance-level
	// synchronized modifier alone would not.
	synchronized (SODCConfigSettings.class) {

		XDispatchProvider xDispProvider = null;
		XFrame tempFrame = null;
		
		tempFrame = getWorkFrame();
					
		// Re-query the dispatcher only when the work frame has changed
		if(xFrame!=tempFrame)
		{
			xFrame = tempFrame;
			xDispProvider = (XDispatchProvider) UnoRuntime.queryInterface(com.sun.star.frame.XDispatchProvider.class, xFrame);
			if (xDispProvider == null) {
				return null;
			}
			URL[] url = new URL[1];
			url[0] = new URL();
			url[0].Complete = ".uno:SodcDispatcher";
			
			// Queries the frame itself (empty target name, no search flags); if no dispatch exists
			// or it lacks XNotifyingDispatch, null is cached and callers skip sending until the
			// frame changes.
			XDispatch dispatcher = xDispProvider.queryDispatch(url[0], "", 0);
			xNotifyingDispatcher =  (XNotifyingDispatch)UnoRuntime.queryInterface( XNotifyingDispatch.class, dispatcher );

		}
		return xNotifyingDispatcher;
	}
	}
	
	
	/**
	 * Dispatches without waiting for a result; failures are logged at WARNING with the message
	 * only.
	 */
	public void sendConfigMsg(String command, PropertyValue[] args)
	{
		URL[] url = new URL[1];
		url[0] = new URL();
		url[0].Complete = command;
		
		try{
			
		    XNotifyingDispatch xNotifyingDispatcher = GetNotifyingDispatcher();
		    
		    if(xNotifyingDispatcher==null)
		    	return;
		    
		    xNotifyingDispatcher.dispatch(url[0], args);
		
		}catch(Exception ex){logger.log(Level.WARNING, ex.getMessage());}
	}
	
	public PropertyValue[] sendConfigMsgWithFeedback(String command, PropertyValue[] args)
	{
		
		URL[] url = new URL[1];
		url[0] = new URL();
		url[0].Complete = command;
		
		try{
			
			// Reset before dispatching so a result flag left by an earlier call does not skip the
			// wait.
			isValueReturned = false;
			
		    XNotifyingDispatch xNotifyingDispatcher = GetNotifyingDispatcher();
		    
		    if(xNotifyingDispatcher==null)
		    	return properties;

		    xNotifyingDispatcher.dispatchWithNotification(url[0], args, new XDispatchResultListener(){
		          /**
		          * This method is called when dispatch result's available.
		          *
		          * */
		         public void dispatchFinished(DispatchResultEvent aEvent){
		             // Locks the same dispatcher object the caller waits on, so setting the result
		             // and notifying happen atomically with respect to the caller's flag check.
		             synchronized (xNotifyingDispatcher) {
		             properties = (PropertyValue [])aEvent.Result;
		             isValueReturned = true;
		             
		 	        	xNotifyingDispatcher.notify();
					}
		         }
		         public void disposing(EventObject p0){/*nothing todo*/}
		      });

            synchronized (xNotifyingDispatcher)
    		{
            	// If the listener already ran between dispatch and this check, no wait happens.
            	if(isValueReturned==false) {
	        	    try {//Use wait to avoid busy waiting
						// Waits at most 20000 ms; on timeout the method returns whatever
						// properties held before.
						xNotifyingDispatcher.wait(20000);
					} catch (InterruptedException e) {
						// Restores the interrupt flag so callers can still see the interruption.
						Thread.currentThread().interrupt();
					}
				}
    		}
											
		
		}catch(Exception ex){/*Ignore any exception encountered */}
		
		return properties;
		
		
	}
	
	/**
	 * Always targets the fixed ColorTable apply-changes command.
	 */
	public void ApplyChanges(PropertyValue[] args)
	{
		sendConfigMsg(aApplyChangesUrl, args);
	}
	
	/**
	 * The frame created by getWorkFrame; compared against xFrame to detect that a new frame
	 * replaced the one the dispatcher came from.
	 */
	static XFrame frame = null;
	
	public static synchronized XFrame getWorkFrame()
	{
		if(frame==null){
			
			registerTerminateListener();
			
			 XMultiServiceFactory factory = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
			
			 try
		     {
				 Object object;
		         // Falls back to the Task service when Frame creation returns null;
		         // initialize(null) gives the frame no container window.
		         object = factory.createInstance( "com.sun.star.frame.Frame" );
			     if (object==null)
			         object = factory.createInstance( "com.sun.star.frame.Task" );
		
		         frame = (XFrame)UnoRuntime.queryInterface( XFrame.class, object );

		         if( frame != null )
		     	    frame.initialize( null );

		     }catch (Exception e)
		     {
		    	 // If createInstance throws, frame stays null and the next call tries again.
		    	 logger.log(Level.WARNING, e.getMessage(), e);
		     }
		}
		
		return frame;
	}
	
	/**
	 * Each call adds another listener; its disposing clears all three statics so the next
	 * getWorkFrame builds a new frame and GetNotifyingDispatcher re-queries.
	 */
	public static void registerTerminateListener()
	{
		//Register terminate listener
		SuperODCPlugin.getDefault().getConnectionService().addTerminatedListener(new XEventListener(){

			public void disposing( EventObject evtObj )
			{
				frame = null;
				xFrame = null;
				xNotifyingDispatcher = null;
			}

		});
		
	}
	
	
	/**
	 * Opens an updatable configuration view at rootPath; the no-argument constructor leaves
	 * propertyRead null, so the reader methods below need this one.
	 */
	public SODCConfigSettings(String rootPath) throws com.sun.star.uno.Exception
	{
		propertyRead = new SodcProperties(rootPath);
	}
	
	public Object getPropertyValue(String propertyName) throws com.sun.star.uno.Exception 
	{
		return propertyRead.getPropertyValue( propertyName );
	}

	public void disposeSodcReader()
	{ 
	    propertyRead.dispose(); 
	}	
	
	public void ApplyChanges(String cmdUrl, PropertyValue[] args)
	{
		sendConfigMsg(cmdUrl, args);
	}
		
	public Object[] getSubNodeList(String subPath) throws com.sun.star.uno.Exception
	{
	    return propertyRead.getSubNodeList(subPath);
	}
	
	public Object getSubPropertyValue(Object subNode, String propertyName) throws com.sun.star.uno.Exception
	{
	    return propertyRead.getSubPropertyValue( subNode, propertyName);
	}	
	
}
