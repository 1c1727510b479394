/*
 * Marker type joining UNO proxy, interface query and component lifecycle into one type.
 */
package com.ibm.symphony.frame;

import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.Proxy;
import com.sun.star.uno.IQueryInterface;

public interface Wrapper extends Proxy, IQueryInterface, XComponent
{
}
