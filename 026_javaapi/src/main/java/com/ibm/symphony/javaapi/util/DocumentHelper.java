/*
 * Checks that a file path can be opened and classifies documents as writer, spreadsheet or
 * presentation views. checkSupportOpenFile throws a Symphony exception for a null path, a missing
 * file, a name without a usable extension, or an extension whose filter cannot open.
 * getDocumentType prefers the document's filter and otherwise asks UNO which service the component
 * supports. getDocumentTypeFromXModel uses that same service check. checkSupportFileFormat reports
 * whether any filter supported for a filter ID lists an extension.
 */
package com.ibm.symphony.javaapi.util;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.uno.UnoRuntime;

import java.io.File;

public class DocumentHelper {

	public static void checkSupportOpenFile(String file) {
		if (file == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject
							+ ":" + ExceptionUtil.NULL_OBJECT + ".");
		}

		File tmp = new File(file);
		if (!tmp.exists()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrFileNotExists
							+ ":" + ExceptionUtil.FILE_NOT_FOUND + ". file = " + file);
		}

		String name = tmp.getName();
		// The extension must follow a dot that is not the last character: "a.odt" gives "odt",
		// while "a." or "a" reaches the illegal-name branch.
		int index = name.lastIndexOf(".");
		if (index != -1 && index != name.length() - 1) {
			String ext = name.substring(index + 1);
			Filter filter = FileExtensionUtil.getFilterByExtensionID(ext);
			// A null filter means the extension is unknown; a known filter must also allow
			// opening.
			if (filter == null || !filter.isSupportOpen()) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrFileFormat + ":"
								+ ExceptionUtil.WRONG_FILE_FORMAT
								+ ". file = " + file);
			}
		} else {
			throw ExceptionUtil.creatSymphonyException(new IllegalArgumentException(ExceptionUtil.ILLEGAL_ARGUMENT + ":" + "Illegal file name"));
		}
	}
	
	public static int getDocumentType(Document document) {
		// Without a filter, the type comes from the UNO service names instead of the filter's
		// document type.
		if (document.getFilter() == null) {
			XComponent xdocument = document.getXComponent();
			XServiceInfo xInfo = (XServiceInfo) UnoRuntime.queryInterface(XServiceInfo.class, xdocument);
			return getDocumentTypeFromService(xInfo);
		}
		String documentType = FileExtensionUtil.getDocTypeByFilterID(document.getFilter().getID());
		if (documentType.equals("writer")){
			return ConstantsHelper.VIEW_WRITER;
		} else if (documentType.equals("spreadsheet")) {
			return ConstantsHelper.VIEW_CALC;
		} else if (documentType.equals("presentation")) {
			return ConstantsHelper.VIEW_IMPRESS;
		}
		// Any other document type string also yields the writer code, not VIEW_UNKNOWN.
		return ConstantsHelper.VIEW_WRITER;
	}
	
	public static int getDocumentTypeFromXModel(XModel model) {
		XServiceInfo xInfo = (XServiceInfo) UnoRuntime.queryInterface(XServiceInfo.class, model);
		return getDocumentTypeFromService(xInfo);
	}

	private static int getDocumentTypeFromService(XServiceInfo xInfo) {
		// Services are tested in this order and the first supported one decides the result.
		if (xInfo.supportsService("com.sun.star.text.TextDocument")) {
			return ConstantsHelper.VIEW_WRITER;
		} else if (xInfo.supportsService("com.sun.star.sheet.SpreadsheetDocument")) {
			return ConstantsHelper.VIEW_CALC;
		} else if (xInfo.supportsService("com.sun.star.presentation.PresentationDocument")) {
			return ConstantsHelper.VIEW_IMPRESS;
		}
		return ConstantsHelper.VIEW_WRITER;
	}
	
	public static boolean checkSupportFileFormat(String filterId, String ext) {
		Filter[] filters = FileExtensionUtil.getSupportFiltersByFilterID(filterId);
		// Stops at the first filter whose extension list contains ext.
		for (int i = 0; i < filters.length; i++) {
			Filter record = filters[i];
			if ( supportExt(record, ext)) {
				return true;
			}
		}

		return false;
	}

	private static boolean supportExt(Filter filter, String ext) {
		boolean r = false;
		String[] exts = filter.getAllExtID();
		for (int i = 0; i < exts.length; i++) {
			// The match is exact and case-sensitive, so "ODT" does not match "odt".
			if (exts[i].equals(ext)) {
				r = true;
				break;
			}
		}

		return r;
	}
}
