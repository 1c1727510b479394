/*
 * Command handler that has the editor view service create a new presentation view in the active
 * workbench window. It builds the properties and runs the creation later on the display thread, so
 * execute returns before the view exists.
 */
package com.ibm.symphony.ui.presentation;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreatePresentationHandler extends AbstractHandler {
    
    public Object execute( ExecutionEvent event ) throws ExecutionException {
        final Map properties = new HashMap( 2, 1f );
        IWorkbenchWindow currWin = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // The window mode entry is added only for the Symphony product in a standalone leaf
        // window; otherwise just the type is passed.
        if( ProductHelper.isSymphonyProduct() && WindowHelper.getInstance().isStandAloneLeafWindow( currWin ) ){
            properties.put( "windowmode", String.valueOf( 3 ) );
        }
		properties.put("type", "presentation");
        Display.getDefault().asyncExec( new Runnable() {
            public void run() {
                // The active window is looked up again when the runnable runs, not taken from
                // currWin.
                SEditorPlugin.getDefault().getViewService().create( PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow(), properties );
            }
        } );

        return null;
    }

}
