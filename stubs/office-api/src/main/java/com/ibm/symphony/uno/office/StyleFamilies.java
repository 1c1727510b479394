/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the style families of a
 * document.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.uno.XStyleFamilies;
import com.ibm.symphony.uno.XStyleFamily;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNameAccess;
import com.sun.star.style.XStyleFamiliesSupplier;

/**
 * The style families of a document by the office's family names ("ParagraphStyles",
 * "CharacterStyles", "PageStyles", "CellStyles"...); an unknown name fails with 4007.
 */
public class StyleFamilies extends UnoObject implements XStyleFamilies
{
	private final XNameAccess families;

	public StyleFamilies(Object model)
	{
		families = qi(XStyleFamiliesSupplier.class, model).getStyleFamilies();
	}

	public XStyleFamily GetStyleFamily(String styleFamilyName)
	{
		if (!families.hasByName(styleFamilyName))
			throw error(4007, "Illegal argument " + styleFamilyName);
		return new StyleFamily(qi(XNameAccess.class, call(() -> families.getByName(styleFamilyName))));
	}

	protected Object get(String name) throws Exception
	{
		throw new UnknownPropertyException(name);
	}

	/** One style family. */
	static class StyleFamily extends UnoObject implements XStyleFamily
	{
		private final XNameAccess styles;

		StyleFamily(XNameAccess styles)
		{
			this.styles = styles;
		}

		public String[] GetStyleNames()
		{
			return styles.getElementNames();
		}

		public boolean HasStyle(String styleName)
		{
			return styles.hasByName(styleName);
		}

		protected Object get(String name) throws Exception
		{
			if ("Count".equals(name))
				return styles.getElementNames().length;
			throw new UnknownPropertyException(name);
		}
	}
}
