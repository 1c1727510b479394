package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.FocusLostEvent;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;

/**
 * A focus-lost event whose source starts as the viewer's raw UNO model and is turned into the API
 * document object the first time it is read.
 */
public class FocusLostEventImpl extends EventImpl implements FocusLostEvent {

	private Object document;

	public FocusLostEventImpl(Object source) {
		super(source, Constant.EVENT_TYPE_FOCUS_LOST);
	}

	/**
	 * Resolved through getModel inside a JobUtil job, and only when the object is an XModel with a
	 * current controller. A null result is not cached and is tried again on the next call.
	 */
	public Object getSource() {
		if (null == document) {
			final Object source = super.getSource();
			JobResult r = JobUtil.runJob(new JobRunnable() {
				public Object run() throws Exception {
					Object document = null;
					XModel model = (XModel) UnoRuntime.queryInterface(XModel.class, source);
					if (model != null && model.getCurrentController() != null) {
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
