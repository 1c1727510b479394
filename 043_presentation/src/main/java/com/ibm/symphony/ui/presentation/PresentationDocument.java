/*
 * Presentation document whose type is "presentation" unless a type derived from a filter ID is
 * set. New untitled documents are named with a counter that all instances share. A static
 * workbench window listener resets that counter when a window closes and at most one window
 * remains.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.common.SEditorDocument;
import com.ibm.symphony.ui.ui.UIMessage;

import java.net.URI;
import java.util.Map;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PresentationDocument extends SEditorDocument {

    /**
     * Static, so one numbering sequence is shared by every presentation document.
     */
    private static int count = 0;
    
    private String docType = null;

    static {
    	PlatformUI.getWorkbench().addWindowListener(new IWindowListener() {
			public void windowActivated(IWorkbenchWindow window) {}
			public void windowClosed(IWorkbenchWindow window) {
				// Reset when the workbench window count is at most one, so numbering starts again
				// from 1.
				if (PlatformUI.getWorkbench().getWorkbenchWindowCount() <=1) {
					count = 0;
				}
			}
			public void windowDeactivated(IWorkbenchWindow window) {}
			public void windowOpened(IWorkbenchWindow window) {}
    	});
    }
    
    public PresentationDocument( URI fileURI, Map properties ) {
        super( fileURI, properties );
    }

    public String getType() {
        if (docType == null) {
            return "presentation";
        } else {
            return docType;
        }
	}

    public void setType(String docTypeByFilterID) {
        docType = docTypeByFilterID;
    }

    public String getAppType() {
        return "presentation";
    }

    protected String getDefaultExtension() {
        return FileExtensionUtil.getDefaultExtIDByType( "presentation" );
    }
    
    protected String getNewPrefixName() {
        // The first call yields the plain localized prefix; the second yields that prefix followed
        // by " 2", the third " 3", and so on.
        count++;
        if (count == 1) {

            return UIMessage.getMessage("str.new.presentation"); //$NON-NLS-1$
        } else {
            return new StringBuffer(String.valueOf(UIMessage.getMessage("str.new.presentation"))).append(" ").append(count).toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }    
}
