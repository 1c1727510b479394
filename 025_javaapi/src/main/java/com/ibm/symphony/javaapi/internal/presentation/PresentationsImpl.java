/*
 * Wraps the UNO collection of open presentations. Opening, creating, attaching, closing and saving
 * all run through JobUtil.runJob, and each job is tagged with a name string. These operations are
 * synchronized on this instance, so two threads cannot run them at once on the same collection;
 * getCount and item are not synchronized. DocumentsFactory turns the returned handles into
 * Presentation objects, using createPresentation for a new presentation and getPresentation for
 * opened, attached or indexed ones.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.Util;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.Presentations;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.presentation.XPresentations;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PresentationsImpl implements Presentations {
	private static Logger logger = Logger.getLogger(PresentationsImpl.class.getPackage().getName());
	private XPresentations xpresentations = null;
	@SuppressWarnings("unused")
	private boolean isDone = false;

	public PresentationsImpl(XPresentations xpres) {
		xpresentations = xpres;
	}

	/**
	 * The UNO call takes newTemplate before visible, the reverse of this method's parameter order,
	 * so swapping the arguments here would mix up the two flags.
	 */
	public synchronized Presentation addPresentation(final String template, final boolean visible, final boolean newTemplate)
			throws SymphonyException {
		
		JobResult result = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xpresentations.AddPresentation(template, newTemplate, visible, CallFrom.JavaClient);
			}
		},"addPresentation");
				
		// The pause comes after the job has run and before its result is read, and it happens
		// while this instance's lock is held, so other synchronized calls on the same object wait
		// through it too.
		Util.sleep(500);
		XPresentation ret = (XPresentation) result.getResult();
		return DocumentsFactory.createPresentation(ret);
	}

	/**
	 * The component is handed to AttachToPresentation inside a job; the returned handle is looked
	 * up through DocumentsFactory.getPresentation rather than created.
	 */
	public synchronized Presentation attachPresentation(final XComponent component) {
		JobResult result = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xpresentations.AttachToPresentation(component);
			}
		},"attachPresentation");
		XPresentation xpresentation = (XPresentation) result.getResult();
		return DocumentsFactory.getPresentation(xpresentation);
	}

	/**
	 * The job returns null because JobRunnable.run must return an Object, and the result of
	 * ClosePresentations is not used.
	 */
	public synchronized void closePresentations(final boolean saveChange) {

		JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				xpresentations.ClosePresentations(saveChange, CallFrom.JavaClient);
				return null;
			}
		},"closepresentations");

	}

	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	 * A failed "Count" read logs a warning and returns 0, the same value an empty collection
	 * reports.
	 */
	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xpresentations);
		int ret = 0;
		try {
			ret = (Integer) propset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Not synchronized, so it can run while an open or add job holds the lock; failures of the UNO
	 * Item call become a SymphonyException.
	 */
	public Presentation item(int index) throws SymphonyException {
		
		XPresentation ret = null;
		try {
			ret = xpresentations.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return DocumentsFactory.getPresentation(ret);
	}

	/**
	 * Calling the three-argument form from inside this synchronized method works because Java
	 * monitors are reentrant.
	 */
	public synchronized Presentation openPresentation(String fileName, boolean readOnly)
			throws SymphonyException {
		return openPresentation(fileName, readOnly, "");
	}

	public synchronized Presentation openPresentation(final String fileName, final boolean readOnly, final String password)
			throws SymphonyException {
		
		JobResult result = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xpresentations.OpenPresentation(fileName,  readOnly, password,
						CallFrom.JavaClient);
			}
		},"openPresentation");
		
		// The same pause as in addPresentation, also taken while the lock is held.
		Util.sleep(500);
		XPresentation ret = (XPresentation) result.getResult();
		return DocumentsFactory.getPresentation(ret);
	}

	public synchronized void savePresentations() {
		JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				 xpresentations.SavePresentations(CallFrom.JavaClient);
				 return null;
			}
		},"savePresentations");
	}

}
