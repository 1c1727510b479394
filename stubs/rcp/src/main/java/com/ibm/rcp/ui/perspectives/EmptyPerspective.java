/*
 * Stand-in for the vendor platform's empty perspective, the first page of a personality's window:
 * no views and no editor area; the personality's views open into it.
 */
package com.ibm.rcp.ui.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class EmptyPerspective implements IPerspectiveFactory {

    public static final String ID = "com.ibm.rcp.ui.perspectives.emptyperspective"; //$NON-NLS-1$

    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
    }
}
