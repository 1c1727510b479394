/*
 * Wraps one UNO document component and queries it for the UNO interfaces it needs, such as
 * storing, model, modified flag and modification history. Each interface is looked up on first use
 * and cached in a field. The two dirty checks run inside small Runnable classes that are handed to
 * BlockingUtility. Each runnable writes its boolean into a public field, which the caller reads
 * once the call returns; any failure is logged and leaves that result false. The filter is read
 * once from the model's load arguments and then cached, while the doc type and extra properties
 * simply hold what the constructor or caller supplied.
 */
package com.ibm.symphony.internal.document;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.Persistable;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.internal.util.FileTypeUtil;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.DisposedException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;
import com.sun.star.util.XModificationHistory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;

public class AbstractDocument implements Document
{

  /**
   * Passed as the source class name in every logp, entering and exiting call of this class.
   */
  private static final String CLAZZ = AbstractDocument.class.getName();

  private static final Logger logger = Logger.getLogger(AbstractDocument.class
      .getPackage().getName());

  private XComponent xComponent;

  private XModifiable xModifiable;

  private XModificationHistory xModificationHistory;

  private XModel xModel;

  private Persistable persistable;

  private PropertyValue[] initialProperties = null;

  private Filter filter;

  private String docType = null;

  private java.util.List nExtraProperties;

  /**
   * With this constructor docType stays null, so getDocType returns null.
   */
  public AbstractDocument(XComponent xComponent)
  {
    Assert.isNotNull(xComponent);
    this.xComponent = xComponent;
  }

  public AbstractDocument(XComponent xComponent, String docType)
  {
    Assert.isNotNull(xComponent);
    this.xComponent = xComponent;
    this.docType = docType;
  }

  public XComponent getXComponent()
  {
    return this.xComponent;
  }

  /**
   * The wrapper is built on the first call and reused afterwards; the XStorable handed to it is
   * null if the component does not export that interface.
   */
  public Persistable getPersistable()
  {
    if (persistable == null)
    {
      XStorable xStorable = (XStorable) UnoRuntime.queryInterface(
          XStorable.class, this.xComponent);
      this.persistable = new PersistableImpl(this, xStorable);
    }
    return this.persistable;
  }

  /**
   * Queried on first use and cached; the only caller in this class is the getFilter runnable.
   */
  private XModel getXModel()
  {
    if (xModel == null)
    {
      this.xModel = (XModel) UnoRuntime.queryInterface(XModel.class,
          this.xComponent);
    }
    return this.xModel;
  }

  /**
   * Because run() cannot return a value, the result goes into rt, which starts false and stays
   * false whenever one of the catches below is taken.
   */
  class RunnableWithReturnValue implements Runnable
  {

    final String method = "isDirty"; //$NON-NLS-1$

    public boolean rt = false;

