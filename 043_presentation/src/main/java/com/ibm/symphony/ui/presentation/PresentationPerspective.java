/*
 * Perspective factory whose layout hides the editor area and keeps a standalone placeholder for
 * presentation views.
 */
package com.ibm.symphony.ui.presentation;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PresentationPerspective implements IPerspectiveFactory {
    
    public static final String ID = "com.ibm.symphony.ui.presentationperspective";
    
    public void createInitialLayout( IPageLayout layout ) {
        defineLayout( layout );
    }
    
    private void defineLayout( IPageLayout layout ) {
        
        // The ":*" wildcard secondary ID lets any number of presentation view instances share this
        // placeholder.
        layout.addStandaloneViewPlaceholder( ImpressView.ID + ":*", IPageLayout.BOTTOM, 1f,
                IPageLayout.ID_EDITOR_AREA, false );//$NON-NLS-1$
        layout.setEditorAreaVisible( false );
    }
}
