/*
 * Stand-in for the mail client's first page of its main window: the mail view alone.
 */
package com.ibm.notes.client;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class MailPerspective implements IPerspectiveFactory {

    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        layout.addStandaloneView(MailView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
        layout.getViewLayout(MailView.ID).setCloseable(false);
    }
}
