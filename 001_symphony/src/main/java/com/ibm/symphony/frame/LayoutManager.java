package com.ibm.symphony.frame;

/**
 * simplify ooo's LayoutManager class
 * 
 * 
 */
public interface LayoutManager {
	/**
	 * hide all visible elements
	 * 
	 */
	void hideAll();

	/**
	 * calculate and reorganize all AOO docking windows
	 * 
	 */
	void layout();
	
	/**
	 * check if sidebar or floating window is visible
	 * 
	 * @return boolean true if any sidebar or window is visible, otherwise false
	 */
	public boolean hasFloatingWindow();
}
