/*
 * Command handler that runs a macro, given by its id, in the document shown by the active
 * workbench part. execute finds the RichDocumentViewer on the calling thread, then schedules a
 * background Job that turns macroId into a UNO URL, asks the document's frame for a dispatch and
 * sends it with no arguments. The macro id must be set, through the constructor or setMacroId,
 * before execute runs. The stored handler is only kept and returned by its accessors; execute does
 * not call it.
 */
package com.ibm.symphony.uno.vba.handlers;

import com.ibm.symphony.vba.unoapi.impl.Activator;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;
import com.sun.star.util.XURLTransformer;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class MacroExecutionHandler extends AbstractHandler {

	private static Logger logger = Logger.getLogger(MacroExecutionHandler.class.getPackage().getName());
	private String macroId = null;
	private IHandler handler;
	
    public MacroExecutionHandler(String selectedMacroInfo, IHandler handler) {
    	this.macroId = selectedMacroInfo;
    	this.handler = handler;
	}
    
    public MacroExecutionHandler(IHandler handler) {
    	this.handler = handler;
	}

    public void setMacroId(String id) {
    	this.macroId = id;
    }

    public String getMacroId() {
    	return this.macroId;
    }

    public IHandler getPreHandler() {
    	return this.handler;
    }

    public void setPreHandler(IHandler handler) {
    	this.handler = handler;
    }

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The active window, page and part are read here, before the job starts, and the viewer is
		// captured as a final variable for the job.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		IAdaptable adaptable = page.getActivePart();
		final RichDocumentViewer richDocumentViewer = (RichDocumentViewer)adaptable.getAdapter(RichDocumentViewer.class);

		// The job runs in the background, so execute returns null without waiting for the macro to
		// finish.
		Job job = new Job("") {
			protected IStatus run(IProgressMonitor monitor) {
				XMultiServiceFactory xFactory = Activator.getDefault().
						getConnectionService().getServiceFactory();
				try{
					// The viewer's document component is queried as an XModel, and the current
					// controller's frame as the dispatch provider.
					XModel xModel = (XModel)UnoRuntime.queryInterface( XModel.class,
							richDocumentViewer.getDocument().getXComponent());
			        XController xController = xModel.getCurrentController();
			        XDispatchProvider xDispatchProvider = (XDispatchProvider) UnoRuntime.queryInterface(
			                           XDispatchProvider.class, xController.getFrame());
			        // parseStrict takes a one-element array because it fills in the parsed parts
			        // of the URL in place.
			        URL[] aURL = new URL[1];
					aURL[0] = new URL();
					// A null macroId makes this throw, which the catch below logs as a warning.
					aURL[0].Complete = new String(macroId);
					XDispatch dispatch = null;
					if(xDispatchProvider != null){
						Object object = xFactory.createInstance( "com.sun.star.util.URLTransformer" );
						XURLTransformer xTransformer = (XURLTransformer)UnoRuntime.queryInterface(
						                XURLTransformer.class, object );
						xTransformer.parseStrict( aURL );
						// An empty target frame name with search flags 0 asks the frame itself for
						// a dispatch.
						dispatch = xDispatchProvider.queryDispatch(aURL[0], "", 0 );
					}
					PropertyValue[] aParameters = new PropertyValue[0];
					if (dispatch != null) {
						dispatch.dispatch( aURL[0], aParameters );
					} else {
						// A missing dispatcher is only logged; nothing is sent.
						logger.log(Level.WARNING, "No dispatcher found for macro " + macroId);
					}
			
				} catch (Exception e){
		        	logger.log(Level.WARNING, e.getMessage(), e);
		        }
				// The job reports OK even when an exception was caught and logged above.
				return Status.OK_STATUS;
			}			
		};
		job.schedule();
		return null;
	}
}
