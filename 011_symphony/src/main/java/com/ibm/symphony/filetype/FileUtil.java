package com.ibm.symphony.filetype;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

public class FileUtil{
    private static Logger _logger = Logger.getLogger(FileUtil.class.getName()); 

    /**
     * Overwrites dst if it exists. Open and copy errors propagate to the caller, while errors from
     * closing either stream are ignored.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
          in = new BufferedInputStream(new FileInputStream(src));
          out = new BufferedOutputStream(new FileOutputStream(dst));

          byte[] buffer = new byte[4096];
          int len;
          while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
          }
          out.flush();
        } finally {
          if (in != null) {
            try { in.close(); } catch (IOException e) {}
          }
          if (out != null) {
            try { out.close(); } catch (IOException e) {}
          }
        }
      }
    
    /**
     * Copy file
     * @param srcfile source file
     * @param destfile dest of the file
     * @return true if success, false otherwise
     */
    public static boolean copyFile(String srcfile, String destfile) {
        // Unlike the File overload, this never throws. Any failure is logged and reported as
        // false, and the source must be an existing regular file.
        File sfile = null;
        File dfile = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            sfile = new File(srcfile);
            if (!(sfile.exists() && sfile.isFile())){
                return false;
            }
            
            dfile = new File(destfile);
            // An existing destination file is deleted and recreated empty before copying.
            if (dfile.exists() && dfile.isFile()) 
                dfile.delete();
            dfile.createNewFile();

            bis = new BufferedInputStream(new FileInputStream(srcfile));
            bos = new BufferedOutputStream(new FileOutputStream(destfile));

            byte[] buf = new byte[1024];
            int num = 0;
            // Stopping on a count of zero or less ends the loop the same way as -1, because a read
            // into a non-empty buffer returns at least one byte until end of stream.
            while ((num = bis.read(buf)) > 0) 
                bos.write(buf, 0, num);
            bis.close();
            bos.close();
        } catch (Exception e) {
            _logger.severe("Error when copy file: " + e);
            return false;
        } finally {
            if (bis != null) {
                try { bis.close(); } catch (IOException e) {}
            }
            if (bos != null) {
                try { bos.close(); } catch (IOException e) {}
            }
            sfile = null;
            dfile = null;
        }

        return true;

    }

	/*
	 * Create new folder
	 */
	public static void createFolder(String path)
	{
		File folder = new File(path);	
		if (folder.exists() && folder.isDirectory())
			return;
		else
			folder.mkdir();
	}
	
	/**
     * Copy Linux file association icons to the destination
     * For user install, icons will be copied to destDir/XX/mimetypes/ 
     *     which XX is the icon size: 16x16,24x24,32x32,48x48
     * Otherwise, icons will be copied directly into destDir
     *
     * @param srcDir   the directory of the source icons
     * @param destDir  the directory of the dest icons
     * @param isUserDir
     *       true  - copy to destDir/XX/mimetypes/
     *       false - copy to destDir 
     * @return true if success; false if fail to copy any icon 
     */
	public static boolean copyLinuxFileAssociationIconFiles(String srcDir, String destDir, boolean isUserDir)
	{
		// Each app type has four entries in suffix order l, m, s, t, and this order must match
		// iconSize. For example, index i + j*4 with i=1 (32x32) and j=2 gives
		// presentation_document.m.xpm.
		String[] appIconNames = {
				"word_processing_document.l.xpm",
				"word_processing_document.m.xpm",
				"word_processing_document.s.xpm",
				"word_processing_document.t.xpm",
				"spreadsheet_document.l.xpm",
				"spreadsheet_document.m.xpm",
				"spreadsheet_document.s.xpm",
				"spreadsheet_document.t.xpm",
				"presentation_document.l.xpm",
				"presentation_document.m.xpm",
				"presentation_document.s.xpm",
				"presentation_document.t.xpm"
		                         };
		
		String[] iconSize = {
				"48x48",
				"32x32",
				"24x24",
				"16x16"				
	                        };

		// Only the length of this array is used. It must equal appIconNames.length /
		// iconSize.length.
		String[] appTypes ={ "word_processing",
				"spreadsheet",
				"presentation"};
		
		String dest = "";
		
		boolean res = false;
		// This stays true only if every copy succeeds. A failed copy does not stop the remaining
		// ones.
		boolean rtn = true;
		
		if( isUserDir ) {
			
			for( int i=0; i < iconSize.length; i++ ) {
				for( int j = 0; j < appTypes.length; j++ ) {
					
				    // Strip the size suffix from the icon file name
					String iconName = appIconNames[i+j*iconSize.length].substring(0, appIconNames[i+j*iconSize.length].indexOf(".") ) + ".xpm";
					dest = destDir + File.separator + iconSize[i] + File.separator + "mimetypes";
					
					File iconsDestDir = new File( dest );
					
					if( ! (iconsDestDir.exists() && iconsDestDir.isDirectory()) ){
						// The result of mkdirs is not checked. A directory that could not be
						// created shows up as a failed copy instead.
						iconsDestDir.mkdirs();
					}
					
					// For example: destDir/32x32/mimetypes/presentation_document.xpm.
					dest = dest + File.separator + iconName;
					
					res = FileUtil.copyFile(srcDir + File.separator + appIconNames[i+j*iconSize.length], dest );
					if( !res ) {
						rtn = false;
					}
				}
			}
		}
		else {
			// Copy files to the destination dir
			File iconsDestDir = new File( destDir );
			
			if( !( iconsDestDir.exists() && iconsDestDir.isDirectory() ) ) {
				iconsDestDir.mkdirs();
			}
			
			// the large ("l") icons are copied without their size suffix, the others keep their names
			for( int i = 0 ; i< appIconNames.length ; i++ ) {
				
				dest = "";
				
				// For example, spreadsheet_document.l.xpm becomes spreadsheet_document.xpm, while
				// spreadsheet_document.s.xpm keeps its name.
				if( appIconNames[i].indexOf(".l.") != -1 ) {
					
					String iconName = appIconNames[i].substring(0, appIconNames[i].indexOf(".") ) + ".xpm";
					dest = destDir + File.separator + iconName;
				}
				else {
					dest = destDir + File.separator + appIconNames[i];
				}
				
				res = FileUtil.copyFile(srcDir + File.separator + appIconNames[i], dest );
				if( !res ) {
					rtn = false;
				}
			}
		}		
		return rtn;
	}
    
}
