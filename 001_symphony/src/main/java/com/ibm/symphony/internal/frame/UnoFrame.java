/*
 * Wraps a UNO frame so callers can use it through the Frame interface, and adds a layer that lets
 * callers reroute or block dispatch commands. Most frame calls pass straight to the wrapped
 * XFrame. Command URLs can be given a delegate or disabled; the inner interceptor reads those
 * collections each time it is queried, and updateDispatches registers it in the frame's
 * interceptor chain. getDispatch turns a command URL or slot number into a Dispatcher by running a
 * query through BlockingUtility. A status listener records the current in-place frame from a
 * background Job, and hasFloatingWindows combines the popup status, the layout manager and that
 * in-place frame.
 */
package com.ibm.symphony.internal.frame;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.frame.DispatchDelegate;
import com.ibm.symphony.frame.Dispatcher;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.frame.LayoutManager;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.awt.XWindow;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XChartDocument;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.FrameSearchFlag;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XDispatchProviderInterception;
import com.sun.star.frame.XDispatchProviderInterceptor;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XFrameActionListener;
import com.sun.star.frame.XFramesSupplier;
import com.sun.star.frame.XInterceptorInfo;
import com.sun.star.frame.XLayoutManager;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;
import com.sun.star.util.XURLTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class UnoFrame extends UnoWrapper implements Frame
{	
	private static final String CLAZZ = UnoFrame.class.getName();
	static final Logger logger = Logger.getLogger("com.ibm.symphony.core");
	/**
	 * The wrapped frame; the in-place listener also sends it as the "MainFrame" property.
	 */
	XFrame xFrame;
	private XDispatchProvider xDispatchProvider;
	private XDispatchProviderInterception xDispatchProviderInterception;
	private LayoutManager layoutManager = null;
	/**
	 * Maps a command URL to its DispatchDelegate. It stays null until the first
	 * addDispatchDelegate call, so every reader checks for null.
	 */
	private Map delegatesMap;
	
	/**
	 * Both interceptors stay null until updateDispatches registers them as a pair.
	 */
	private XDispatchProviderInterceptor dispatchProviderInterceptor;
	XDispatchProviderInterceptor symphonyDispatchInterception ;
	/**
	 * A TreeSet that is created on the first disableDispath call; queryDispatch returns null for
	 * any URL in it.
	 */
	private Set disabledCommandURLs;
	/**
	 * Created on first use by getXURLTransformer; if creation fails it stays null and the next
	 * call tries again.
	 */
	XURLTransformer xURLTranformer;

	
	/**
	 * Reads the enclosing frame's delegatesMap and disabledCommandURLs at query time, so delegates
	 * added or removed later are seen on the next query.
	 */
	private class FrameDispatchProviderInterceptor implements XDispatchProviderInterceptor, XInterceptorInfo

	{
		/**
		 * Set through the setter when the interceptor joins a chain; while it is null,
		 * queryDispatch has no downstream dispatch to return or wrap.
		 */
		private XDispatchProvider slaveDispatchProvider = null;
		private XDispatchProvider masterDispatchProvider = null;

		public XDispatchProvider getMasterDispatchProvider() {
			return masterDispatchProvider;
		}
		public XDispatchProvider getSlaveDispatchProvider() {
			return slaveDispatchProvider;
		}
		public void setMasterDispatchProvider(XDispatchProvider masterDispatchProvider) {
			this.masterDispatchProvider = masterDispatchProvider;
		}
		public void setSlaveDispatchProvider(XDispatchProvider slaveDispatchProvider) {
			this.slaveDispatchProvider = slaveDispatchProvider;
		}

		private boolean isDispatchDisabled(String commandURL) {
			if (disabledCommandURLs == null)
				return false;
					
			return disabledCommandURLs.contains(commandURL);
		}

		/**
		 * The disabled check runs first, so a URL that is both disabled and delegated yields null.
		 * The slave is queried even when a delegate exists, so the delegate gets the real
		 * dispatch, possibly null. Example: if ".uno:Save" has a delegate and the slave returns D,
		 * the result is new Dispatch(D, delegate).
		 */
		public XDispatch queryDispatch(URL url, String frameName, int searchFlags) 
		{
			String commandURL = url.Complete;
			if (isDispatchDisabled(commandURL))
				return null;


			DispatchDelegate dispatchDelegate = null;
			XDispatch xDispatch = null;
			
			if (delegatesMap != null)
				dispatchDelegate = ((DispatchDelegate)delegatesMap.get(commandURL));

			if (slaveDispatchProvider != null)
				xDispatch = slaveDispatchProvider.queryDispatch(url, frameName, searchFlags);
			
			if (dispatchDelegate != null)
				return new Dispatch(xDispatch, dispatchDelegate);
			
			return xDispatch;
		}

		public XDispatch[] queryDispatches(DispatchDescriptor[] dispatchDescriptors) 
		{
			List list = new ArrayList();
			int n = dispatchDescriptors.length;
			
			for (int i = 0; i < n; i++)
			{
				final DispatchDescriptor dispatchDescriptor = dispatchDescriptors[i];
				// Null results are kept, so the returned array has the input's length and its
				// indices match the descriptors.
				final XDispatch dispatch = queryDispatch(dispatchDescriptor.FeatureURL, dispatchDescriptor.FrameName,
						dispatchDescriptor.SearchFlags);
				list.add(dispatch);
			}
			
			return (XDispatch[])list.toArray(new XDispatch[list.size()]);
		}
		
		/**
		 * Lists disabled URLs first, then delegate URLs, with no de-duplication; a URL in both
		 * appears twice.
		 */
		public String[] getInterceptedURLs()
		{
			if ((delegatesMap == null) && (disabledCommandURLs == null))
				return new String[0];
			
		        String[] commandURLs = (String[]) null;
	                if (disabledCommandURLs != null)
	                {
	                  commandURLs = (String[])disabledCommandURLs.toArray(new String[disabledCommandURLs.size()]);
	                }
	              
			if (delegatesMap != null)
			{
			  if (commandURLs == null)
			  {
			    commandURLs = (String[]) delegatesMap.keySet().toArray(new String[delegatesMap.size()]);
			  }
		  
			  else
			  {
			    // Example: 2 disabled URLs and 3 delegates give a 5-slot array, with the disabled
			    // URLs at indices 0–1 and the delegate URLs at 2–4.
			    String[] temp = new String[commandURLs.length + delegatesMap.size()];
			    System.arraycopy(commandURLs, 0, temp, 0, commandURLs.length);
			    String[] newURLs = (String[]) delegatesMap.keySet().toArray(new String[delegatesMap.size()]);

			    System.arraycopy(newURLs, 0, temp, commandURLs.length, newURLs.length);
			    commandURLs = temp;
			  }
			}
			
	              return commandURLs;
		}
	};
	
	/**
	 * UnoRuntime.queryInterface returns null when the frame lacks an interface, and a null
	 * interception reference makes updateDispatches do nothing.
	 */
	public UnoFrame(XFrame xFrame)
	{
		super(xFrame);
		this.xFrame = xFrame;
		xDispatchProvider = (XDispatchProvider)UnoRuntime.queryInterface(XDispatchProvider.class, xFrame);
		xDispatchProviderInterception = (XDispatchProviderInterception)UnoRuntime.queryInterface(XDispatchProviderInterception.class, xFrame);
	}
	
	public void initialize(XWindow xWindow)
	{
		xFrame.initialize(xWindow);
	}

	public XWindow getContainerWindow()
	{
		return xFrame.getContainerWindow();
	}
	
	public void setCreator(XFramesSupplier xCreator)
	{
		xFrame.setCreator(xCreator);
	}
	
	public XFramesSupplier getCreator()
	{
		return xFrame.getCreator();
	}
	
	public String getName()
	{
		return xFrame.getName();
	}
	
	public void setName(String aName)
	{
		xFrame.setName(aName);
	}
	
	public XFrame findFrame(String aTargetFrameName, int nSearchFlags)
	{
		return xFrame.findFrame(aTargetFrameName, nSearchFlags);
	}

	public boolean isTop()
	{
		return xFrame.isTop();
	}
	
	public void activate()
	{
		xFrame.activate();
	}
	
	public void deactivate()
	{
		xFrame.deactivate();
	}
	
	public boolean isActive()
	{
		return xFrame.isActive();
	}
	
	public boolean setComponent(XWindow xComponentWindow, XController xController)
	{
		return xFrame.setComponent(xComponentWindow, xController);
	}

	public XWindow getComponentWindow()
	{
		return xFrame.getComponentWindow();
	}

	public XController getController()
	{
		return xFrame.getController();
	}
	
	public void contextChanged()
	{
		xFrame.contextChanged();
	}
	
	public void addFrameActionListener(XFrameActionListener xListener)
	{
		xFrame.addFrameActionListener(xListener);
	}
	
	public void removeFrameActionListener(XFrameActionListener xListener)
	{
		xFrame.removeFrameActionListener(xListener);
	}

	public XDispatch queryDispatch(URL aURL, String aTargetFrameName, int nSearchFlags)
	{
		return xDispatchProvider.queryDispatch(aURL, aTargetFrameName, nSearchFlags);
	}

	public XDispatch[] queryDispatches(DispatchDescriptor[] aRequests) 
	{
		return xDispatchProvider.queryDispatches(aRequests);
	}
	
	public void registerDispatchProviderInterceptor(final XDispatchProviderInterceptor xInterceptor)
	{
           // Registration goes through BlockingUtility.runBlockingMethodWithCallBack, while
           // release calls the interception interface directly.
           BlockingUtility.runBlockingMethodWithCallBack( new Runnable(){public void run(){xDispatchProviderInterception.registerDispatchProviderInterceptor(xInterceptor);}});
	}

	public void releaseDispatchProviderInterceptor(XDispatchProviderInterceptor xInterceptor)
	{
		xDispatchProviderInterception.releaseDispatchProviderInterceptor(xInterceptor);
	}

	/**
	 * Null arguments are ignored. Adding a second delegate for the same URL replaces the first,
	 * because HashMap.put overwrites.
	 */
	public void addDispatchDelegate(String commandURL, DispatchDelegate delegate)
	{
		
		if (commandURL == null || delegate == null)
			return;

		if (delegatesMap == null)
			delegatesMap = new HashMap(5);

		delegatesMap.put(commandURL, delegate);
	
	}
	
	/**
	 * Null is ignored, and the set merges duplicates, so disabling a URL twice has no extra
	 * effect.
	 */
	public void disableDispath(String commandURL)
	{
		if (commandURL == null)
			return;

		if (disabledCommandURLs == null)
			disabledCommandURLs = new TreeSet();

		disabledCommandURLs.add(commandURL);
	
	}
	
	/**
	 * A Runnable cannot return a value, so the input comes in the public fields and the result
	 * goes out in dispatcher. commandURL wins over slotID when both are set. dispatcher stays null
	 * when no dispatch is found.
	 */
	class RunnableWithReturnValue implements Runnable
	{
		public Dispatcher dispatcher = null;
		public String commandURL = null;
		public int slotID = 0;

		public void run() {
			URL[] urls = new URL[1];
			if(commandURL != null)
			{
				urls[0] = new URL(); 
				urls[0].Complete = commandURL;
			}
			else
				urls =  assembleUrl(slotID);
			
			// parseStrict fills in the URL's other fields from Complete before the dispatch
			// provider sees it.
			getXURLTransformer().parseStrict(urls);
			// An empty target name plus these search flags lets the lookup reach the task, this
			// frame, its parent, children and siblings.
			XDispatch xDispatch = xDispatchProvider.queryDispatch(urls[0], "", FrameSearchFlag.TASKS| FrameSearchFlag.SELF | FrameSearchFlag.PARENT | FrameSearchFlag.CHILDREN |FrameSearchFlag.SIBLINGS);
			if (xDispatch != null)
				dispatcher = new DispatcherImpl(urls[0], xDispatch);
		}
		
		private static final String SLOT = "slot:";
		private static final String EMT_STR = "";
		/**
		 * Fills the UNO URL struct in field order (Complete, Main, Protocol, User, Password,
		 * Server, Port, Path, Name, Arguments, Mark). Example: slot 42 gives Complete and Main
		 * "slot:42", Protocol "slot:", Path "42", and empty or zero values elsewhere.
		 */
		private URL[] assembleUrl(int mSlot)
		{
			URL[] url = new URL[1];

			url[0]= new URL( new StringBuffer(SLOT).append(Integer.toString(mSlot)).toString(), 
					new StringBuffer(SLOT).append(Integer.toString(mSlot)).toString(), 
					SLOT, EMT_STR, EMT_STR, EMT_STR, (short)0 , Integer.toString(mSlot), EMT_STR, EMT_STR, EMT_STR
					);

			return url;
 
		}
	}
	
	private static final String SAVE_URL = ".uno:";
	/**
	 * commandURL must be non-null because equalsIgnoreCase is called on it. "Save" and "SaveAs"
	 * match in any case and get the ".uno:" prefix, but the delegate lookup is exact: "save"
	 * becomes ".uno:save" and will not find a delegate stored under ".uno:Save". With no delegate,
	 * the prefixed URL goes on to the normal lookup.
	 */
	public Dispatcher getDispatch(String commandURL)
	{
		
		
		logger.entering(CLAZZ, "getDispatch", commandURL);
		if (commandURL.equalsIgnoreCase("Save") || commandURL.equalsIgnoreCase("SaveAs")){
			
			commandURL = new StringBuffer(SAVE_URL) .append(commandURL).toString();
			DispatchDelegate dispatchDelegate = null;
			
			if (delegatesMap != null)
				dispatchDelegate = ((DispatchDelegate)delegatesMap.get(commandURL));
			
			if(dispatchDelegate != null){
				final URL[] urls = new URL[1];
				urls[0] = new URL(); 
				urls[0].Complete = commandURL;
				XDispatch xDispatch = null;
				// The wrapped dispatch is null here, so the delegate handles the command without
				// any UNO dispatch behind it.
				xDispatch = new Dispatch(xDispatch,dispatchDelegate);
				
				if(xDispatch!= null){
					return new DispatcherImpl(urls[0], xDispatch);
				}
			}
		}
		
		
		final RunnableWithReturnValue runnable = new RunnableWithReturnValue();
		runnable.commandURL = commandURL;
		// The runnable's dispatcher field is read only after the blocking call returns; it is null
		// when the frame gives no dispatch.
		BlockingUtility.runBlockingMethodWithUIInteraction(runnable);
		logger.exiting(CLAZZ, "getDispatch", runnable.dispatcher);
		return runnable.dispatcher;
	}
	
	public Dispatcher getDispatch(int slotID)
	{
		logger.entering(CLAZZ, "getDispatch int");
		final RunnableWithReturnValue runnable = new RunnableWithReturnValue();
		runnable.slotID = slotID;
		BlockingUtility.runBlockingMethodWithUIInteraction(runnable);
		logger.exiting(CLAZZ, "getDispatch int", runnable.dispatcher);
		return runnable.dispatcher;
	}

	private XURLTransformer getXURLTransformer()
	{
		if (xURLTranformer == null)
		{
			try
			{
				// Makes the transformer through the connection service's service factory.
				Object object = SuperODCPlugin.getInstance().getConnectionService().getServiceFactory().createInstance("com.sun.star.util.URLTransformer");
				xURLTranformer = (XURLTransformer)UnoRuntime.queryInterface(XURLTransformer.class, object);
			}
			catch (Exception e)
			{
				logger.logp(Level.WARNING, CLAZZ, "getXURLTransformer", LogMessage.ERROR_CREATEURLTRANSFORMER, e);
			}
		}
		
		return xURLTranformer;
	}
	
	
        /**
         * The result is cached only after a successful lookup. Any Throwable, such as a missing
         * property or a failed query, is logged and gives null, and the next call tries again.
         */
        public LayoutManager getLayoutManager()
	{
	  logger.entering(CLAZZ, "getLayoutManager");	
	  if (layoutManager == null)
	  {		
		try {
			// Asks this wrapper, not xFrame directly, for XPropertySet to read the frame's
			// "LayoutManager" property.
			XPropertySet propertSet = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, this);
			Object object = propertSet.getPropertyValue("LayoutManager");
			XLayoutManager xLayoutManager = (XLayoutManager)UnoRuntime.queryInterface(XLayoutManager.class, object);
			if (xLayoutManager != null)
			{
			  layoutManager = new LayoutManagerImpl(xLayoutManager);
			}
		} 
		
		catch (Throwable e) 
		{
		  logger.logp(Level.WARNING, CLAZZ, "getLayoutManager", LogMessage.ERROR_NOXLAYOUTMANAGER, e);
		}
	    }
	  logger.exiting(CLAZZ, "getLayoutManager", layoutManager);
	  
			
	  return layoutManager;
	}
	

	/**
	 * Nothing happens if the URL is null or no delegate was ever added.
	 */
	public void removeDispatchDelegate(String commandURL)
	{
		if (commandURL == null || delegatesMap == null)
			return;

		delegatesMap.remove(commandURL);			
	}

	/**
	 * When interceptors already exist, it releases both and registers new ones. The frame
	 * interceptor is always registered before the Symphony interceptor. Each call also attaches a
	 * new in-place listener.
	 */
	public void updateDispatches()
	{
		if ((dispatchProviderInterceptor != null) &&
				(xDispatchProviderInterception != null))
		{
			releaseDispatchProviderInterceptor(dispatchProviderInterceptor);
			releaseDispatchProviderInterceptor(symphonyDispatchInterception);

			dispatchProviderInterceptor = null;
		}	
	
		if ((dispatchProviderInterceptor == null) &&
				(xDispatchProviderInterception != null))
		{
			dispatchProviderInterceptor = new FrameDispatchProviderInterceptor();
			registerDispatchProviderInterceptor(dispatchProviderInterceptor);
			symphonyDispatchInterception = new SymphonyDispatchInterceptor();
			registerDispatchProviderInterceptor(symphonyDispatchInterception);
			// addListener is called on this result without a null check, so this URL must resolve
			// to a dispatcher.
			Dispatcher shelldispatch =  getDispatch(".uno:SymphonyDispatcher.InplaceFrame"); 
			XStatusListener listener = createInplaceFrameListener();
			shelldispatch.addListener(listener);
		}
	}

	/**
	 * Volatile because the background Job writes these fields and hasFloatingWindows reads them on
	 * other threads.
	 */
	volatile XFrame xInplaceFrame = null;
	/**
	 * Holds the code from getInplaceFrameType: 0 for none or unknown, 1 spreadsheet, 2 text, 3
	 * presentation, 4 chart.
	 */
	volatile int inplaceDocumentType = 0; 
	private XStatusListener inplaceFramelistener = null; 
	public XStatusListener createInplaceFrameListener()
	{
		inplaceFramelistener = new XStatusListener()
		{

			public void disposing(EventObject source) {		}
			// The work runs in a scheduled Job, not on the notifying thread. event.State must be a
			// PropertyValue[]; a cast failure or null array is caught and logged. If no
			// "InplaceFrame" entry arrives, the earlier frame and type are kept.
			public void statusChanged(final FeatureStateEvent event){
				Job job = new Job("Editor Inplace Frame Job")
				{
					public IStatus run(final IProgressMonitor progress)
					{
						try{
							PropertyValue[] props = (PropertyValue[])event.State;
							for (int i = 0; i < props.length; ++i){
								if (props[i].Name.equalsIgnoreCase("InplaceFrame"))
								{
									xInplaceFrame = (XFrame)UnoRuntime.queryInterface(XFrame.class, props[i].Value);
									if(xInplaceFrame!=null)
									{
											inplaceDocumentType = getInplaceFrameType(xInplaceFrame);	
									}
								}
							}
							// The frame type, the in-place frame and the main frame are sent to
							// the Symphony interceptor as
							// ".uno:SymphonyDispatcher.inplaceframestate".
							if(symphonyDispatchInterception != null)
							{
								PropertyValue [] newProps = new PropertyValue[3];
								newProps [0] = new PropertyValue();
								newProps [0]. Name = "InplaceFrameType";
								newProps [0]. Value = new Integer(inplaceDocumentType);
								newProps [1] = new PropertyValue();
								newProps [1]. Name = "InplaceFrame";
								newProps [1]. Value = xInplaceFrame;
								newProps [2] = new PropertyValue();
								newProps [2]. Name = "MainFrame";
								newProps [2]. Value = xFrame;
								URL url = new URL ();
								url. Complete=".uno:SymphonyDispatcher.inplaceframestate";
								((SymphonyDispatchInterceptor)symphonyDispatchInterception). dispatch(url, newProps);
							}						
																
						}
						catch (Exception e)
						{
							logger.log(Level.WARNING, e.getMessage());
						}
				return Status.OK_STATUS;
			}
		};
		// setSystem(true) marks the Eclipse job as a system job, which hides it from the usual
		// progress display.
		job.setSystem(true);
		job.schedule();
	}


};
	return inplaceFramelistener;
	}
	
	
	  
  /**
   * Null gives 0. The chart check comes before any service check. A model without XServiceInfo, or
   * one matching none of the three services, also gives 0.
   */
  static int getInplaceFrameType(XFrame xFrame)
  {
   if (xFrame == null) 
   {
     return 0;
   }
   else {
     XModel xModel = xFrame.getController().getModel();
     if ((XChartDocument)UnoRuntime.queryInterface(XChartDocument.class, xModel) != null) {
       return 4;
     }
     XServiceInfo xInfo = (XServiceInfo)UnoRuntime.queryInterface(XServiceInfo.class, xModel);
     if (xInfo == null) {
       return 0;
     }
     if (xInfo.supportsService("com.sun.star.text.TextDocument")) {
       return 2;
     }
     if (xInfo.supportsService("com.sun.star.presentation.PresentationDocument")) {
       return 3;
     }
     else if (xInfo.supportsService("com.sun.star.sheet.SpreadsheetDocument")) {
       return 1;
     }
     return 0;
   }
  }
  
  
  /**
   * Set by the popup listener during addListener and by the layout-manager fallbacks;
   * hasFloatingWindows returns it.
   */
  private boolean hasPopupWindow = false;
	private XStatusListener createPopupWindowListener()
  {
    XStatusListener popupWindowListener = new XStatusListener()
    {
      public void disposing(EventObject source) {
      }
      public void statusChanged(FeatureStateEvent event) {
        // A disabled feature is treated as a popup being present; otherwise a State of true.
        if (!event.IsEnabled) {
          hasPopupWindow = true;
        } else
          hasPopupWindow = Boolean.TRUE.equals(event.State);
      }
    };
    return popupWindowListener;
  }
	
    /**
     * hasPopupWindow is reset on entry, so when .uno:ShowPopups yields no dispatcher the
     * checks below start from false.
     */
    public synchronized boolean hasFloatingWindows()
    {
      
      // The listener is removed right after it is added, so hasPopupWindow only reflects a status
      // sent during addListener itself. A null layout manager throws in the fallback, and that is
      // caught and logged.
      BlockingUtility.runBlockingMethodWithCallBack(new Runnable() {    
    	  public void run ()
    	  {
    		  try
    		  {
    			  hasPopupWindow = false;
    			  Dispatcher shelldispatch = getDispatch(".uno:ShowPopups");
    			  if (shelldispatch != null)
    			  {
    				  XStatusListener listener = createPopupWindowListener();
    				  shelldispatch.addListener(listener);
    				  shelldispatch.removeListener(listener);
    			  }
    			  if (!hasPopupWindow)
    			  {
    				  hasPopupWindow = getLayoutManager().hasFloatingWindow();
    			  }
    		  }catch (Exception e)
    		  {
    			  logger.log(Level.WARNING, e.getMessage());
    		  }
    	  }
      });
     
      // Only runs when nothing was found yet and an in-place frame is known. It wraps that frame
      // in a temporary UnoFrame so the same getLayoutManager lookup can be reused.
      if ((!hasPopupWindow) && (xInplaceFrame != null))
      {
    	  BlockingUtility.runBlockingMethodWithUIInteraction(new Runnable() {
    	      
    		  public void run ()
    		  {
    			  try
    			  {
    				  UnoFrame inplaceFrame = new UnoFrame(xInplaceFrame);
    				  hasPopupWindow = inplaceFrame.getLayoutManager().hasFloatingWindow();
    			  }catch (Exception e)
    			  {
    				  logger.log(Level.WARNING, e.getMessage());
    			  }
    		  }
    	  });
      }
    
      return hasPopupWindow;
    }
  
}
