/*
 * Supplies menu extension IDs: the configured ones from getRealMenuExtensions, or the single
 * presentation menu ID when that returns null.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.ui.views.ActionBarContributor;

public class PresentationActionBarContributor extends ActionBarContributor {

    @Override
    public String[] getMenuExtensions() {
        String[] ret = null;       
        ret = getRealMenuExtensions();
        
        if( ret == null ) {
            ret = new String[] {
                    "com.ibm.symphony.ui.presentation.presentationMenus"
            };
        }
               
        return ret;
    }
}
