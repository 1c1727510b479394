/*
 * Wraps a UNO collection of text tables and hands out TextTableImpl wrappers for new or looked-up
 * tables. Creating a table is run as a named job through JobUtil, and add is synchronized so
 * concurrent add calls on one instance run one after another. Lookups by index or name call
 * XTextTables directly and rethrow failures through ExceptionUtil, while getCount reads the Count
 * property and returns 0 if that read fails.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextTable;
import com.ibm.symphony.javaapi.document.TextTables;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextTable;
import com.ibm.symphony.uno.document.XTextTables;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextTablesImpl implements TextTables {

	private static Logger logger = Logger.getLogger(TextTablesImpl.class
			.getPackage().getName());

	/**
	 * The wrapped table collection, assigned only by the constructor.
	 */
	private XTextTables xtts = null;

	public TextTablesImpl(XTextTables xttss) {
		this.xtts = xttss;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTables#add(com.ibm.symphony.
	 * javaapi.document.TextRange, int, int)
	 */
	public synchronized TextTable add(TextRange position, final int numOfRow,
			final int numOfColumn) throws SymphonyException {

		// The position must be a wrapper implementing UNOObject whose UNO object is an XTextRange;
		// the cast is direct, not a queryInterface, so anything else throws a ClassCastException.
		final XTextRange xRange = (XTextRange) ((UNOObject) position)
				.getUNOObject();

		// numOfRow, numOfColumn and xRange are final because the anonymous JobRunnable captures
		// them; the job runs under the name AddTable and its run method returns what Add returns.
		JobResult result = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xtts.Add(xRange, numOfRow, numOfColumn);
			}
		}, "AddTable");
		// getResult yields an Object, cast here to the XTextTable that Add produced.
		XTextTable xTable = (XTextTable) result.getResult();

		return new TextTableImpl(xTable);
	}

	public Application getApplication() {
		return Application.getInstance();
	}

	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtts);
		// Stays 0 when the Count property cannot be read.
		int ret = 0;
		try {
			ret = ((Integer) xset.getPropertyValue("Count")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTables#item(int)
	 */
	public TextTable item(int index) throws SymphonyException {
		XTextTable xTable = null;
		try {
			// The index is forwarded unchanged; a failed lookup is rethrown through ExceptionUtil
			// instead of producing a wrapper.
			xTable = xtts.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextTableImpl(xTable);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.javaapi.document.TextTables#item(java.lang.String)
	 */
	public TextTable item(String name) throws SymphonyException {
		XTextTable xTable = null;
		try {
			// Looks the table up by the given name, rethrowing any failure the same way as
			// item(int).
			xTable = xtts.ItemByName(name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextTableImpl(xTable);
	}
}
