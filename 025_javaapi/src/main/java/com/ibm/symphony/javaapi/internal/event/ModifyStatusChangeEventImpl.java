package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.ModifyStatusChangeEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;

/**
 * A modify-state event built from the global broadcaster's raw source, which is turned into the
 * API document object the first time it is read.
 */
public class ModifyStatusChangeEventImpl extends EventImpl implements ModifyStatusChangeEvent {

	private Object document;

	public ModifyStatusChangeEventImpl(Object source) {
		super(source, Constant.EVENT_TYPE_MODIFY_STATUS);
	}

	/**
	 * Unlike the focus events, no current controller is required here, only that the source is an
	 * XModel. getModel runs inside a JobUtil job, and a null result is tried again on the next
	 * call.
	 */
	public Object getSource() {
		if (null == document) {
			final Object source = super.getSource();
			JobResult r = JobUtil.runJob(new JobRunnable() {
				public Object run() throws Exception {
					Object document = null;
					XModel model = (XModel) UnoRuntime.queryInterface(XModel.class, source);
					if (model != null) {
						document = getModel(model);
					}
					return document;
				}
			}, "get source");
			document = r.getResult();
		}
		return document;
	}

}
