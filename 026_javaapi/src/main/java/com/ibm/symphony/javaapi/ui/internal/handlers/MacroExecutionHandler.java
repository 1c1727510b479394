/*
 * Runs a macro in the document shown by the active workbench part. execute finds that part's
 * RichDocumentViewer on the calling thread. It then schedules a background Job that turns the
 * macro id into a UNO URL, parses it with the URLTransformer service, asks the document's frame
 * for a matching dispatch and invokes it with no arguments. The macro id and a second handler are
 * held as plain fields with getters and setters.
 */
package com.ibm.symphony.javaapi.ui.internal.handlers;

import com.ibm.symphony.javaapi.ui.internal.Activator;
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

/**
 * This handler is for the menu/command, execute macro.
 * 
 *
 */
public class MacroExecutionHandler extends AbstractHandler {
	static java.util.logging.Logger logger = java.util.logging.Logger
			.getLogger(MacroExecutionHandler.class.getPackage().getName());
	/**
	 * Read when the job runs, not when execute is called, so a setMacroId made before the job
	 * starts changes what is dispatched.
	 */
	String macroId = null;
	private IHandler handler;

	public MacroExecutionHandler(String macroId, IHandler handler) {
		this.macroId = macroId;
		this.handler = handler;
	}

	public MacroExecutionHandler(IHandler handler) {
		this.handler = handler;
	}

	public void setMacroId(String macroId) {
		this.macroId = macroId;
	}

	public String getMacroId() {
		return macroId;
	}

	public IHandler getPreHandler() {
		return handler;
	}

	public void setPreHandler(IHandler handler) {
		this.handler = handler;
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		IAdaptable part = page.getActivePart();
		// Looked up before scheduling because getActiveWorkbenchWindow returns null off the UI
		// thread; the final viewer is then captured by the job.
		final RichDocumentViewer richDocumentViewer = (RichDocumentViewer) part
				.getAdapter(RichDocumentViewer.class);

		// The job runs on a worker thread, so execute returns null at once without waiting for the
		// macro.
		Job job = new Job("") { //$NON-NLS-1$

			protected IStatus run(IProgressMonitor monitor) {
				XMultiServiceFactory xFactory = Activator.getDefault()
						.getConnectionService().getServiceFactory();
				try {

					XModel xModel = (XModel) UnoRuntime.queryInterface(
							XModel.class, richDocumentViewer.getDocument()
									.getXComponent());
					XController xController = xModel.getCurrentController();
					XDispatchProvider xDispatchProvider = (XDispatchProvider) UnoRuntime
							.queryInterface(XDispatchProvider.class,
									xController.getFrame());
					// parseStrict takes an array and fills in the parsed fields of its first
					// element in place, which is why the URL sits in a one-element array.
					URL[] aURL = new URL[1];
					aURL[0] = new URL();
					aURL[0].Complete = new String(macroId);
					XDispatch xDispatch = null;
					// Without a dispatch provider the URL is never parsed and xDispatch stays
					// null, which leads to the warning below.
					if (xDispatchProvider != null) {
						Object xTransfomer = xFactory
								.createInstance("com.sun.star.util.URLTransformer"); //$NON-NLS-1$
						XURLTransformer xURLTransfomer = (XURLTransformer) UnoRuntime
								.queryInterface(XURLTransformer.class,
										xTransfomer);
						xURLTransfomer.parseStrict(aURL);
						// An empty target frame name with search flags 0 asks the frame itself for
						// a dispatch object.
						xDispatch = xDispatchProvider.queryDispatch(aURL[0],
								"", 0);
					}
					PropertyValue[] props = new PropertyValue[0];
					if (xDispatch != null) {
						xDispatch.dispatch(aURL[0], props);
					} else {
						logger.log(Level.WARNING, "No dispatcher found for macro " + macroId);
					}

				} catch (Exception e) {
					// Any failure inside the job, including a missing viewer or document, is only
					// logged, and the job still returns OK_STATUS.
					logger.log(Level.WARNING, e.getMessage(), e);
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
		return null;
	}
}
