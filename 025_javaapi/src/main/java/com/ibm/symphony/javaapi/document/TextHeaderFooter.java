/*
 * Declares header or footer settings as PageStyle hands them out: an auto-height flag, an int
 * height, a background colour and transparency, each with a getter and a setter, plus its
 * TextRange and Application.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextHeaderFooter
{
  public abstract Application getApplication();

  public abstract boolean isAutoHeight();

  public abstract void setAutoHeight(boolean autoHeight);

  public abstract int getBackColor();

  public abstract void setBackColor(int color);

  public abstract boolean isBackTransparent();

  public abstract void setBackTransparent(boolean transparent);

  public abstract int getHeight();

  public abstract void setHeight(int height);

  public abstract TextRange getRange();
}
