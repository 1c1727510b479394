package com.ibm.symphony.autosave.internal;

/**
 * Tells whether a slide show is running, so auto save can be skipped.
 */
public interface ISlideShowDetector {
	/**
	 * Returns true while a slide show runs; the auto save tick is then skipped.
	 */
	public boolean isRunningSlideShow();
}
