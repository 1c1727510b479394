package com.ibm.symphony.tests.bundle;

import java.net.URI;

import com.ibm.symphony.extension.api.IFileAction;

/** A send action contributed by the test bundle: keeps the URI of the last document sent. */
public class SendRecorder implements IFileAction {

    static volatile URI sent;

    public boolean sendFileAction(URI uri) {
        sent = uri;
        return true;
    }
}
