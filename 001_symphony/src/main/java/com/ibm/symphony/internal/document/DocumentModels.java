/*
 * Builds a single registry of document model descriptors from the extension registry when the
 * class is initialized, and later a lookup table from code names to URLs. The private constructor
 * turns each configuration element of the extension point into a DocumentModelDescriptor. Elements
 * that fail the descriptor's assertions are logged and skipped. getCodeMap builds the code table
 * once, using double-checked locking on a volatile field.
 */
package com.ibm.symphony.internal.document;

import com.ibm.symphony.internal.message.LogMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

/**
 * The class DocumentModels.
 * 
 * 
 */
public final class DocumentModels
{

  private static final String CLAZZ = DocumentModels.class.getName();

  private static Logger logger = Logger.getLogger(DocumentModels.class
      .getPackage().getName());

  /**
   * The constant <code>EXTENSION_NAME</code>
   */
  public static final String EXTENSION_NAME = "documentModel"; //$NON-NLS-1$

  /**
   * The constant singleton <code>INSTANCE</code>
   */
  public static DocumentModels INSTANCE = new DocumentModels();

  /**
   * Descriptors are stored in the order the extension point returns them, and getModels hands out
   * this same list.
   */
  private List types;

  /**
   * Marked volatile so that a thread which reads a non-null map also sees all of its entries.
   */
  private volatile Map codeMap = null;

  private DocumentModels()
  {
    final String method = "DocumentTypes"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);

    this.types = new ArrayList(3);

    logger.logp(Level.FINE, CLAZZ, method, LogMessage.INFO_INITIALIZEDOCUMENTTYPES);
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
    IExtensionPoint point = extensionRegistry.getExtensionPoint("com.ibm.symphony.core", EXTENSION_NAME); //$NON-NLS-1$
    IConfigurationElement[] elements = point.getConfigurationElements();
    for (int i = 0; i < elements.length; i++)
    {
      try
      {
        // A descriptor missing a required attribute throws AssertionFailedException; that element
        // is logged and left out, and loading continues with the rest.
        this.types.add(new DocumentModelDescriptor(elements[i]));
      }
      catch (AssertionFailedException e)
      {
        logger.logp(
            Level.WARNING,
            CLAZZ,
            method,
            NLS.bind(LogMessage.ERROR_UNSUPPORTEDDOCUMENTTYPEEXTENSION,
                    elements[i].getNamespaceIdentifier()));
      }
    }

    logger.exiting(CLAZZ, method);
  }

  /**
   * Gets a <code>List</code> object which consists all document types elements.
   * 
   * @return a <code>List</code> object which consists all document types.
   */
  public List getModels()
  {
    return this.types;
  }

  /**
   * Gets a <code>Map</code> object which consists document codes of all document
   * types.
   * 
   * @return a <code>Map</code> object which consists document codes of all
   *         document types.
   */
  public Map getCodeMap()
  {
    // The first check avoids locking once the map exists, and the second check inside the lock
    // stops two threads from both building it.
    if (codeMap == null)
    {
      synchronized (this)
      {
        if (codeMap == null)
        {
          Map map = new HashMap(4, 1.0f);
          for (Iterator iter = this.types.iterator(); iter.hasNext();)
          {
            DocumentModelDescriptor descripotor = (DocumentModelDescriptor) iter
                .next();
            DocumentModelDescriptor.Code[] codes = descripotor.getCodes();
            for (int i = 0; i < codes.length; i++)
            {
              // If two descriptors declare the same code name, the later one's URL replaces the
              // earlier one.
              map.put(codes[i].getName(), codes[i].getURL());
            }
          }
          // The field is assigned only after the map is fully filled, so readers never see a
          // partial table.
          codeMap = map;
        }
      }
    }
    return this.codeMap;
  }

}
