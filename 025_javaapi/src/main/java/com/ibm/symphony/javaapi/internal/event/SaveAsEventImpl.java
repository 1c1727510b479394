/*
 * Save-as event built on CancelEvent with the save-as type fixed. Its getSource replaces the raw
 * XComponent source with the object getModel returns, computed in a job and cached.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.SaveAsEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.lang.XComponent;

public class SaveAsEventImpl extends CancelEvent implements SaveAsEvent {

	private Object document;

	public SaveAsEventImpl(Object source) {
		super(source, Constant.EVENT_TYPE_SAVEAS);
	}

	public Object getSource() {
		if (document == null) {
			Object object = super.getSource();
			if (object == null) {
				return document;
			}
			final XComponent source = (XComponent) object;

			JobResult result = JobUtil.runJob(new JobRunnable() {

				public Object run() throws Exception {
					return getModel(source);
				}
			}, "get source");

			// If the job yields null, the cache stays empty and the next call runs the job again.
			document = result.getResult();
		}
		return document;
	}


}
