package com.ibm.symphony.uno;

import com.sun.star.uno.XInterface;

/**
 * The character attributes of a range. Its XPropertySet gives Name, Height (points), Color,
 * Weight, Bold, Italic, Underline and Strikethrough.
 */
public interface XFont extends XInterface
{
}
