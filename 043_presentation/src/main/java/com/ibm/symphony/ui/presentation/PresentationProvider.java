/*
 * Decides whether a file URI or a filter ID belongs to the presentation type. It also caches the
 * tab image in the plug-in's image registry under a fixed key.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.views.SEditorProvider;

import java.net.URI;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Provides presentation documents, their view, perspective and tab icon.
 */
public class PresentationProvider extends SEditorProvider {
	
	/**
	 * Cached tab image, shared by all providers; the image registry entry under imgKey holds the
	 * same image.
	 */
	private static Image img = null;
	
	private static final String imgKey = "Presentation_Tab_Icon";	

    public Document createDocument(URI fileURI, Map properties) {
        return new PresentationDocument(fileURI, properties);
    }
    
    public ImageDescriptor getImageDescriptor() {
        return Activator.getImageDescriptor("presentation16.png"); //$NON-NLS-1$
    }    
    
    /**
     * Reuses a registry entry if one exists; otherwise it registers the descriptor and reads it
     * back, so the registry creates the Image.
     */
    public Image getImage() {
    	if (img == null) {
    		img = Activator.getDefault().getImageRegistry().get(imgKey);
            if (img == null && getImageDescriptor() != null) {
            	Activator.getDefault().getImageRegistry().put(imgKey, getImageDescriptor());
            	img = Activator.getDefault().getImageRegistry().get(imgKey);
            }
    	}
    	return img;
    }
    
    public String getPerspectiveID() {
        return PresentationPerspective.ID;
    }

    public String getViewID() {
        return ImpressView.ID;
    }

    public boolean checkSupported(URI uri) {
        boolean bSupported = false;
        
        String fullname = uri.getPath();
        // For "/deck/a.odp" the extension is "odp"; a path with no dot, or one ending in a dot,
        // skips the filter lookup.
        int idx = fullname.lastIndexOf("."); //$NON-NLS-1$
        if (idx > -1 && idx != fullname.length() - 1) {
            String extension = fullname.substring(idx + 1);
            Filter filterItem = FileExtensionUtil.getFilterByExtIDAndTypeID(extension, "presentation");
            if (filterItem != null) {
                bSupported = filterItem.isSupportOpen();
            }
        }
        // The non-short-circuit | means super.checkSupported is evaluated even when the extension
        // matched.
        return bSupported | super.checkSupported(uri);
    }
	public boolean checkSupported(String filterType) {
		boolean bSupported = false;
		// Null or empty filter IDs are not supported; otherwise the filter's doc type must equal
		// "presentation", ignoring case.
		if (filterType != null && filterType.length() > 0) {
			String docType = FileExtensionUtil.getDocTypeByFilterID(filterType);
			if (docType.equalsIgnoreCase("presentation")) {
				bSupported = true;
			}
		}
		return bSupported;
	}

}
