package com.ibm.symphony.fileassociation.linux;

import com.ibm.symphony.fileassociation.AbstractAssociation;
import com.ibm.symphony.filetype.Configuration;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Base for Linux registrars: administrator check and icon theme discovery.
 */
public abstract class LinuxRegister extends AbstractAssociation {

	static final String ROOT = "/root";

	public LinuxRegister(Configuration conf){
		super(conf);
	}
	
    /**
     * To judge whether the current user is administrator
     * 
     * @return if it's true, the current user is administrator.
     * otherwise, the current user is common users.
     */
	public boolean isCurrentUserAdmin() {
		boolean bAdmin = false;

		bAdmin = (ROOT.equals(Constant.USERNAME) ? true : false);

		return bAdmin;
	}
	
    /**
     * Get all the themes from both gobal and local path: 
     * gobal/local path: /usr/share/icons
     * 
     * @return all the themes.
     */
	String[] getLinuxThemes() {
		// Get all themes from global path.
		String themePath = Constant.GLOBAL_USR + Constant.USR_ICON_PATH;
		Set /*String*/ vec1 = getLinuxThemesByPath(themePath);
		// Get all themes from local path.
		String lThemePath = Constant.LOCAL_USR + Constant.USR_ICON_PATH;
		Set /*String*/ vec2 = getLinuxThemesByPath(lThemePath);
		vec1.addAll(vec2);
		// Always include the hicolor theme.
		if(!vec1.contains("hicolor")){
			vec1.add("hicolor");
		}
		return (String[]) vec1.toArray(new String[vec1.size()]);
	}
	
    /**
     * Get all the themes from input path.
     * 
     * @param themePath the path of the themes
     *        Example:/usr/share/icons/, ~/.local/share/icons.
     * @return all the themes.
     */
	private Set /*String*/ getLinuxThemesByPath(String themePath) {
		// Gets set of themes under the directory: prefix/share/icons
		Set /*String*/ vecThemes = new HashSet();
		if (themePath == null || themePath.equals("")){
			return vecThemes;
		}
		File themeDir = new File(themePath);
		if (!themeDir.exists() || !themeDir.isDirectory()){
			return vecThemes;
		}
		String[] themes = themeDir.list();
		for(int i=0; i<themes.length; i++){
			// Only entries with at least one <size>/mimetypes directory count as themes, so plain
			// files and icon-less folders are dropped.
			if (!isThemeDirExist(themePath + File.separator + themes[i])){
				// Ignore it when this theme does not exist.
				continue;
			}
			vecThemes.add(themes[i]);
		}
		
		return vecThemes;
	}
	
	/**
	 * Whether a theme containing a sub-directory mimetypes
	 * 
	 * @param themePath the path of the theme 
	 *        Example:/usr/share/icons/hicolor
	 * @return if it exists one mimetypes dir returns true. 
	 */
	private boolean isThemeDirExist(String themePath){
		boolean bRtn = false;
		
		if (themePath == null || themePath.equals("")){
			return bRtn;
		}
		for (int i=0; i<Constant.ICONSIZES.length; i++){
			String path = themePath + File.separator + Constant.ICONSIZES[i] + File.separator + "mimetypes";
			File file = new File(path);
			// Stops at the first size that has a mimetypes directory.
			if (file.exists() && file.isDirectory()){
				//If it exists one mimetypes dir returns true.
				bRtn = true;
				break;
			}
		}
		
		return bRtn;
	}

}
