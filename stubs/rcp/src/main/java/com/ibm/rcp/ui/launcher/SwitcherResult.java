/*
 * Stand-in for the vendor platform's answer of the switcher service: the view shown and the
 * perspective (tab) it is shown in.
 */
package com.ibm.rcp.ui.launcher;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewReference;

public class SwitcherResult {

    private final IViewReference viewReference;

    private final IPerspectiveDescriptor perspective;

    public SwitcherResult(IViewReference viewReference, IPerspectiveDescriptor perspective) {
        this.viewReference = viewReference;
        this.perspective = perspective;
    }

    public IViewReference getViewReference() {
        return viewReference;
    }

    public IPerspectiveDescriptor getPerspective() {
        return perspective;
    }
}
