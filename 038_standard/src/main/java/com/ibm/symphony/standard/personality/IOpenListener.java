package com.ibm.symphony.standard.personality;

/**
 * Registered with Launcher; open is called once per event the launcher dispatches.
 */
public interface IOpenListener {
    /**
     * Called when a request is made to open a set of resources.
     * 
     * @param event an event describing the desired opening action
     */
    public void open(OpenEvent event);
}
