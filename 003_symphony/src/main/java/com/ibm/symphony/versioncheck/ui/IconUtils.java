package com.ibm.symphony.versioncheck.ui;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.internal.ProductProperties;

/**
 * Holds the product window image shown in the update alert.
 */
public class IconUtils {

    /** Name of the product property listing the window images */
    private static final String WINDOW_IMAGES = "windowImages"; //$NON-NLS-1$
    
    private static Image productImage = null;
    
    /**
     * Creates the product images, storing them for later use by the rest of the application
     */
    public static void createImages()
    {
		// With no product, or no windowImages property, productImage stays null.
		IProduct product = Platform.getProduct();
		if (product != null) {
			
			// First, check the product properties to see if images were defined
			String imageNames = product.getProperty(WINDOW_IMAGES);
			if (imageNames != null) {
				String[] images = imageNames.split(","); //$NON-NLS-1$

				Image anImage = null;
				Image lastSmall = null;
				// Prefers the last listed image that is 16 pixels wide. Otherwise the last entry
				// wins. For example, "a.png,b.png" at widths 32 and 48 gives b.png.
				for (int i = 0; i < images.length; i++) {
					ImageDescriptor id = ProductProperties.getImage(images[i], product.getDefiningBundle());
					anImage = id.createImage();
					if (anImage.getBounds().width == 16) {
						if (lastSmall != null) {
							lastSmall.dispose();
						}
						lastSmall = anImage;
						productImage = anImage;
					}
					if (productImage == null && images.length == i+1) {
						// Promote it to default
						productImage = anImage;
					}
					if (anImage != productImage) {
						anImage.dispose();
					}
				}
			}
		}
    }
    
    public static Image getProductImage() {
    	// Created lazily. While it is still null, every call tries again.
    	if (productImage==null) createImages();
    	return productImage;
    }

}
