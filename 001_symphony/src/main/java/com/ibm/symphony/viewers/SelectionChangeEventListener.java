/*
 * Connects office selection changes to the Eclipse side. attachListener schedules a background
 * job, and that job (attachIt) finds the component's current controller and registers this object
 * with it as a selection listener. Each selectionChanged call then pushes an EventSelection into
 * the SelectionProvider on the SWT UI thread and fires a post event built from the event source.
 * disposing removes the listener from the supplier stored by attachIt, so it does nothing unless
 * attachIt found a supplier.
 */
package com.ibm.symphony.viewers;

import com.ibm.symphony.javaapi.event.SelectionChangeEvent;
import com.ibm.symphony.javaapi.event.util.EventHelper;
import com.sun.star.frame.XController;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.view.XSelectionChangeListener;
import com.sun.star.view.XSelectionSupplier;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class SelectionChangeEventListener implements
		XSelectionChangeListener {
	
	final static String CLAZZ = SelectionChangeEventListener.class.getName();
	final static Logger logger = Logger.getLogger(SelectionChangeEventListener.class.getPackage().getName());
	
	/**
	 * Document component whose current controller supplies the selection events; attachIt queries
	 * it as an XModel.
	 */
	private XComponent component;
	
	/**
	 * Stays null until attachIt runs, and also stays null when the controller does not offer
	 * XSelectionSupplier; in both cases disposing has nothing to remove.
	 */
	private XSelectionSupplier supplier;
	
	private SelectionProvider provider;
	
	/**
	 * Constructor 
	 * @param component
	 */
	public SelectionChangeEventListener(final XComponent component, SelectionProvider provider) {
		this.component = component;
		this.provider = provider;
	}
	
	/**
	 * Add selection listener to XComponent 
	 */
	public void attachListener() {
		logger.entering(CLAZZ, "attachListener");
		
		// Registration happens in an Eclipse Job, so attachListener returns before the listener is
		// attached; any exception is logged and the job ends with CANCEL_STATUS instead of
		// OK_STATUS.
		Job job = new Job("Selection change listener") {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
                try {
                	attachIt();
                	return Status.OK_STATUS;
                } catch (Exception e) {
                	logger.logp(Level.WARNING, CLAZZ, "attachListener", "Attach selection change listener failed", e);
                }
                return Status.CANCEL_STATUS;
			}
		};
		job.schedule();
		
		logger.exiting(CLAZZ, "attachListener");
	}

	final void attachIt() {
		logger.entering(CLAZZ, "attachIt");
		
		// UNO queryInterface returns null for an unsupported interface, so a component that is not
		// an XModel makes getCurrentController throw; the exception reaches the job's catch block.
		XModel xModel = (XModel)UnoRuntime.queryInterface(XModel.class, component);
		XController controller = xModel.getCurrentController();
		supplier = (XSelectionSupplier)UnoRuntime.queryInterface(XSelectionSupplier.class, controller);
		if( supplier!=null ) {
			supplier.addSelectionChangeListener(this);
		} else {
			logger.info("No valid supplier");
		}
		
		logger.exiting(CLAZZ, "attachIt");
	}

	public void selectionChanged(final com.sun.star.lang.EventObject eventObject) {
		// update the selected state to SelectionProvider
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				provider.setSelection(new EventSelection(eventObject)); 
			}
		});
		
		//if current thread is a UI thread, we fire the PostEvent in the UI thread, 
		//so the UI can be updated in the handler method
		if(Display.findDisplay(Thread.currentThread())!=null){
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					SelectionChangeEvent excelEvent = EventHelper.createSelectionChangeEvent(eventObject.Source);
					EventHelper.firePostEvent(excelEvent);
				}
			});
		}
		else{
			SelectionChangeEvent excelEvent = EventHelper.createSelectionChangeEvent(eventObject.Source);
			EventHelper.firePostEvent(excelEvent);
		}	
	}

	public void disposing(com.sun.star.lang.EventObject eventObject) {
		// remove listener from external supplier when it's disposed
		if(supplier!=null) {
			supplier.removeSelectionChangeListener(this);
		}
	}

}
