/*
 * Save event built on CancelEvent with the save type fixed; getSource resolves the raw source to a
 * document once and caches it.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.SaveEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.lang.XComponent;

public class SaveEventImpl extends CancelEvent implements SaveEvent {

	private Object document;

	public SaveEventImpl(Object source) {
		super(source, Constant.EVENT_TYPE_SAVE);
	}

	public Object getSource() {
		if (document == null) {
			// A null raw source ends the lookup early without running a job, and returns null
			// because document is still null here.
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

			document = result.getResult();
		}
		return document;
	}


}
