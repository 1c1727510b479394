package com.ibm.symphony.ui.writer.menu;

import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.frame.XModel;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.uno.AnyConverter;
import com.sun.star.uno.UnoRuntime;

import org.eclipse.ui.IWorkbenchPart;

/** A class to retrieve page style properties from UNO 
 *  a XStyleFamiliesSupplier interface is used to query the style families 
 *  -- then a NameContainer interface is retrieved to get the page styles 
 *  -- then a PropertySet interface is retrieved for each page style
 */
public class PageStyleHeaderFooter {

	private static final String PAGESTYLES = "PageStyles"; //$NON-NLS-1$
	private static final String ISPHYSICAL = "IsPhysical"; //$NON-NLS-1$
	private static final String DISPLAYNAME = "DisplayName"; //$NON-NLS-1$
	private static final String HEADERISON = "HeaderIsOn"; //$NON-NLS-1$
	private static final String FOOTERISON = "FooterIsOn"; //$NON-NLS-1$
	public static final String HEADERUNOCMD = "InsertPageHeader"; //$NON-NLS-1$
	public static final String FOOTERUNOCMD = "InsertPageFooter"; //$NON-NLS-1$
	/**
	 * These are the pieces of the full UNO id: the command, "?", the PageStyle parameter, "&",
	 * then the On parameter.
	 */
	public static final String PARAMETER1NAME = "PageStyle:string="; //$NON-NLS-1$
	public static final String FIRSTCONCATE = "?";  //$NON-NLS-1$
	public static final String PARAMETER2NAME = "On:bool="; //$NON-NLS-1$
	public static final String SECONDCONCATE = "&"; //$NON-NLS-1$
	private String pageStyleDisplayName;
	private boolean isPhysical; 
	private boolean isHeaderOn;
	private boolean isFooterOn;
	/**
	 * UNO ID command id for Header and Footer
	 */
	private String unoHeaderFullId; // InsertPageHeader?PageStyle:string=PAGESTYLE&On:bool=false
	private String unoFooterFullId; // InsertPageFooter?PageStyle:string=PAGESTYLE&On:bool=false
	
	// cached class names for Uno objects
	static Class richDocumentViewerClass;
	static Class xModelClass;
	static Class xStyleFamiliesSupplierClass;
	static Class xNameContainerClass;
	static Class xPropertySetClass;

	/**
	 * 
	 * @param pageName
	 * @param isPhysical
	 * @param isHeaderOn
	 * @param isFooterOn
	 * Construct the UNO command ID, as InsertPageHeader?PageStyle:string=PAGESTYLE&On:bool=false
	 */
	private PageStyleHeaderFooter(String pageName, boolean isPhysical, boolean isHeaderOn, boolean isFooterOn) {
		this.pageStyleDisplayName = pageName;
		this.isPhysical = isPhysical;
		this.isHeaderOn = isHeaderOn;
		this.isFooterOn = isFooterOn;
		// construct the command id using UNO command Id for Header and/or Footer and the page style display name
		// InsertPageHeader?PageStyle:string=PAGESTYLE&On:bool=false /
		this.unoHeaderFullId = new StringBuffer(HEADERUNOCMD)
		   .append( FIRSTCONCATE)
		   .append(PARAMETER1NAME)
		   .append(this.pageStyleDisplayName)
	       .append(SECONDCONCATE)
		   .append(PARAMETER2NAME)
		   .append(new Boolean(!this.isHeaderOn).toString()).toString();
		// On:bool is the negation of the current flag, so the command switches it. For example,
		// display name Default with the footer on gives
		// InsertPageFooter?PageStyle:string=Default&On:bool=false. The display name goes in
		// unescaped.
		this.unoFooterFullId = new StringBuffer(FOOTERUNOCMD)
		   .append(FIRSTCONCATE)
		   .append(PARAMETER1NAME)
	       .append(this.pageStyleDisplayName)
	       .append(SECONDCONCATE)
		   .append(PARAMETER2NAME)
		   .append(new Boolean(!this.isFooterOn).toString()).toString();
	}

