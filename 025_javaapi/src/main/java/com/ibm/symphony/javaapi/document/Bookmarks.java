/*
 * Declares the bookmark collection: a count, index lookup that can throw SymphonyException, a name
 * check, and adding a named bookmark over a TextRange.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface Bookmarks
{
  public abstract int getCount();

  public abstract Bookmark add(String bookmark, TextRange range);

  public abstract Bookmark item(int index)
    throws SymphonyException;

  public abstract boolean exists(String bookmark);
}
