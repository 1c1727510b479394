package com.ibm.symphony.ui.selection.internal;

import com.sun.star.container.XIndexAccess;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.text.XText;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.view.XSelectionSupplier;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Reads the controller's current selection and writes its text into ret[0]. The job always reports
 * OK; read failures only reach the log.
 */
class ContentSelectionJob extends SymphonyContentSelectionImpl.InternalJob{

	final SymphonyContentSelectionImpl owner;
	
	/**
	 * One-element array shared with the caller; only element 0 is written.
	 */
	private final String ret[];
	ContentSelectionJob(SymphonyContentSelectionImpl owner, String name, String ret[]) 
	{
		owner.super(name);
		this.owner = owner;
		this.ret = ret;
	}
	
	/*
	 * @see Job#run(IProgressMonitor)
	 */
	protected IStatus run(IProgressMonitor monitor) {

		// Get the selection supplier of the controller
		XSelectionSupplier xSelectionSupplier = (XSelectionSupplier) UnoRuntime.queryInterface(
				XSelectionSupplier.class, owner.viewer.getFrame().getController());
		Object sel = xSelectionSupplier.getSelection();
		if (sel == null) {
			ret[0]="";
		}

		// See if we have a TextRanges service and will get XIndexAccess
		XServiceInfo xServiceInfo = (XServiceInfo) UnoRuntime.queryInterface(
				XServiceInfo.class, sel);
		// A selection that supports none of the three services below leaves ret[0] as it was.
		if (xServiceInfo != null) {
			// Text selections may consist of several ranges. Their strings are joined with no
			// separator, so ranges "ab" and "cd" give "abcd".
			if (xServiceInfo.supportsService("com.sun.star.text.TextRanges")) {
				// Have some ranges. Get the ranges. Iterate and build the text
				// string.
				XIndexAccess xIndexAccess = (XIndexAccess) UnoRuntime.queryInterface(
						XIndexAccess.class, sel);
				if (xIndexAccess != null) {
					XTextRange xTextRange = null;
					// I will append our text
					ret[0] = "";
					for (int i = 0; i < xIndexAccess.getCount(); i++) {
						try {
							// Get next text range
							xTextRange = (XTextRange) UnoRuntime.queryInterface(
									XTextRange.class, xIndexAccess.getByIndex(i));
							if (xTextRange != null) {
								String s = xTextRange.getString();
								ret[0] += s;
							}
						} catch (com.sun.star.lang.IndexOutOfBoundsException e) {
							// A range that cannot be fetched is logged and skipped; the remaining
							// ranges are still appended.
							owner.logger.log(Level.WARNING, e.getMessage());
						} catch (WrappedTargetException e) {
							owner.logger.log(Level.WARNING, e.getMessage());
						}
					}
				}
			} else if (xServiceInfo
					.supportsService("com.sun.star.sheet.SheetCell")) {
				// Have a SheetCell. Its XText interface provides the text.
				XText xText = (XText) UnoRuntime.queryInterface(XText.class, sel);
				// A single sheet cell replaces ret[0] with the cell's whole text.
				if (xText != null) {
					ret[0] = xText.getString();
				}
			} else if (xServiceInfo.supportsService("com.sun.star.drawing.ShapeCollection")) {
				// Have some shapes. Iterate and build the text string from
				// their texts.
				XIndexAccess xIndexAccess = (XIndexAccess) UnoRuntime.queryInterface(
						XIndexAccess.class, sel);
				if (xIndexAccess != null) {
					XShape xtextShape = null;
					// I will append our text
					ret[0] = "";
					for (int i = 0; i < xIndexAccess.getCount(); i++) {
						try {
							// Get next shape
							xtextShape = (XShape) UnoRuntime.queryInterface(
									XShape.class, xIndexAccess.getByIndex(i));
							// Shapes that expose no XText contribute nothing to the result.
							XText xtext = (XText) UnoRuntime.queryInterface(
									XText.class, xtextShape);
							if (xtext != null) {							
								ret[0] += xtext.getString();
							}
						} catch (com.sun.star.lang.IndexOutOfBoundsException e) {
							owner.logger.log(Level.WARNING, e.getMessage());
						} catch (WrappedTargetException e) {
							owner.logger.log(Level.WARNING, e.getMessage());
						}
					}
				}
			}
		} else {
			// A selection with no service info yields empty text.
			ret[0] = "";
		}
		
		// Return success
		return Status.OK_STATUS;
	}

}
