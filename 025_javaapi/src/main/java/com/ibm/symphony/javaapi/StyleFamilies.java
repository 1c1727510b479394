package com.ibm.symphony.javaapi;

/**
 * Callers pass getStyleFamily one of the family-name fields in Constant instead of a retyped
 * string, because GRAPHIC_STYLES is lower-case "graphics" unlike the others.
 */
public interface StyleFamilies {
	/**
	 * Gets Application.
	 * 
	 * @return Application
	 */
	public Application getApplication();
	
	/**
	 * Returns the style family specified by <code>Name</code>.
	 * 
	 * @param nameValue
	 *            One of the following values:
	 *            <ul>
	 *            <li>PARAGRAPH_STYLES = "ParagraphStyles"</li>
	 * 
	 *            <li>TEXT_STYLES = "CharacterStyles"</li>
	 * 
	 *            <li>NUMBERING_STYLES = "NumberingStyles"</li>
	 * 
	 *            <li>CELL_STYLES = "CellStyles"</li>
	 * 
	 *            <li>PAGE_STYLES = "PageStyles"</li>
	 * 
	 *            <li>GRAPHIC_STYLES = "graphics"</li>
	 * 
	 *            </ul>
	 * 
	 * @return the style family as <code>StyleFamily</code> object.
	 */
	public StyleFamily getStyleFamily(String nameValue);
}
