/*
 * Wraps the UNO collection of names behind the Names interface and also exposes that collection
 * through UNOObject. The add and item methods wrap each XName they receive in a new NameImpl. The
 * getNames method returns the UNO array as given, and getCount reads the Count property. Failures
 * in add, getNames and item become SymphonyExceptions; a failed count lookup is logged and yields
 * 0.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.Name;
import com.ibm.symphony.javaapi.spreadsheet.Names;
import com.ibm.symphony.uno.spreadsheet.XName;
import com.ibm.symphony.uno.spreadsheet.XNames;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NamesImpl implements Names, UNOObject {
    private static Logger logger = Logger.getLogger(NamesImpl.class.getPackage().getName());
    private XNames xnames = null;

    public NamesImpl(XNames xnames) {
        this.xnames = xnames;
    }

    /**
     * The name, refersTo and visible arguments go straight to the UNO Add call. The new XName is
     * wrapped inside the try, so an exception from the NameImpl constructor also becomes a
     * SymphonyException.
     */
    public Name add(java.lang.String name, java.lang.String refersTo, boolean visible) throws SymphonyException {
        Name ret = null;
        try {
            XName nameobj = xnames.Add(name, refersTo, visible);
            ret = new NameImpl(nameobj);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;
    }

    public int getCount() {
        XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xnames);
        int ret = 0;
        try {
            // As in the data pilot collection, a failed lookup leaves ret at 0, so 0 cannot tell
            // an empty collection from an error.
            ret = (Integer) propset.getPropertyValue("Count");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }

    public String[] getNames() throws SymphonyException {
        try {
            // The array from UNO is returned as is; no copy is made here.
            String[] names = xnames.GetNames();
            return names;
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    public Name item(java.lang.String name) throws SymphonyException {
        Name ret = null;
        try {
            ret = new NameImpl(xnames.Item(name));
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;
    }

    /**
     * Returns the wrapped XNames, so code that casts a Names object to UNOObject can reach the
     * underlying collection, just as DataPilotTablesImpl.add does with ranges.
     */
    public Object getUNOObject() {
        return xnames;
    }

    public Application getApplication() {
        return Application.getInstance();
    }

}
