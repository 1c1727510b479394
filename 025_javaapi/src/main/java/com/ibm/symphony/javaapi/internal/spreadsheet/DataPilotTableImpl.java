/*
 * Wraps a UNO data pilot table object so callers can use it through the DataPilotTable interface.
 * Each method delegates to the wrapped XDataPilotTable. The field lists and the name are read and
 * set through the object's XPropertySet, which is obtained with UnoRuntime.queryInterface on every
 * call. Adding fields, refreshing and removing call the UNO methods directly. Each field getter
 * wraps the property value in a new DataPilotFieldsImpl. Only addFields reports failure to the
 * caller as a SymphonyException; the other methods log a warning and return normally.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotFields;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTable;
import com.ibm.symphony.uno.spreadsheet.XDataPilotFields;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTable;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataPilotTableImpl implements DataPilotTable {
    /**
     * The logger is named after the package, so these warnings go to the same logger as those of
     * other classes that use the package name.
     */
    private static Logger logger = Logger.getLogger(DataPilotTableImpl.class.getPackage().getName());
    /**
     * This is the UNO table that every method delegates to. It is set once by the constructor and
     * never checked for null, so a null here surfaces as a NullPointerException on the first call.
     */
    private XDataPilotTable xdatapilottable = null;

    public DataPilotTableImpl(XDataPilotTable xdpt) {
        this.xdatapilottable = xdpt;
    }

    /**
     * Any failure from the UNO call, checked or unchecked, is turned into a SymphonyException by
     * ExceptionUtil, so callers deal with one exception type.
     */
    public void addFields(java.lang.String[] rowfields, java.lang.String[] colfields,
            java.lang.String[] pagefields, java.lang.String[] datafields,
            int function) throws SymphonyException {
        try {
            xdatapilottable.AddFields(rowfields, colfields, datafields, pagefields, function);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    public Application getApplication() {
        return Application.getInstance();
    }

    public DataPilotFields getColumnFields() {
        // The property set is queried again on each call rather than cached; the same pattern
        // repeats in every field getter below.
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        Object o = null;
        try {
            // If the property is unknown or its getter fails, the exception is only logged. The
            // variable o then stays null and is still passed on to queryInterface and into the new
            // wrapper.
            o = xset.getPropertyValue("ColumnFields");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        XDataPilotFields xdpfs = (XDataPilotFields) UnoRuntime.queryInterface(XDataPilotFields.class, o);
        // A new wrapper is built on every call, so two calls return distinct DataPilotFieldsImpl
        // objects over the same UNO property value.
        return new DataPilotFieldsImpl(xdpfs);
    }

    public DataPilotFields getDataFields() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        Object o = null;
        try {
            o = xset.getPropertyValue("DataFields");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        XDataPilotFields xdpfs = (XDataPilotFields) UnoRuntime.queryInterface(XDataPilotFields.class, o);
        return new DataPilotFieldsImpl(xdpfs);
    }

    public DataPilotFields getHiddenFields() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        Object o = null;
        try {
            o = xset.getPropertyValue("HiddenFields");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        XDataPilotFields xdpfs = (XDataPilotFields) UnoRuntime.queryInterface(XDataPilotFields.class, o);
        return new DataPilotFieldsImpl(xdpfs);
    }

    public String getName() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        String dptname = null;
        try {
            // The property value is converted to text with toString. If the lookup fails, dptname
            // stays null and null is returned.
            dptname = xset.getPropertyValue("Name").toString();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return dptname;
    }

    public DataPilotFields getRowFields() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        Object o = null;
        try {
            o = xset.getPropertyValue("RowFields");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        XDataPilotFields xdpfs = (XDataPilotFields) UnoRuntime.queryInterface(XDataPilotFields.class, o);
        return new DataPilotFieldsImpl(xdpfs);
    }

    public DataPilotFields getPageFields() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        Object o = null;
        try {
            o = xset.getPropertyValue("PageFields");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        XDataPilotFields xdpfs = (XDataPilotFields) UnoRuntime.queryInterface(XDataPilotFields.class, o);
        return new DataPilotFieldsImpl(xdpfs);
    }

    /**
     * Unlike addFields, errors here are logged as warnings and swallowed, so the caller cannot
     * tell whether the refresh took place.
     */
    public void refreshTable() {
        try {
            xdatapilottable.RefreshTable();
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
        }

    }

    public void setName(String name) {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottable);
        try {
            // Any of the four UNO failures, such as a vetoed or rejected name, is only logged, and
            // the method returns normally either way.
            xset.setPropertyValue("Name", name);
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }

    }

    public void remove() {
        try {
            // Failures are logged and swallowed, as in refreshTable. After the call, this wrapper
            // still holds the UNO object it was given.
            xdatapilottable.Remove();
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }

}
