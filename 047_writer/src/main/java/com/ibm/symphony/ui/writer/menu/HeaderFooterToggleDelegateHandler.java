package com.ibm.symphony.ui.writer.menu;

import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.ui.actions.ToggleDelegateHandler;
import com.sun.star.frame.FeatureStateEvent;

/** 
* Toggle delegate handler for the header/footer commands. On the first status change
* the reported state is replaced by the header/footer state known when the handler was created.
*/
public class HeaderFooterToggleDelegateHandler extends ToggleDelegateHandler {
   
    /**
     * This stays false until the first status event arrives, and only that event is overridden.
     */
    private boolean hasFirstStatusChanged;
    private boolean isHeaderOrFooterOn;
    
    public HeaderFooterToggleDelegateHandler(String controllerId, Frame frame, String commandId, boolean synchronizeMode, boolean isHeaderOrFooterOn) {
        super(controllerId, frame, commandId, synchronizeMode);
        this.isHeaderOrFooterOn = isHeaderOrFooterOn;
        hasFirstStatusChanged = false;
    }

    /**
     * The first event's State is replaced by the header/footer state read when the handler was
     * built. Later events pass through unchanged.
     */
    public void statusChanged(FeatureStateEvent event) {
        if ( !hasFirstStatusChanged ) {
            // report the initial header/footer state on the first status change
            event.State = new Boolean(isHeaderOrFooterOn);
            hasFirstStatusChanged = true;
        }
        
      // let the base handler update the toggle state
        super.statusChanged(event);
    }
}
