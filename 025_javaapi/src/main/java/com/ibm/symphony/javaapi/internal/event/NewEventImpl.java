/*
 * Carries a new-document event with the template flag and template path given at construction. On
 * its first request it turns the raw source into a document object through a JobUtil job, and
 * caches that object for later calls.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.NewEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.lang.XComponent;

public class NewEventImpl extends EventImpl implements NewEvent {

	private String templateFile;
	private boolean newFromTemplate;
	/**
	 * Cached result of getSource; while it is null, every call repeats the lookup.
	 */
	private Object document;

	public NewEventImpl(Object source, boolean newFromTemplate,
			String templateFile) {
		super(source, Constant.EVENT_TYPE_NEW);
		this.newFromTemplate = newFromTemplate;
		this.templateFile = templateFile;
	}

	public String getTemplateFile() {
		return templateFile;
	}

	public boolean isNewFromTemplate() {
		return this.newFromTemplate;
	}

	public Object getSource() {
		if (document == null) {
			Object object = super.getSource();
			// With no raw source no job runs, and the still-null cache is returned.
			if (object == null)
				return document;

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