	/**
	 * 
	 * @return the UNO command Id to insert Header style with the page style name
	 */
	public String getUnoHeaderId() {
		return unoHeaderFullId;
	}
	/**
	 * 
	 * @return the UNO command Id to insert Footer style with the page style name
	 */
	public String getUnoFooterId() {
		return unoFooterFullId;
	}
	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return pageStyleDisplayName;
	}

	/**
	 * @return the isPhysical
	 */
	public boolean isPageStylePhysical() {
		return isPhysical;
	}

	/**
	 * @return the isHeaderOn
	 */
	public boolean isPageStyleHeaderOn() {
		return isHeaderOn;
	}

	/**
	 * @return the isFooterOn
	 */
	public boolean isPageStyleFooterOn() {
		return isFooterOn;
	}

	/**
	 * @param currentView
	 * @return the physical page styles of the document, or null if there are none
	 */
	public static PageStyleHeaderFooter[] getActivePageStyles(IWorkbenchPart currentView) {
		
		if (richDocumentViewerClass == null) {
			try {
				richDocumentViewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer"); //$NON-NLS-1$
			}
			catch (ClassNotFoundException nex) {
				throw new NoClassDefFoundError(nex.getMessage());
			}
		}
        RichDocumentViewer richDocumentViewer = (RichDocumentViewer) currentView.getAdapter(richDocumentViewerClass);
		// Each UNO interface class is looked up once and cached in its static field.
		if (xModelClass == null) {
			try {
				xModelClass = Class.forName("com.sun.star.frame.XModel"); //$NON-NLS-1$
			}
			catch (ClassNotFoundException nex) {
				throw new NoClassDefFoundError(nex.getMessage());
			}
		}

		// The document component is queried for XModel to reach the style families.
		XModel xModel = (XModel) UnoRuntime.queryInterface(xModelClass, richDocumentViewer.getDocument()
				.getXComponent());
		if (xStyleFamiliesSupplierClass == null) {
			try {
				xStyleFamiliesSupplierClass = Class.forName("com.sun.star.style.XStyleFamiliesSupplier"); //$NON-NLS-1$
			}
			catch (ClassNotFoundException nex) {
				throw new NoClassDefFoundError(nex.getMessage());
			}
		}
		XStyleFamiliesSupplier xStyleSupplier = (XStyleFamiliesSupplier) UnoRuntime
				.queryInterface(xStyleFamiliesSupplierClass, xModel);
		XNameAccess xStyleFamilies = xStyleSupplier.getStyleFamilies();
		XNameContainer xNameContainer = null;

		try {
			if (xNameContainerClass == null) {
				try {
					xNameContainerClass = Class.forName("com.sun.star.container.XNameContainer"); //$NON-NLS-1$
				}
				catch (ClassNotFoundException nex) {
					throw new NoClassDefFoundError(nex.getMessage());
				}
			}
			xNameContainer = (XNameContainer) UnoRuntime.queryInterface(xNameContainerClass, xStyleFamilies
					.getByName(PAGESTYLES));
		} catch (Exception ex) {
		}

		String[] pageStyles = xNameContainer.getElementNames();
		// The array is sized for every page style, but only physical ones are stored, counted by
		// validIndex. For example, 5 styles with 2 physical fill slots 0 and 1 and leave 3 null.
		PageStyleHeaderFooter[] activePageStyles = new PageStyleHeaderFooter[pageStyles.length]; // will be trimmed later
		int validIndex = 0;
		Object obj = null;
		// One try covers the whole loop, so an exception on any style stops the scan and only the
		// styles gathered before it are returned.
		try {
			for (int i = 0; i < pageStyles.length; i++) {
				String styleName = pageStyles[i];
				XPropertySet xPropSet = null;
				if (xPropertySetClass == null) {
					try {
						xPropertySetClass = Class.forName("com.sun.star.beans.XPropertySet"); //$NON-NLS-1$
					}
					catch (ClassNotFoundException nex) {
						throw new NoClassDefFoundError(nex.getMessage());
					}
				}
				xPropSet = (XPropertySet) UnoRuntime.queryInterface(xPropertySetClass, xNameContainer
						.getByName(styleName));
				boolean isPhysical = false;
				obj = xPropSet.getPropertyValue(ISPHYSICAL);
				isPhysical = AnyConverter.toBoolean(obj);

				// only the physical page styles are returned here
				if (isPhysical) {
					String pageStyleName = null;
					boolean isHeaderOn = false;
					boolean isFooterOn = false;
					// The display name, not the element name, is used both as the menu label and
					// as the PageStyle parameter.
					obj = xPropSet.getPropertyValue(DISPLAYNAME);
					pageStyleName = AnyConverter.toString(obj);
					obj = xPropSet.getPropertyValue(HEADERISON);
					isHeaderOn = AnyConverter.toBoolean(obj);
					obj = xPropSet.getPropertyValue(FOOTERISON);
					isFooterOn = AnyConverter.toBoolean(obj);

					// construct PageStyleHeaderFooter here and put into array elements
					activePageStyles[validIndex] = new PageStyleHeaderFooter(pageStyleName, isPhysical,
							isHeaderOn, isFooterOn);
					validIndex++;
				}
			} // for
		} catch (Exception ex) {
		}
		// resize the array to a smaller array
		if (validIndex == 0) {
			return null;
		}
		// The trimmed copy means callers never see the null tail slots.
		PageStyleHeaderFooter[] backActivePageStyles = new PageStyleHeaderFooter[validIndex];
		System.arraycopy(activePageStyles, 0, backActivePageStyles, 0, validIndex);
		return backActivePageStyles;
	}
}
