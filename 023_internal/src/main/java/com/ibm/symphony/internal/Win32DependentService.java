/*
 * Initialize starts the ModalDialogHelper singleton, whose modal status Win32Native.doMessageLoop
 * reads. Deinitialize does nothing.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.internal.messaging.ModalDialogHelper;

public class Win32DependentService extends PlatformDependentService {
	
    public void initialize() {        
        ModalDialogHelper.getInstance().initialize();
    }

    public void deinitialize() {
        
    }

}
