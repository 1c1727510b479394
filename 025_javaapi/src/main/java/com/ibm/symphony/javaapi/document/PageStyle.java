/*
 * Declares a page style with access to its header and footer, plus flags that turn each of them on
 * or off.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface PageStyle
{
  /**
   * Declared to throw SymphonyException, unlike the enable accessors, so callers that fetch a
   * header or footer must handle it.
   */
  public abstract TextHeaderFooter getHeader()
    throws SymphonyException;

  public abstract TextHeaderFooter getFooter()
    throws SymphonyException;

  public abstract boolean isHeaderEnable();

  public abstract void setHeaderEnable(boolean enable);

  public abstract boolean isFooterEnable();

  public abstract void setFooterEnable(boolean enable);
}
