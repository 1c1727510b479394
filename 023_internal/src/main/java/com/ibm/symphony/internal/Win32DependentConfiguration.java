/*
 * On initialize, registers the accessibility library if a platform helper exists. Deinitialize
 * does nothing.
 */
package com.ibm.symphony.internal;

public class Win32DependentConfiguration extends PlatformDependentConfiguration{
    public void initialize() {
        AccessibilityHelper accHelper = AccessibilityHelper.getInstance();
        if(accHelper!=null) {
            accHelper.registerAccLibrary(true);
        }    
    }

    public void deinitialize() {        
    }
}
