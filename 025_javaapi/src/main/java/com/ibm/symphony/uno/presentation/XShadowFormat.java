package com.ibm.symphony.uno.presentation;

import com.sun.star.uno.XInterface;

/**
 * The shadow of a shape. Its XPropertySet gives ShadowColor, Transparence, XDistance and
 * YDistance.
 */
public interface XShadowFormat extends XInterface
{
}
