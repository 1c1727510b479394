/*
 * Declares a TextField collection: a count, index lookup, and add from a range, a String type and
 * content; both lookup and add can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextFields
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract TextField item(int index)
    throws SymphonyException;

  public abstract TextField add(TextRange range, String type, String content)
    throws SymphonyException;
}
