package com.ibm.symphony.internal;

import com.ibm.symphony.internal.messaging.ModalDialogHelper;
import com.sun.star.lib.uno.environments.remote.IPlatformService;
import com.sun.star.lib.uno.environments.remote.remote_environment;

import org.eclipse.swt.widgets.Display;

public class Win32DependentService extends PlatformDependentService {
	
    public void initialize() {        
        ModalDialogHelper.getInstance().initialize();
    }

    public void deinitialize() {
        
    }
    
	/**
	 * Installs loop hooks for the remote UNO environment. readAndDisptach pumps messages only on a
	 * thread that owns an SWT Display, and always returns false.
	 */
	private void deadlockCheck() {
		remote_environment.setLoopMethod(new IPlatformService() {
	        public boolean outputTimeStamp(String Operation) {
	            System.out.println("request " + Operation +" ~ ");
	            return true;
	        }
	        
	        public boolean readAndDisptach() {
	        	Thread currentThread = Thread.currentThread();
	            if (Display.findDisplay(currentThread) != null)
	            	Native.getInstance().doMessageLoop();
	            return false;
	        }
	    });	
	}

}
