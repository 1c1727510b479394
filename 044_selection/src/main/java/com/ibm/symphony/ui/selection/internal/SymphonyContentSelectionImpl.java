package com.ibm.symphony.ui.selection.internal;

import com.ibm.symphony.ui.selection.SymphonyContentSelection;
import com.ibm.symphony.viewers.RichDocumentViewer;

import java.util.logging.Logger;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * The selected text of a document view. The text is read from the office in a job each time it is
 * asked for; the UI thread keeps dispatching events while it waits.
 */
public class SymphonyContentSelectionImpl implements SymphonyContentSelection {

	final Logger logger = Logger.getLogger(SymphonyContentSelectionImpl.class.getPackage().getName());

	final RichDocumentViewer viewer;

	public SymphonyContentSelectionImpl(RichDocumentViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * A system job that knows when it is done.
	 */
	abstract class InternalJob extends Job {

		private volatile boolean done = false;

		InternalJob(String name) {
			super(name);
			setSystem(true);
		}

		void setDone(boolean done) {
			this.done = done;
			// wake the UI thread waiting for the job
			Display display = Display.getDefault();
			if (!display.isDisposed())
				display.wake();
		}

		boolean isDone() {
			return done;
		}
	}

	public String getPlainText() {
		String ret[] = new String[1];
		if (viewer == null || viewer.getFrame() == null)
			return null;
		InternalJob job = new ContentSelectionJob(this, "Get selected text", ret); //$NON-NLS-1$
		job.addJobChangeListener(new JobDoneListener(job));
		job.schedule();
		Display display = Display.getCurrent();
		while (!job.isDone()) {
			if (display == null) {
				try {
					job.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			} else if (!display.readAndDispatch())
				display.sleep();
		}
		return ret[0];
	}

	public boolean isEmpty() {
		String text = getPlainText();
		return text == null || text.length() == 0;
	}
}
