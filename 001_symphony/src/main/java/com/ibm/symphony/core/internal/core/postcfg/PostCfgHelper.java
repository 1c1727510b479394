/*
 * Static helpers for post-configuration file work: growing BundleDescription arrays, probing the
 * Java library path for a file, copying single files and directory trees, and finding directories
 * under a root that hold files with a given extension. Copy errors are logged rather than thrown,
 * so callers see no failure.
 */
package com.ibm.symphony.core.internal.core.postcfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.service.resolver.BundleDescription;

public class PostCfgHelper {
    private static Logger logger = Logger.getLogger(PostCfgHelper.class.getPackage().getName());
    
    /**
     * Returns a new array one slot longer than arr, with element in the last slot. i ends at
     * arr.length after the copy, or stays 0 when arr is null; e.g. two entries give a three-slot
     * result with element at index 2.
     */
    public static BundleDescription[] appendDesArray(BundleDescription[] arr, BundleDescription element) {
    		
    		BundleDescription[] r;
    		int i=0;
    		if(null != arr) {
    			r = new BundleDescription[arr.length + 1];
    			for(i=0; i<arr.length; i++) {
    				r[i] = arr[i];
    			}
    		}
    		else {
    			r = new BundleDescription[1];
    		}
    		r[i] = element;
    		return r;
    }
    
    /**
     * arr1 may be null, but arr2 may not. The result holds arr1's entries followed by arr2's; e.g.
     * lengths 2 and 3 give five slots, with arr2 at indices 2 to 4.
     */
    public static BundleDescription[] appendDesArray(BundleDescription[] arr1, BundleDescription[] arr2) {

    		BundleDescription[] r;
    		int i=0;
    		if(null != arr1) {
    			r = new BundleDescription[arr1.length + arr2.length];
    			for(i=0; i<arr1.length; i++) {
    				r[i] = arr1[i];
    			}
    		}
    		else {
    			r = new BundleDescription[arr2.length];
    		}
    		
    		for(int j=0; j<arr2.length; j++) {
    			r[i+j] = arr2[j];
    		}
    		
    		return r;
    }
	/**
	 * Splits java.library.path on ";" and joins each entry to fileName with a backslash; e.g.
	 * "a;b" probes "a\x.dll" and then "b\x.dll". The loop ends after the last segment, once
	 * indexOf returns -1.
	 */
	public static boolean sysFileExists(String fileName) {
		String sysPath = new String(System.getProperty("java.library.path"));
		int frmIdx = 0, idx = 0;
			
		while (idx >= 0) {
			String subStr;
			idx = sysPath.indexOf(';', frmIdx);
			if (idx >= 0) {
				subStr = new String(sysPath.substring(frmIdx, idx));
				frmIdx = idx + 1;
			} else {
				subStr = new String(sysPath.substring(frmIdx));
			}
				
			File f = new File((new StringBuffer(subStr)).append("\\")
					.append(fileName).toString());
			if (f.exists()) {
				return true;
			}
		}

		return false;

	}
	
	/**
	 * Returns at once if either path is a file, or if the source lists nothing or cannot be
	 * listed. The destination itself is not created here, only its subdirectories as the recursion
	 * reaches them. Each file is copied through a 4 KB buffer, and a failing file is logged and
	 * skipped while the rest continue.
	 */
	public static void copyDirectory(String _src, String _des) {
		File src = new File(_src);
		File des = new File(_des);
			
		if (src.isFile() || des.isFile()) {
			return;
		}
			
		File[] files = src.listFiles();
			
		if (files == null || files.length == 0) {
			return;
		}
		
		for (int i = 0; i < files.length; i++) {
			File dir = null;
			if (files[i].isDirectory()) {
				dir = new File(new StringBuffer(des.getPath()).append("/")
						.append(files[i].getName()).toString());
				dir.mkdir();
				copyDirectory(new StringBuffer(src.getAbsolutePath()).append(
						"/").append(files[i].getName()).toString(), dir
						.getAbsolutePath());//$NON-NLS-1$
			} else {
				FileInputStream from = null;
				FileOutputStream to = null;
				try {
					from = new FileInputStream(files[i]);
					to = new FileOutputStream(new File(new StringBuffer().append(
							des.getAbsoluteFile()).append("/").append(
							files[i].getName()).toString()));//$NON-NLS-1$
					byte[] buffer = new byte[4096];
					int bytes_read;
					while ((bytes_read = from.read(buffer)) != -1)
						to.write(buffer, 0, bytes_read);
					from.close();
					to.close();
				} catch (Exception e) {
	                logger.log(Level.WARNING, e.getMessage());
				} finally {
					try { if (from != null) from.close(); } catch (Exception ex) { }
					try { if (to != null) to.close(); } catch (Exception ex) { }
				}
			}
		}
	}
	
	/**
	 * Static accumulator shared by getPathOfEXT and its recursive helper, reset at the start of
	 * each getPathOfEXT call.
	 */
	private static String sPath = ""; //$NON-NLS-1$

	/**
	 * Returns the matching directories in listing order, joined by separator, with the trailing
	 * separator cut. E.g. with ".jar" and ";" and matches in /a and /a/b, sPath grows to
	 * "/a;/a/b;" and the result is "/a;/a/b".
	 */
	public static String getPathOfEXT(File f, String ext, String separator) {
		sPath = ""; //$NON-NLS-1$
		iGetPathOfEXT(f, ext, separator);
		int pos = sPath.lastIndexOf(separator);
		if (pos >= 0) {
			sPath = sPath.substring(0, pos);
		}
		return sPath;
	}

	/**
	 * Walks the tree depth-first. A directory is appended at most once, for its first file whose
	 * name is longer than ext and ends with ext ignoring case. Any exception, such as listFiles
	 * returning null, silently ends the scan of that directory.
	 */
	private static void iGetPathOfEXT(File f, String ext, String separator) {
		try {
			File[] files = f.listFiles();
			boolean appended = false;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile() && !appended) {
					String name = files[i].getName();
					if (name.length() > ext.length()) {
						String _ext = name.substring(name.length()
								- ext.length());
						if (_ext.toLowerCase().equals(ext.toLowerCase())) {
							String parent = files[i].getParent();
							sPath += parent + separator;
							appended = true;
						}
					}
				} else {
					iGetPathOfEXT(files[i], ext, separator);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Copies src over des, creating or truncating des. Any error is logged, and both streams are
	 * closed again in finally.
	 */
	public static void CopyFile(String src, String des) {

		FileInputStream from = null;
		FileOutputStream to = null;
		File _src = new File(src);
		File _des = new File(des);
		try {
			from = new FileInputStream(_src);
			to = new FileOutputStream(_des);
			byte[] buffer = new byte[4096];
			int bytes_read;
			while ((bytes_read = from.read(buffer)) != -1)
				to.write(buffer, 0, bytes_read);
			from.close();
			to.close();
		} catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
		} finally {
			try { if (from != null) from.close(); } catch (Exception ex) { }
			try { if (to != null) to.close(); } catch (Exception ex) { }
		}
	}
	
	/**
	 * Each match removes a single character, so this suits a one-character mark. For example,
	 * trim("\"a\"", "\"") gives "a".
	 */
	public static String trim(String value, String mark) {
		while(value.startsWith(mark)) value = value.substring(1);
		while(value.endsWith(mark)) value = value.substring(0, value.length()-1);
		return value;
	}
}
