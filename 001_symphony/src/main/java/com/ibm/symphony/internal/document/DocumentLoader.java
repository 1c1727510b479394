/*
 * Loads a document from a URL into a UNO frame and wraps the loaded component as a Document. The
 * public loadDocument checks the frame and defaults the properties. It then delegates to a private
 * overload, which runs loadComponentFromURL inside a local Runnable through BlockingUtility and
 * turns any captured failure into a DocumentOperationException. getDocument walks the registered
 * model descriptors from DocumentModels and uses the first one whose service name the component
 * supports. It asks that descriptor's factory to build the Document, tagged with a short type
 * string from getDocType.
 */
package com.ibm.symphony.internal.document;

import com.ibm.symphony.XSymphonyModel;
import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentFactory;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XFrame;
import com.sun.star.io.IOException;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.uno.UnoRuntime;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;

/**
 * The class DocumentLoader.
 * 
 * 
 */
public class DocumentLoader
{

  private static final String CLAZZ = DocumentLoader.class.getName();

  private static final Logger logger = Logger.getLogger(DocumentLoader.class
      .getPackage().getName());

  /**
   * These three service names are the only ones getDocType maps to a type string.
   */
  private static final String TEXT_DOCUMENT = "com.sun.star.text.TextDocument"; //$NON-NLS-1$

  private static final String SPREADSHEET_DOCUMENT = "com.sun.star.sheet.SpreadsheetDocument"; //$NON-NLS-1$

  private static final String PRESENTATION_DOCUMENT = "com.sun.star.presentation.PresentationDocument"; //$NON-NLS-1$

  /**
   * Loads the document, into the XFrame, by the specified URL.
   * 
   * @param xFrame
   *            XFrame object
   * @param url
   *            URL
   * @param searchFlags
   *            searchFlags
   * @param properties
   *            load properties
   * @return a <code>Document</code> object on success, or null.
   */
  public static Document loadDocument(XFrame xFrame, String url,
      int searchFlags, PropertyValue[] properties)
      throws DocumentOperationException
  {
    final String method = "loadDocument"; //$NON-NLS-1$

    // A null frame is not an error here: it is logged as a warning and null is returned without
    // throwing.
    if (xFrame != null)
    {
      long start = System.currentTimeMillis();
      // A null properties array is replaced with an empty one, so the UNO loader always receives
      // an array.
      if (properties == null)
      {
        properties = new PropertyValue[0];
      }

      // The frame itself is used as the component loader, and its own name is passed as the target
      // frame name.
      XComponentLoader xComponentLoader = (XComponentLoader) UnoRuntime
          .queryInterface(XComponentLoader.class, xFrame);

      Document document = loadDocument(xComponentLoader, url, xFrame.getName(),
          searchFlags, properties);
      long end = System.currentTimeMillis();
      // The elapsed time is only formatted when INFO is enabled; for example, a start of 1000 and
      // an end of 1250 logs "250" milliseconds along with the URL.
      if (logger.isLoggable(Level.INFO))
      {
        logger.logp(Level.INFO, CLAZZ, method, NLS.bind(
            LogMessage.INFO_TIMECOSTWHENLOADFROMURL, new Object[] {
                String.valueOf((end - start)), url }));
      }
      return document;
    }
    else
    {
      logger.logp(Level.WARNING, CLAZZ, method, NLS.bind(
          LogMessage.ERROR_LOADURLWITHNOFRAME, url));
      return null;
    }

  }

