/*
 * Connects writer documents to the editor framework by creating WriterDocument objects, supplying
 * the tab icon and naming the perspective and view that show them. The checkSupported overloads
 * decide whether a URI or a filter id belongs to the "writer" type, using the file-extension
 * registry.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.views.SEditorProvider;

import java.net.URI;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class DocumentProvider extends SEditorProvider
{
  /**
   * Static cache shared by all providers; once an image is found, the registry is not consulted
   * again.
   */
  private static Image img = null;
  private static final String imgKey = "Writer_Tab_Icon";
  
  public Document createDocument(URI uri, Map properties)
  {
    return new WriterDocument(uri, properties);
  }

  public ImageDescriptor getImageDescriptor()
  {
    return Activator.getImageDescriptor("wordProcessing16.png"); //$NON-NLS-1$
  }

  public Image getImage()
  {
    if(img==null){
      img = Activator.getDefault().getImageRegistry().get(imgKey);
      // When the registry has no entry, the descriptor is registered under imgKey and read back,
      // so the registry creates and owns the Image.
      if(img == null && getImageDescriptor() != null){
        Activator.getDefault().getImageRegistry().put(imgKey, getImageDescriptor());
        img = Activator.getDefault().getImageRegistry().get(imgKey);
      }
    }
    return img;
  }
  
  public String getPerspectiveID()
  {
    return DocumentPerspective.ID;
  }

  public String getViewID()
  {
    return WriterView.ID;
  }
  
  public boolean checkSupported(URI uri){
    boolean bSupported = false;
    String fullname = uri.getPath();
    // check the file extension
    int idx = fullname.lastIndexOf(".");
    // A dot must exist and must not be last: "/a/report.odt" gives idx 9 and extension "odt",
    // while "/a/report." falls through to the superclass check.
    if( idx > -1 && idx != fullname.length()-1 ){
      String extension = fullname.substring(idx+1);
      Filter filterItem = FileExtensionUtil.getFilterByExtIDAndTypeID(extension, "writer");
      // check if the filter supports open
      if(filterItem != null && filterItem.isSupportOpen()){
        Extension extItem = FileExtensionUtil.getExtByExtIDAndTypeID(extension, "writer");
        //headmarks
        if(extItem.getHeadMarks() != null){
          bSupported = FileExtensionUtil.isSupportedFile(uri,extItem);
        }else
          bSupported = true;
      }
    }
    // The non-short-circuit OR always runs the superclass check, and either result can mark the
    // URI supported.
    return bSupported | super.checkSupported(uri);
  }
  
  public boolean checkSupported(String filterType){
    boolean bSupported = false;
    
    if(filterType != null && filterType.length() > 0 ){
      String docType = FileExtensionUtil.getDocTypeByFilterID(filterType);
      if(docType.equalsIgnoreCase("writer")){
        bSupported = true;
      }
    }
    return bSupported;
  }
  
}