    public void run()
    {
      try
      {
        xModifiable = AbstractDocument.this.getXModifiable();
        this.rt = xModifiable.isModified();
      }
      catch (NullPointerException e)
      {
        // Reached when getXModifiable gave null, because the component was disposed or lacks
        // XModifiable, so isModified dereferenced null.
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_NOMODIFIABLESERVICE);
      }
      catch (DisposedException e)
      {
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_NOMODIFIABLESERVICE);
      }
      catch (RuntimeException e)
      {
        // Any other runtime failure from the UNO call is logged with the exception attached, and
        // the document is reported as not dirty.
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_RUNTIMEEXCEPTION, e);
      }
    }
  }

  /**
   * A false result means either that the document is unmodified or that its state could not be
   * read; callers cannot tell these apart.
   */
  public boolean isDirty()
  {
    final String method = "isDirty"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);

    RunnableWithReturnValue runnable = new RunnableWithReturnValue();

    BlockingUtility.runBlockingMethodWithUIInteraction(runnable);
    logger.exiting(CLAZZ, method, String.valueOf(runnable.rt));
    return runnable.rt;
  }

  /**
   * Returns null instead of throwing when the component is disposed, which leaves the cache empty
   * so a later call queries again.
   */
  XModifiable getXModifiable()
  {
    try
    {
      if (this.xModifiable == null)
      {
        this.xModifiable = (XModifiable) UnoRuntime.queryInterface(
            XModifiable.class, this.xComponent);
      }
      return this.xModifiable;
    }
    catch (DisposedException de)
    {
      //getXModifiable from disposed component
      return null;
    }
  }

  /**
   * Follows the same result-in-a-field pattern as RunnableWithReturnValue, here for the autosave
   * check.
   */
  class RWR implements Runnable
  {
    final String method = "isAutoSavingDirty"; //$NON-NLS-1$

    public boolean rt = false;

    public void run()
    {
      try
      {
        xModifiable = AbstractDocument.this.getXModifiable();
        xModificationHistory = AbstractDocument.this.getXModificationHistory();
        // True only when both the modified flag and the history's modified-after-last-saving flag
        // are set. && skips the history call when the document is unmodified. An office without
        // the history has only the modified flag.
        rt = xModifiable.isModified()
            && (xModificationHistory == null || xModificationHistory.isModifiedAfterLastSaving());
      }
      catch (NullPointerException e)
      {
        // The NullPointerException comes from a null XModifiable, since a null history is already
        // handled inside the expression.
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_NOMODIFICATIONHISTORYSERVICE);
      }
      catch (DisposedException e)
      {
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_NOMODIFICATIONHISTORYSERVICE);
      }
      catch (RuntimeException e)
      {
        logger.logp(Level.WARNING, CLAZZ, method,
            LogMessage.ERROR_RUNTIMEEXCEPTION, e);
      }
    }
  }

  /**
   * Example: if the modified flag is true but the history reports no change since the last save,
   * the result is false; if the modified flag is false, the history is never asked.
   */
  public boolean isAutoSavingDirty()
  {
    final String method = "isAutoSavingDirty"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);
    RWR runnable = new RWR();
    BlockingUtility.runBlockingMethodWithUIInteraction(runnable);
    logger.exiting(CLAZZ, method, String.valueOf(runnable.rt));

    return runnable.rt;
  }

  /**
   * Cached like getXModifiable and null on a disposed component, which RWR treats as having no
   * history.
   */
  XModificationHistory getXModificationHistory()
  {
    try
    {
      if (this.xModificationHistory == null)
      {
        this.xModificationHistory = (XModificationHistory) UnoRuntime
            .queryInterface(XModificationHistory.class, this.xComponent);
      }
      return this.xModificationHistory;
    }
    catch (DisposedException de)
    {
      // getModificationHistory from disposed component
      return null;
    }

  }

  /**
   * Never returns null, so callers can iterate the result without a check.
   */
  public PropertyValue[] getInitialProperties()
  {
    if (initialProperties == null)
    {
      return new PropertyValue[0];
    }
    return this.initialProperties;
  }

  /**
   * The model's load arguments are fetched through BlockingUtility and searched for a "FilterName"
   * entry, whose value is resolved to a Filter by FileTypeUtil. The result is cached only when it
   * is non-null, so a document without that argument repeats the scan on every call.
   */
  public Filter getFilter()
  {
    final String method = "getFilter"; //$NON-NLS-1$
    logger.entering(CLAZZ, method);
    if (filter == null)
    {
      class GetModel implements Runnable
      {
        PropertyValue[] values;

        public void run()
        {
          values = AbstractDocument.this.getXModel().getArgs();
        }

      }

      GetModel o = new GetModel();
      BlockingUtility.runBlockingMethodWithUIInteraction(o);

      for (int i = 0; i < o.values.length; i++)
      {
        // The loop stops at the first matching entry, so only one filter ID is ever resolved.
        if (o.values[i].Name.toString().equals("FilterName")) //$NON-NLS-1$
        {
          filter = FileTypeUtil.getFilterByID((String) o.values[i].Value);
          break;
        }
      }

    }
    logger.exiting(CLAZZ, method,
        this.filter == null ? null : this.filter.getID());
    return this.filter;
  }

  /**
   * The list reference is stored as given, and getExtraProperties returns that same reference.
   */
  public void setExtraProperties(java.util.List nList)
  {
    this.nExtraProperties = nList;
  }

  public java.util.List getExtraProperties()
  {
    return this.nExtraProperties;
  }

  public String getDocType()
  {
    return this.docType;
  }
}
