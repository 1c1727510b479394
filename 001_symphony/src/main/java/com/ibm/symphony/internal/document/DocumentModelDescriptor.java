package com.ibm.symphony.internal.document;

import com.ibm.symphony.document.DocumentFactory;
import com.ibm.symphony.internal.message.LogMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.osgi.util.NLS;

/**
 * The class DocumentModelDescriptor.
 * 
 * 
 */
public final class DocumentModelDescriptor
{

  private static final String CLAZZ = DocumentModelDescriptor.class.getName();

  private static Logger logger = Logger.getLogger(DocumentModelDescriptor.class
      .getPackage().getName());

  /**
   * The constant <code>ATT_TYPE_ID</code>
   */
  public static final String ATT_TYPE_ID = "typeID"; //$NON-NLS-1$

  /**
   * The constant <code>ATT_CODE_NAME</code>
   */
  public static final String ATT_CODE_NAME = "name"; //$NON-NLS-1$

  /**
   * The constant <code>ATT_DESCRIPTION</code>
   */
  public static final String ATT_DESCRIPTION = "description"; //$NON-NLS-1$

  /**
   * The constant <code>ATT_FACTORY</code>
   */
  public static final String ATT_FACTORY = "factory"; //$NON-NLS-1$

  /**
   * The constant <code>ATT_URL</code>
   */
  public static final String ATT_URL = "url"; //$NON-NLS-1$

  /**
   * The constant <code>ATT_SERVICENAME</code>
   */
  public static final String ATT_SERVICENAME = "serviceName"; //$NON-NLS-1$

  /**
   * The constant <code>ELEMENT_CODE</code>
   */
  public static final String ELEMENT_CODE = "code"; //$NON-NLS-1$

  /**
   * The class <code>Code</code>
   */
  public static final class Code
  {

    private String name;

    private String url;

    /**
     * Both attributes are required. A missing one throws AssertionFailedException, which
     * DocumentModels catches to skip the whole contribution.
     */
    private Code(IConfigurationElement element)
    {
      name = element.getAttribute(ATT_CODE_NAME);
      url = element.getAttribute(ATT_URL);

      Assert.isNotNull(name);
      Assert.isNotNull(url);
    }

    /**
     * Gets the name of the code.
     * 
     * @return the name of the code.
     */
    public String getName()
    {
      return name;
    }

    /**
     * Gets the URL of the code.
     * 
     * @return the URL of the code.
     */
    public String getURL()
    {
      return url;
    }
  }

  private IConfigurationElement element;

  private String typeId;

  private String description;

  private String serviceName;

  private DocumentFactory factory = null;

  private Code[] codes = null;

  /**
   * Constructs a new <code>DocumentModelDescriptor</code> instance.
   * 
   * @param element
   *            the configuration element
   */
  public DocumentModelDescriptor(IConfigurationElement element)
  {
    final String method = "DocumentTypeDescriptor"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);

    this.element = element;
    typeId = element.getAttribute(ATT_TYPE_ID);
    Assert.isNotNull(typeId);

    serviceName = element.getAttribute(ATT_SERVICENAME);

    description = element.getAttribute(ATT_DESCRIPTION);

    IConfigurationElement[] elements = element.getChildren();
    // Only children named "code" become Code entries, and other children are ignored. A
    // contribution with none yields an empty array, never null.
    List code = new ArrayList(2);
    for (int i = 0; i < elements.length; i++)
    {
      if (ELEMENT_CODE.equals(elements[i].getName()))
      {
        code.add(new Code(elements[i]));
      }
    }
    codes = (Code[]) code.toArray(new Code[code.size()]);
    code = null;
    // This check runs after the children are parsed. A contribution missing serviceName is still
    // rejected, only later.
    Assert.isNotNull(serviceName);

    logger.exiting(CLAZZ, method);
  }

  /**
   * Gets the name of the document type.
   * 
   * @return the name of the document type.
   */
  public String getName()
  {
    // Returns the typeID attribute.
    return typeId;
  }

  /**
   * Gets the description of the document type.
   * 
   * @return the description of the document type.
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * Gets the service name of the document type.
   * 
   * @return the service name of the document type.
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * Gets codes of the document type.
   * 
   * @return the codes of the document type.
   */
  public Code[] getCodes()
  {
    return codes;
  }

  /**
   * Gets a <code>DocumentFactory</code> object, the factory is used to create a
   * <code>Document</code> object.
   * 
   * @return a <code>DocumentFactory</code> object.
   */
  public DocumentFactory getDocumentFactory()
  {
    final String method = "getDocumentFactory"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);
    // The factory is created once and cached. If creation fails with CoreException, a warning is
    // logged and null is returned, and the next call tries again.
    if (factory == null)
    {
      try
      {
        factory = (DocumentFactory) element
            .createExecutableExtension(ATT_FACTORY);
      }
      catch (CoreException e)
      {
        logger
            .logp(Level.WARNING, CLAZZ, method, NLS.bind(
                LogMessage.ERROR_CREATEFACTORY, new Object[] { typeId,
                    element.getNamespaceIdentifier() }));
      }
    }
    logger.exiting(CLAZZ, method);
    return factory;
  }

}
