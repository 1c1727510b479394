/*
 * Declares the open text documents of an Application. It counts them and fetches one by index,
 * creates one from a template, and opens one from a file with an optional password. It can also
 * save or close all of them at once; creation, lookup and opening can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface Documents
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract Document addDocument(String template, boolean asTemplate, boolean visible)
    throws SymphonyException;

  public abstract void closeDocuments(boolean saveChanges);

  public abstract Document item(int index)
    throws SymphonyException;

  public abstract Document openDocument(String fileName, boolean visible)
    throws SymphonyException;

  public abstract Document openDocument(String fileName, boolean visible, String password)
    throws SymphonyException;

  public abstract void saveDocuments();
}
