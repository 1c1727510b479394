/*
 * Declares a named document section. It has left and right int indents, a link string, protection
 * and visibility flags, its TextRange, its Application and removal. Every setting has a getter and
 * setter pair.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextSection
{
  public abstract Application getApplication();

  public abstract int getLeftIndent();

  public abstract void setLeftIndent(int indent);

  public abstract String getLink();

  public abstract void setLink(String link);

  public abstract String getName();

  public abstract void setName(String name);

  public abstract boolean isProtected();

  public abstract void setProtected(boolean isProtected);

  public abstract int getRightIndent();

  public abstract void setRightIndent(int indent);

  public abstract boolean isVisible();

  public abstract void setVisible(boolean visible);

  public abstract void remove();

  public abstract TextRange getRange();
}
