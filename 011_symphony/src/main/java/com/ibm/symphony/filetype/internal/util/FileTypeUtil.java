/*
 * Maps an extension ID to its file type, and that type to the ID of an application associated with
 * it, by searching the shared Applications and FileExtensionInfos singletons. getApplicationID
 * calls getFileTypeByExtID, which calls getExtensionByID, and each search returns null when it
 * finds no match.
 */
package com.ibm.symphony.filetype.internal.util;

import com.ibm.symphony.filetype.application.Application;
import com.ibm.symphony.filetype.application.Applications;
import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.FileType;

import java.util.Iterator;
import java.util.List;

public class FileTypeUtil {

	public static String getApplicationID(String extID) {

		List apps = Applications.INSTANCE.getAllApplications();

		FileType type = FileTypeUtil.getFileTypeByExtID(extID);

		for (Iterator iter = apps.iterator(); iter.hasNext();) {

			Application app = (Application) iter.next();

			FileType[] types = app.getAssociatedTypes();

			for (int i = 0; i < types.length; i++) {

				// The first application in getAllApplications order that lists the type wins.
				if (types[i].equals(type))
					return app.getID();

			}
		}

		return null;

	}

	public static Extension getExtensionByID(String id) {

		Extension ext = null;

		Extension[] extensions = FileExtensionInfos.INSTANCE
				.getAllExtensions();

		for (int i = 0; i < extensions.length; i++) {

			// The match ignores case, and a null id never matches because equalsIgnoreCase returns
			// false for null.
			if (extensions[i].getId().equalsIgnoreCase(id)) {

				ext = extensions[i];
				break;

			}

		}

		return ext;

	}

	public static FileType getFileTypeByExtID(String extID) {

		FileType fileType = null;

		Extension extItem = getExtensionByID(extID);

		List fileTypes = FileExtensionInfos.INSTANCE.getFileTypes();

		for (Iterator iter = fileTypes.iterator(); iter.hasNext();) {

			FileType ft = (FileType) iter.next();

			List exts = ft.getAllExtensions();

			// The first file type whose extension list contains the resolved Extension wins.
			if (exts.contains(extItem)) {

				fileType = ft;
				break;

			}

		}

		return fileType;

	}

}
