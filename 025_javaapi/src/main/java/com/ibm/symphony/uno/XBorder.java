package com.ibm.symphony.uno;

import com.sun.star.uno.XInterface;

/**
 * One border line of a range, table or cell. Its XPropertySet gives Color, InnerLineWidth,
 * OuterLineWidth, InnerOuterDistance and HasBorder.
 */
public interface XBorder extends XInterface
{
}
