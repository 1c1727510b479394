/*
 * A close event that carries the closed file and turns its raw office component source into the
 * API document object the first time it is read.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.CloseEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.lang.XComponent;

public class CloseEventImpl extends CancelEvent implements CloseEvent {

	private String file;
	private Object document;

	public CloseEventImpl(Object source, String file) {
		super(source, Constant.EVENT_TYPE_CLOSE);
		this.file = file;
	}

	/**
	 * Resolved through getModel inside a JobUtil job and then cached. A null source returns null,
	 * and a null result is looked up again on the next call. The source must be an XComponent for
	 * the cast to succeed.
	 */
	public Object getSource() {
		if (null == document) {
			final Object object = super.getSource();
			if (object == null)
				return document;
			final XComponent source = (XComponent) object;
			JobResult r = JobUtil.runJob(new JobRunnable() {
				public Object run() throws Exception {
					return getModel(source);
				}
			}, "get source");
			document = r.getResult();
		}
		return document;
	}

	public String getFile() {
		return file;
	}
}
