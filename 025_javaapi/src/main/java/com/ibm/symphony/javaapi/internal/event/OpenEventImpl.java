/*
 * Carries a document-open event with the opened file's path. Like the other event classes here, it
 * turns its raw source into a document object once, lazily, through a JobUtil job.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.OpenEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.lang.XComponent;

public class OpenEventImpl extends EventImpl implements OpenEvent {

	private String file = null;
	private Object document;

	public OpenEventImpl(Object source, String file) {
		super(source, Constant.EVENT_TYPE_OPEN);
		this.file = file;
	}


	public String getFile() {
		return this.file;
	}


	public Object getSource() {
		if (document == null) {
			Object object = super.getSource();
			if (object == null) {
				return document;
			}
			// The raw source must be an XComponent; a source of any other type makes this cast
			// throw ClassCastException.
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