  private static Document loadDocument(final XComponentLoader xComponentLoader,
      final String url, final String targetFrameName, final int searchFlags,
      final PropertyValue[] properties) throws DocumentOperationException
  {
    // Results and errors are kept in public fields, because run() can neither return a value nor
    // throw checked UNO exceptions.
    class LoadDocumentRunnable implements Runnable
    {

      public com.sun.star.lang.XComponent xComponent = null;
      public java.lang.StringBuffer sb = null;
      public com.sun.star.uno.Exception exception = null;

      public void run()
      {
        try
        {

          xComponent = xComponentLoader.loadComponentFromURL(url,
              targetFrameName, searchFlags, properties);

          // If the loaded model exports XSymphonyModel, it is marked as loaded from Java;
          // otherwise this step is skipped.
          XSymphonyModel xSymModel = (XSymphonyModel) UnoRuntime
              .queryInterface(XSymphonyModel.class, xComponent);

          if (xSymModel != null)
          {
            // invoke setLoadFromJava(true)
            xSymModel.setLoadFromJava(true);
          }
        }
        catch (IOException e)
        {
          // IOException and IllegalArgumentException are caught before the general UNO Exception
          // they extend. Each gets a message made of the bound log text followed by the
          // exception's own message.
          sb = new StringBuffer();
          sb.append(NLS.bind(LogMessage.ERROR_LOADIOEXCEPTION, url));
          sb.append(e.getMessage());
        }
        catch (com.sun.star.lang.IllegalArgumentException e)
        {
          sb = new StringBuffer();
          sb.append(NLS.bind(LogMessage.ERROR_LOADILLEGALARGUMENT, url));
          sb.append(e.getMessage());
        }
        catch (com.sun.star.uno.Exception e)
        {
          // Any other checked UNO exception is kept as is, and its message is used when the
          // exception is rethrown.
          exception = e;
        }
      }
    }
    LoadDocumentRunnable run = new LoadDocumentRunnable();

    // The fields of the runnable are read only after this call returns.
    BlockingUtility.runBlockingMethodWithCallBack(run);

    XComponent xComponent = run.xComponent;
    // When both could be set, the built message in sb takes precedence over the stored exception's
    // message.
    if (run.exception != null || run.sb != null)
    {
      throw new DocumentOperationException(run.sb != null ? run.sb.toString()
          : run.exception.getMessage());
    }
    // A load that reports no error but yields no component produces null rather than an exception.
    if (xComponent == null)
    {
      return null;
    }
    else
    {
      return getDocument(xComponent);
    }
  }

  /**
   * Load a document, by the specified <code>XComponent</code>.
   * 
   * @param xComponent
   *            <code>XComponent</code> object
   * @return a <code>Document</code> object on success, or null.
   */
  public static Document getDocument(XComponent xComponent)
  {
    XServiceInfo xServiceInfo = (XServiceInfo) UnoRuntime
        .queryInterface(XServiceInfo.class, xComponent);

    // Descriptors are tried in registry order and the first supported service wins. If that
    // descriptor has no factory, null is returned without trying the later descriptors.
    List models = DocumentModels.INSTANCE.getModels();
    for (Iterator iter = models.iterator(); iter.hasNext();)
    {
      DocumentModelDescriptor descriptor = (DocumentModelDescriptor) iter
          .next();
      String serviceNM = descriptor.getServiceName();
      if (xServiceInfo.supportsService(serviceNM))
      {
        DocumentFactory factory = descriptor.getDocumentFactory();
        // Example: a component supporting "com.sun.star.text.TextDocument" is created with doc
        // type "writer".
        return factory != null ? factory.createDocument(xComponent,
            getDocType(serviceNM)) : null;
      }
    }
    return null;
  }

  /**
   * getDocType
   * 
   * @param serviceNM
   *            the service name of the document model
   * @return the document type, or null if the service name is not known
   */
  private static String getDocType(String serviceNM)
  {
    // Names are compared ignoring case; a null name or any other service name yields null.
    String ret = null;
    if (serviceNM != null)
    {
      if (serviceNM.equalsIgnoreCase(TEXT_DOCUMENT))
        ret = "writer"; //$NON-NLS-1$
      else if (serviceNM.equalsIgnoreCase(SPREADSHEET_DOCUMENT))
        ret = "spreadsheet"; //$NON-NLS-1$
      else if (serviceNM.equalsIgnoreCase(PRESENTATION_DOCUMENT))
        ret = "presentation"; //$NON-NLS-1$
    }
    return ret;
  }
}
