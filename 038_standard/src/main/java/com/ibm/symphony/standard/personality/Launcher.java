/*
 * Holds one shared list of open listeners. Callers in this package pass an OpenEvent to
 * notifyListeners, which calls open on each listener in the order it was added.
 */
package com.ibm.symphony.standard.personality;

import java.util.ArrayList;
import java.util.List;

/**
 *  it's used to send eventlist to open document
 */
public class Launcher {

    private static final Launcher launcher = new Launcher();
    private List listeners = new ArrayList();

    private Launcher() {
    }

    public static Launcher getLauncher() {
        return launcher;
    }

    public void addOpenListener(IOpenListener listener) {
        // Null and an already registered listener are ignored, so each listener is called at most
        // once per event.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeOpenListener(IOpenListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    void notifyListeners(OpenEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((IOpenListener) listeners.get(i)).open(event);
        }
    }

}
