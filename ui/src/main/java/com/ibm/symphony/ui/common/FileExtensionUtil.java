package com.ibm.symphony.ui.common;

import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.FileType;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.filetype.internal.util.FileTypeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Look-ups in the registered file types (writer, spreadsheet, presentation): their filters and
 * extensions.
 */
public class FileExtensionUtil {

	private static final Logger logger = Logger.getLogger(FileExtensionUtil.class.getPackage().getName());

	private static FileType getFileType(String typeID) {
		for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
			FileType type = (FileType) iter.next();
			if (type.getTypeID().equalsIgnoreCase(typeID))
				return type;
		}
		return null;
	}

	/**
	 * @return the default extension of a file type, e.g. "odt" for "writer"; null for an unknown
	 *         type
	 */
	public static String getDefaultExtIDByType(String typeID) {
		FileType type = getFileType(typeID);
		return type == null ? null : type.getDefaultExtensionID();
	}

	/**
	 * @return the first filter of the file type that lists the extension (case ignored), or null
	 */
	public static Filter getFilterByExtIDAndTypeID(String extID, String typeID) {
		FileType type = getFileType(typeID);
		if (type == null)
			return null;
		for (Iterator iter = type.getAllFilters().iterator(); iter.hasNext();) {
			Filter filter = (Filter) iter.next();
			String[] exts = filter.getAllExtID();
			for (int i = 0; i < exts.length; i++) {
				if (exts[i].equalsIgnoreCase(extID))
					return filter;
			}
		}
		return null;
	}

	/**
	 * @return the first filter of any file type that lists the extension (case ignored), or null
	 */
	public static Filter getFilterByExtensionID(String extID) {
		for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
			Filter filter = getFilterByExtIDAndTypeID(extID, ((FileType) iter.next()).getTypeID());
			if (filter != null)
				return filter;
		}
		return null;
	}

	/**
	 * @return the filters a document read by the filter can be saved with: those of its file type;
	 *         none for an unknown filter
	 */
	public static Filter[] getSupportFiltersByFilterID(String filterID) {
		FileType type = getFileType(getDocTypeByFilterID(filterID));
		return type == null ? new Filter[0] : type.getSupportSaveFilters();
	}

	/**
	 * @return the extension of the file type with that id (case ignored), or null
	 */
	public static Extension getExtByExtIDAndTypeID(String extID, String typeID) {
		FileType type = getFileType(typeID);
		if (type == null)
			return null;
		for (Iterator iter = type.getAllExtensions().iterator(); iter.hasNext();) {
			Extension ext = (Extension) iter.next();
			if (ext.getId().equalsIgnoreCase(extID))
				return ext;
		}
		return null;
	}

	/**
	 * @return the id of the file type that has the filter, "" when none has it
	 */
	public static String getDocTypeByFilterID(String filterID) {
		for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
			FileType type = (FileType) iter.next();
			for (Iterator filters = type.getAllFilters().iterator(); filters.hasNext();) {
				if (((Filter) filters.next()).getID().equalsIgnoreCase(filterID))
					return type.getTypeID();
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @return the id of the file type that has the extension (case ignored), "" when none has it
	 */
	public static String getDocTypeByExtension(String extID) {
		for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
			FileType type = (FileType) iter.next();
			for (Iterator exts = type.getAllExtensions().iterator(); exts.hasNext();) {
				if (((Extension) exts.next()).getId().equalsIgnoreCase(extID))
					return type.getTypeID();
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @return the registered extension with that id (case ignored), or null
	 */
	public static Extension getExtensionByID(String extID) {
		return FileTypeUtil.getExtensionByID(extID);
	}

	/**
	 * True when the head of the local file starts with one of the extension's head marks. A file
	 * that cannot be read, or of no registered extension, is not supported.
	 */
	public static boolean isSupportedFile(URI uri, Extension ext) {
		if (ext == null)
			return false;
		String[] marks = ext.getHeadMarks();
		int length = 0;
		for (int i = 0; marks != null && i < marks.length; i++)
			length = Math.max(length, marks[i].length());
		byte[] head = new byte[length];
		int read = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(new File(uri));
			int n;
			while (read < length && (n = in.read(head, read, length - read)) > 0)
				read += n;
		} catch (IOException e) {
			logger.log(Level.FINE, e.getMessage());
			return false;
		} catch (IllegalArgumentException e) {
			// not a local file
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (marks == null)
			return true;
		String text = new String(head, 0, read, StandardCharsets.ISO_8859_1);
		for (int i = 0; i < marks.length; i++) {
			if (text.startsWith(marks[i]))
				return true;
		}
		return false;
	}
}
