/*
 * Lists and adds the table shapes of a presentation shape collection, using the XShapes object it
 * is given. Lookups select tables by the shape type code 1 and wrap each result as a
 * TableShapeImpl.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.presentation.TableShape;
import com.ibm.symphony.javaapi.presentation.Tables;
import com.ibm.symphony.uno.presentation.XShape;
import com.ibm.symphony.uno.presentation.XShapes;

public class TablesImpl implements Tables {
	
	private XShapes xShapes;
	
	public TablesImpl(XShapes xShapes){
		this.xShapes = xShapes;
	}

	/**
	 * The parameters are final because the anonymous JobRunnable captures them. AddTableShape
	 * takes the row count before the column count.
	 */
	public TableShape add(final int left, final int top, final int width,
			final int height, final int column, final int row) {
		TableShape tableShape = null;
		// The UNO call runs inside a JobRunnable handed to JobUtil.runJob, and the created shape
		// is read back from the returned JobResult.
		JobResult rst = JobUtil.runJob(new JobRunnable() {
			public Object run() throws Exception {
				return xShapes.AddTableShape(left, top, width, height, row, column);
			}
		});

		XShape xShape = (XShape) rst.getResult();
		tableShape = new TableShapeImpl(xShape);
		return tableShape;

	}
	
	
	public int getCount() {
		int count = 0;
		try{
			count = xShapes.CountByType(1);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return count;
	}

	public TableShape item(int index) {
		XShape xShape = null;
		try{
			// The index is taken among shapes of type code 1 only, the same code getCount counts.
			xShape = xShapes.ItemByType(1, index);
		}catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TableShapeImpl(xShape);
	}

}
