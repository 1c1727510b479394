/*
 * Empty abstract base that gives subclasses UNO weak-reference support through WeakBase.
 */
package com.ibm.symphony.unoservice;

import com.sun.star.lib.uno.helper.WeakBase;

public abstract class UNOService extends WeakBase {
}
