/*
 * Presentation editor view. It supplies the presentation action bar contributor, adds the
 * localized presentation type name to the part title, and reports whether a slide show is running
 * by walking the UNO interfaces of the viewer's document.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.ui.ui.UIMessage;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.sun.star.frame.XModel;
import com.sun.star.presentation.XPresentation2;
import com.sun.star.presentation.XPresentationSupplier;
import com.sun.star.presentation.XSlideShowController;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ImpressView extends SEditorAbstractView {

	public static final String ID = Activator.PLUGIN_NAME;

	private static final String CLAZZ = ImpressView.class.getName();

	private static final Logger logger = Logger.getLogger(ImpressView.class.getPackage().getName());
	
	protected ActionBarContributor createActionBarContributor() {
		return new PresentationActionBarContributor();
	}

    /**
     * For example "Deck" becomes "Deck - " followed by the localized type text; a null name shows
     * as "null" because of String.valueOf.
     */
    public void setPartName( String partName ) {
        String docType = UIMessage.getMessage( "title.type.presentation" );
        super.setPartName( new StringBuffer( String.valueOf( partName ) ).append( " - " ).append( docType ).toString() );
    }

    /**
     * Queries the model, the presentation supplier, XPresentation2 and its controller in turn. It
     * returns false when there is no viewer, no XPresentation2 or no controller, and on any
     * exception, which is logged at INFO level.
     */
    public boolean isRunningSlideShow() {
    	if (richViewer != null) {
	    	try {
		        Document document = richViewer.getDocument();
		        XModel model =  (XModel)UnoRuntime.queryInterface( XModel.class, document.getXComponent() );	    	
		        XPresentationSupplier presentationSupplier =  (XPresentationSupplier)UnoRuntime.queryInterface( XPresentationSupplier.class, model );
		        Object o = presentationSupplier.getPresentation();   	
		        XPresentation2 p2 = (XPresentation2)UnoRuntime.queryInterface( XPresentation2.class, o );
		        if ( p2 == null ) return false;
		        XSlideShowController controller =  p2.getController();		        
		        if( controller == null ) return false;		        		    	
	    		return controller.isRunning();
    		} catch (Exception e) {
    			logger.logp(Level.INFO, CLAZZ, "isRunningSlideShow" , e.getLocalizedMessage()); //$NON-NLS-1$
    		}    	
    	}
	    return false;
    }

}
