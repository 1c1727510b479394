/*
 * Looks up document filters in the shared FileExtensionInfos registry, either by filter ID or by
 * file extension, ignoring case in both. It uses the extension lookup to decide whether an
 * existing file on disk can be opened. getSupportFiltersByFilterID finds the file type that owns a
 * given filter and returns that type's save filters. Each lookup scans in order and stops at the
 * first match, so when several filters share an ID or an extension, the earliest in registry order
 * wins. When nothing matches, the lookup returns null.
 */
package com.ibm.symphony.internal.util;

import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.FileType;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class FileTypeUtil {
	
	public static Filter getFilterByID(String filterID) {		
		Filter flt = null;
		Filter[] allFilters = FileExtensionInfos.INSTANCE.getAllFilters();
		for (int i =0; i<allFilters.length; i++) {
			// A null filterID never matches, because equalsIgnoreCase returns false for null, so
			// the method then returns null.
			if (allFilters[i].getID().equalsIgnoreCase(filterID)) {
				flt = allFilters[i];				
				break;
			}
		}
		return flt;
	}
	
	public static Filter getFilterByExtension(String ext) {
		Filter flt = null;
		Filter[] allFilters = FileExtensionInfos.INSTANCE.getAllFilters();
		for (int i =0; i<allFilters.length; i++) {
			String[] extensions = allFilters[i].getAllExtID();
			for (int j = 0; j<extensions.length; j++) {
				String extension = extensions [j];
				if (extension.equalsIgnoreCase(ext)) {
					flt = allFilters[i];
					break;
				}
			}
			// The inner break only leaves the extension loop; this check also ends the outer loop,
			// so the first matching filter is kept.
			if (flt != null)
				break;
		}
		return flt;
	}
	
	public static boolean supportOpenFile(String file) throws SymphonyException{
		boolean support = true;
		if(file == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT + ".");
		}
		File tmp = new File(file);
		if(!tmp.exists()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrFileNotExists + ":" + ExceptionUtil.FILE_NOT_FOUND + ". file = " + file);
		}
	
		String name = tmp.getName();
		int index = name.lastIndexOf(".");
		// Rejects names with no dot or ending in a dot; for example "report." gives index 6, equal
		// to length - 1, which would leave an empty extension.
		if(index == -1 || index == name.length()-1) {
			throw ExceptionUtil.creatSymphonyException(new IllegalArgumentException(ExceptionUtil.ILLEGAL_ARGUMENT + ":Illegal file name"));
	    }
		
		// Only the text after the last dot counts, so "a.tar.gz" is looked up as "gz".
		String ext = name.substring(index + 1);
		Filter filter = getFilterByExtension(ext);
		// An unknown extension is reported as unsupported rather than thrown as an error.
		if (filter == null || !filter.isSupportOpen()) {
			support = false;
		}	
		
		return support;
	}
	
	public static Filter[] getSupportFiltersByFilterID(String filterID) {		
		Filter[] filterArr = null;	
		
		List fileTypes = FileExtensionInfos.INSTANCE.getFileTypes();
		Iterator iter = fileTypes.iterator();
		while (iter.hasNext()) {
			FileType type = (FileType) iter.next();
			List filters = type.getAllFilters();
			Iterator iter1 = filters.iterator();
			while (iter1.hasNext()) {
				Filter filter = (Filter) iter1.next();
				if (filter.getID().equalsIgnoreCase(filterID)) {
					// The result is the owning type's save filters, which need not include the
					// matched filter itself.
					filterArr = type.getSupportSaveFilters();
					break;
				}
			}
			if (filterArr != null)
				break;
		}
		
		return filterArr;
	}

}
