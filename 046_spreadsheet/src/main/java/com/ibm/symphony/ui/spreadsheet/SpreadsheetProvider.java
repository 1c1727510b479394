package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.views.SEditorProvider;

import java.net.URI;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

//SpreadsheetProvider class
//This is the collection of extension points
//
public class SpreadsheetProvider extends SEditorProvider {

	/**
	 * Cached for all providers after the first lookup; the plugin's image registry owns the image.
	 */
	private static Image img = null;//$NON-NLS-1$
	private static final String imgKey = "Spreadsheet_Tab_Icon";
	
	//Create the corresponding document object
	//
	//@param uri
	//@param properties
	//@return the document object
	public Document createDocument(URI uri, Map properties)
	{
		return new SpreadsheetDocument(uri, properties);
	}

	//Return the image descriptor
	//
	//@return
	public ImageDescriptor getImageDescriptor()
	{
		return Activator.getImageDescriptor("spreadsheet16.png");
	}

	//Return the image
	//
	//@return
	public Image getImage()
	{
		// Reuses the registry entry if present, else registers the descriptor under imgKey and
		// reads back the created image.
		if(img == null)
		{
			img = Activator.getDefault().getImageRegistry().get(imgKey);
			if (img == null && getImageDescriptor() != null) {
				Activator.getDefault().getImageRegistry().put(imgKey, getImageDescriptor());
				img = Activator.getDefault().getImageRegistry().get(imgKey);
			}
		}
		return img;
	}

	//Get the perspective id
	//
	//@return return the perspective id
	public String getPerspectiveID()
	{
		return SpreadsheetPerspective.ID;
	}

	//Get the view id
	//
	//@return the view id
	public String getViewID()
	{
		return CalcView.ID;
	}

	//Test if a file is supported by the view
	//
	//@param uri the URI of the file
	//@return true, the file is supported
	public boolean checkSupported(URI uri) {
		boolean bSupported = false;

		// Only text after the last dot counts as the extension; a path with no dot or ending in a
		// dot skips this check.
		String fullname = uri.getPath();
		int idx = fullname.lastIndexOf(".");
		if (idx>-1 && idx!=fullname.length()-1) {
            String extension = fullname.substring(idx+1);
            Filter filterItem = FileExtensionUtil.getFilterByExtIDAndTypeID(extension, "spreadsheet");
            if (filterItem!=null && filterItem.isSupportOpen()) {
            	bSupported = true;  
            	Extension extItem = FileExtensionUtil.getExtByExtIDAndTypeID(extension, "spreadsheet");
            	
            	// When the extension defines head marks, the file content decides, overriding the
            	// extension match.
            	if (extItem!=null && extItem.getHeadMarks()!=null) {
            		/**
            		 * A filter item specified headMarks, then need check later
            		 */
            		bSupported = FileExtensionUtil.isSupportedFile(uri, extItem);
            	}
            }
		}
		
		// The non-short-circuit OR always also calls the base check; either one accepting the file
		// is enough.
		return bSupported | super.checkSupported(uri);
	}


	/**
	 * Test if a file is supported by the view by using filter ID
	 * @param filterType, the file type
	 * @return true, the file is supported
	 */
	public boolean checkSupported( String filterType )
	{
		// Accepts a filter ID whose document type is spreadsheet, ignoring case; null or empty IDs
		// are rejected.
		boolean bSupported = false;
		if ( null != filterType && filterType.length()>0 )
		{
			String docType = FileExtensionUtil.getDocTypeByFilterID(filterType);
			if ( docType.equalsIgnoreCase("spreadsheet") )
			{
				bSupported = true;
			}
		}
				
		return bSupported;
	}
}
