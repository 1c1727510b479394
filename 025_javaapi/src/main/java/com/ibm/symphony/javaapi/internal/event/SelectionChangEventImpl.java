/*
 * Selection-change event whose raw source is a controller. In a JobUtil job, getSource asks the
 * controller for its model, resolves that model into a document and caches any non-null result.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.SelectionChangeEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.frame.XController;
import com.sun.star.uno.UnoRuntime;

public class SelectionChangEventImpl extends EventImpl implements
		SelectionChangeEvent {

	private Object document;
	
	public SelectionChangEventImpl(Object source) {
		super(source, Constant.EVENT_TYPE_SELECTION_CHANGE);
	}


	public Object getSource() {
		if (document == null) {
			final Object source = super.getSource();

			JobResult result = JobUtil.runJob(new JobRunnable() {

				public Object run() throws Exception {
					Object document = null;
					// queryInterface yields null when the source lacks XController, so a source of
					// another kind gives a null document rather than an exception, and so does a
					// controller without a frame; the local document shadows the field, which is
					// set only from the job result.
					XController controller = (XController) UnoRuntime.queryInterface(XController.class, source);
					if (controller != null && controller.getFrame() != null) {
						document = getModel(controller.getModel());
					}
					return document;
				}
			}, "get source");

			document = result.getResult();
		}
		return document;
	}

}
