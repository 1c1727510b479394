package com.ibm.symphony.internal;

import com.ibm.symphony.internal.messaging.ModalDialogHelper;

public class LinuxDependentService extends PlatformDependentService {

    /**
     * Starts tracking the modal dialogs of the office.
     */
    public void initialize() {
        ModalDialogHelper.getInstance().initialize();
    }

    public void deinitialize() {
    }
}
