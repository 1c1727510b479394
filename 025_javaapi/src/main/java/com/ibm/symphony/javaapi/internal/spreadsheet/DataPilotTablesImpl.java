/*
 * Wraps the UNO collection of data pilot tables behind the DataPilotTables interface. The add
 * method unwraps the source and destination ranges to their UNO objects, creates the table through
 * the UNO collection and wraps the result in a DataPilotTableImpl. The item method wraps an
 * existing table the same way. Failures in add and item become SymphonyExceptions, while getCount
 * logs a failed lookup and returns 0.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTable;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTables;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTable;
import com.ibm.symphony.uno.spreadsheet.XDataPilotTables;
import com.ibm.symphony.uno.spreadsheet.XRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataPilotTablesImpl implements DataPilotTables {
    private static Logger logger = Logger.getLogger(DataPilotTablesImpl.class.getPackage().getName());
    private XDataPilotTables xdatapilottables = null;

    public DataPilotTablesImpl(XDataPilotTables xdpt) {
        this.xdatapilottables = xdpt;
    }

    public DataPilotTable add(Range source, java.lang.String name, Range destination) throws SymphonyException {
        XDataPilotTable xdpt = null;
        // Both ranges must implement UNOObject. These casts and lookups run before the try, so a
        // range of another type raises ClassCastException rather than SymphonyException.
        UNOObject unosrc = (UNOObject) source;
        XRange srcrange = (XRange) UnoRuntime.queryInterface(XRange.class, unosrc.getUNOObject());
        UNOObject unodes = (UNOObject) destination;
        XRange desrange = (XRange) UnoRuntime.queryInterface(XRange.class, unodes.getUNOObject());
        try {
            xdpt = xdatapilottables.Add(srcrange, name, desrange);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        // The UNO object returned by Add is wrapped in a fresh DataPilotTableImpl, which then
        // delegates all its calls to it.
        return new DataPilotTableImpl(xdpt);
    }

    public Application getApplication() {
        return Application.getInstance();
    }

    public int getCount() {
        XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdatapilottables);
        int ret = 0;
        try {
            // The count comes from the collection's property set. If the lookup fails, ret stays
            // 0, so a result of 0 means either no tables or a failed lookup.
            ret = (Integer) propset.getPropertyValue("Count");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }

    public DataPilotTable item(int index) throws SymphonyException {
        XDataPilotTable xdpt = null;
        try {
            // The index is passed through unchanged, so its valid range and base are whatever the
            // UNO Item accepts. Any exception Item raises becomes a SymphonyException.
            xdpt = xdatapilottables.Item(index);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return new DataPilotTableImpl(xdpt);
    }

}
