/*
 * Keeps a static registry of live viewers so other code can find one by frame name or close all
 * viewers of one document kind. Each wrapper adds itself on construction and removes itself in
 * dispose. disposeAll selects viewers whose document class name ends with the given type,
 * optionally stores each model through UNO first, and disposes only the viewers whose store
 * succeeded.
 */
package com.ibm.symphony.viewers;

import com.ibm.symphony.Method;
import com.ibm.symphony.XSymphonyModel;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.sun.star.frame.XStorable;
import com.sun.star.uno.UnoRuntime;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class RichDocumentViewerWrapper extends RichDocumentViewer {
	/**
	 * Holds every constructed wrapper that has not yet been disposed.
	 */
	private static List richViewerList = new ArrayList();

	/**
	 * frameName must be non-null; viewers without a frame are skipped, and the first frame whose
	 * name matches wins.
	 */
	public static SymphonyViewer findByFrameName(String frameName) {
		for (int i = 0; i < richViewerList.size(); i++) {
			RichDocumentViewer viewer = (RichDocumentViewer)richViewerList.get(i);
			Frame frame = viewer.getFrame();
			if (frame != null && frameName.equals(frame.getName()))
				return viewer;
		}
		return null;
	}

	public static boolean disposeAll(String type, boolean saveChange) {
		boolean success = true; 
		// Iterates over a copy, because dispose removes entries from the live list during the
		// loop.
		Object[] viewers = richViewerList.toArray();
		for (int i = 0; i < viewers.length; i++) {
			final RichDocumentViewerWrapper viewer = (RichDocumentViewerWrapper)viewers[i];
			final Object model = viewer.getUnoModel();
			// Every registered viewer must have a document at this point. The match is a
			// class-name suffix test, e.g. type "Document" matches any class name ending in
			// "Document".
			if (viewer.getDocument().getClass().getName().endsWith(type)) {
				// Without saveChange the viewer is disposed without storing.
				if (saveChange) {
					// The runnable records any Throwable, because run cannot throw checked
					// exceptions and the result is inspected after the blocking call.
					class SaveDocumentRunnable implements Runnable {
						public Throwable throwable = null;
						public void run() {
							try {						
								// The model is told that the store comes from this caller before
								// store is invoked.
								setCaller(Method.store, model);
								XStorable xStorable = (XStorable)UnoRuntime.queryInterface(XStorable.class, model);
								xStorable.store();	
							} catch (Throwable e) {
								throwable = e;	
							}
						}						
					};
					SaveDocumentRunnable run = new SaveDocumentRunnable(); 
					BlockingUtility.runBlockingMethodWithCallBack(run);
					// A viewer whose store failed stays open and registered, and the method then
					// returns false.
					if (run.throwable == null)
						viewer.dispose();
					else 
						success = false;
				} else {
					viewer.dispose();
				}
			}
		}
		return success;
	}
	
	public RichDocumentViewerWrapper(Composite parent) {
		super(parent);
		richViewerList.add(this);
	}

	public void dispose() {
		richViewerList.remove(this);
		super.dispose();
	}

	/**
	 * Marks the model's caller through the XSymphonyModel interface, with the flag set to true.
	 */
	private static void setCaller(Method callerMethod, Object target)
    {
        XSymphonyModel xSymModel = (XSymphonyModel)UnoRuntime.queryInterface(XSymphonyModel.class, target);
        xSymModel.setCaller(callerMethod, true);
    }
}
