/*
 * Lays out status-line controls in one row, recognising controls by their simple class name.
 * computeSize adds the preferred widths of counted controls plus gaps, and reports a height of 23
 * unless high contrast is on. layout gives each control a width: a fixed value from an id table,
 * zero for some toolbar and label classes, or its preferred width. It then widens expandable
 * controls when they fill too little of the row, trims from the last control back when the row
 * overflows, and places them left to right.
 */
package com.ibm.symphony.standard.personality;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * 
 * 状态栏布局
 */
public class StatusLineLayout extends Layout {
	/**
	 * Built once on first use and shared by all instances. It maps an item id, as parsed by
	 * getItemID, to a fixed width in pixels stored as text.
	 */
	private static HashMap mapItemWidthID = null;
	
	//X控件间距
	public final static int GAP = 3;
	//C状态栏高度
	public final static int MAX_HEIGHT = 23;
	//最小压缩比例
	private final double MIN_PERCENT = 0.8;
	//C是否需要压缩处理
	private final boolean NEED_EXPAND = true;
	/**
	 * Values stored in checkWs; only entries marked NEED_EXPAND are widened in layout.
	 */
	private final boolean NEED_NOT_EXPAND = false;
	
	private static final String CLASS_NAME = StatusLineLayout.class.getName();
	private static final Logger logger = Logger.getLogger(StatusLineLayout.class.getPackage().getName());
	
	private final StatusLineLayoutData DEFAULT_DATA = new StatusLineLayoutData();

	private void initItemWidthMap(){
		if(mapItemWidthID == null){
			HashMap map = new HashMap();
			//一D控件宽度
			map.put("QuickCalculation", "120");
			mapItemWidthID = map;
		}
	}
	
	/**
	 * 获得某个D控件的宽度
	 * @param w
	 * @return	如果无该控件，返回-1
	 */
	private int getStatusItemWidth(Control w){
		initItemWidthMap();
		Object obj = mapItemWidthID.get(getItemID(w));
		
		int ret = -1;
		
		// Controls whose id is not in the table give -1, which layout reads as no fixed width.
		if(obj == null){
			ret = -1;
		}
		else{
			String strWidth = obj.toString();
			ret = Integer.parseInt(strWidth);
		}
		
		return ret;
	}
	
	public Point computeSize(Composite composite, int wHint, int hHint,
			boolean changed) {
		// When both hints are given they are returned unchanged and no child is measured.
		if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT) {
			return new Point(wHint, hHint);
		}

		Control[] children = composite.getChildren();
		
		if (children == null) {
			return new Point(0, 0);
		}

		int totalWidth = 0; 
		int maxHeight = 0; 
		Point e;
		StatusLineLayoutData data; 
		int totalCnt = 0;

		for (int i = 0; i < children.length; i++) {
			boolean useWidth = true;
			Control w1 = children[i];
			// Skipped children add neither width nor height; Composite and ToolBar children add
			// only to the height.
			if (getClassName(w1).equals("Label")
					|| (w1.getStyle() & SWT.SEPARATOR) != 0
					|| getClassName(w1).equals("StatusLineLabel")
					|| getClassName(w1).equals("SToolBar"))
				continue;
			else if (getClassName(w1).equals("Composite") || getClassName(w1).equals("ToolBar")) {
				useWidth = false;
			}

			data = (StatusLineLayoutData) w1.getLayoutData();

			if (data == null) {
				data = DEFAULT_DATA;
			}
			 
			e = w1.computeSize(data.widthHint, data.heightHint, changed);
			if(useWidth)
			{	
				totalWidth += e.x;
				totalCnt++;
			}
			maxHeight = Math.max(maxHeight, e.y);
		}
		
		if(totalCnt > 0)
		{
			// n counted children are separated by n-1 gaps: widths 100, 50 and 80 give 230 + 2*3 =
			// 236.
			totalWidth += (totalCnt -1) * GAP;
		}
		
		// With nothing counted, the width falls back to four times the tallest child, e.g. 80 for
		// a height of 20.
		if (totalWidth <= 0)
			totalWidth = maxHeight * 4;
		
		if (!composite.getDisplay().getHighContrast())
			maxHeight = MAX_HEIGHT;
		
		return new Point(totalWidth, maxHeight);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Layout#layout(org.eclipse.swt.widgets.Composite, boolean)
	 */
	public void layout(Composite composite, boolean flushCache) {
		
		if(composite == null)return;
		
		Rectangle rect = composite.getClientArea();
		Control[] children = composite.getChildren();
		
		if(children == null)return;
		
		int count = children.length;
		
		int fixedWidth= 0;
		
		int[] ws = new int[count];
		boolean[] checkWs = new boolean[count];
		int h = rect.height;
			
		Control w;
		StatusLineLayoutData data;
		int totalWidth= -GAP;
		
		for (int i= 0; i < count; i++) {			
			w = children[i];
		
			// These keep width 0 from the array default and add nothing to the totals.
			if(getClassName(w).equals("Composite") || getClassName(w).equals("ToolBar")){
				checkWs[i] = this.NEED_NOT_EXPAND;
				continue;
			}
			
			if(getClassName(w).equals("SToolBar") || getClassName(w).equals("StatusLineLabel") ){
				//设置工具C默认宽度0
				ws[i] = 0;
				checkWs[i] = this.NEED_NOT_EXPAND;
				continue;
			}	
			
			data = (StatusLineLayoutData) w.getLayoutData();
			
			if (data == null) {
				data= DEFAULT_DATA;
			}
			
			/* Get controls preferred size */		
			int width = 0;
			
			//判断宽度获取方式
			width = getStatusItemWidth(w);
			
			// With no table width, ProgressRegion$1 gets 3 pixels and any other control gets its
			// preferred width at the row height. Only widths above GAP may be widened.
			if(width <= 0){
			
				if ( getClassName(w).equals("ProgressRegion$1") ){
					width= 3;
				}
				else{
					width= w.computeSize(data.widthHint, h, flushCache).x;
				}
				
				if(width > GAP)
					checkWs[i] = this.NEED_EXPAND;
			}
			else{
				checkWs[i] = this.NEED_NOT_EXPAND;
				fixedWidth += width;
			}
						
			ws[i]= width;
			totalWidth+= width + GAP;
		}
		// Carbon toolbar has built-in padding
		// sequeeze the size of the children proportionally to this padding
		if(SWT.getPlatform().equalsIgnoreCase("carbon")) { //$NON-NLS-1$
			try {			
				Class osClass = Class.forName("org.eclipse.swt.internal.carbon.OS"); //$NON-NLS-1$
				Class[] parametertype = new Class[] { int.class, int[].class };
				Method meth = osClass.getMethod("GetThemeMetric", parametertype);//$NON-NLS-1$
				Object[] argArray = new Object[] { new Integer(38), new int[1] };
				Object theObject = osClass.newInstance();
				meth.invoke(theObject, argArray);
				int resizeControlHeight[] = (int[])argArray[1];
				totalWidth += resizeControlHeight[0];
			} catch(ClassNotFoundException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "getCarbonOS",e.getMessage(), e);
				}
			} catch(NoSuchMethodException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "getMethod", e.getMessage(), e );
				}
			} catch(IllegalAccessException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "accessInstance", e.getMessage(), e );
				}
			} catch(InvocationTargetException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "invocation", e.getMessage(), e );
				}
			} catch(InstantiationException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "getNewInstance", e.getMessage(), e );
				}
			}
		}
		
		/*
		 * Widen the expandable children proportionally when they use less
		 * than MIN_PERCENT of the available space.
		 */
	
		int diff= rect.width - totalWidth;
		
		//计算压缩比例
		double scale = (double) (totalWidth - fixedWidth) / (rect.width - fixedWidth);
		
		// scale compares the flexible width with the room left after fixed widths. With a
		// 1000-pixel row, 120 fixed and a total of 560, scale is 440/880 = 0.5; being below 0.8 it
		// becomes 0.625, and each expandable width is divided by it, so 100 turns into 160. A
		// non-positive scale skips widening.
		if(scale<this.MIN_PERCENT && scale > 0){
			scale = scale / this.MIN_PERCENT;
			
			for(int i=0;i<ws.length - 1;i++)
			{
				if(checkWs[i] == this.NEED_EXPAND)
				{
					ws[i] = (int)(ws[i]/scale);
				}
			}
		}
		
		/* Shrink the children from the last one backwards until they fit */
		
		for(int i = count - 1, delta = 0; i >= 0 && diff < 0; i--, diff += delta + GAP) {
			// Overflow is taken from the last child first. With diff -50 and widths 100 then 30,
			// the 30 drops to 0 and diff becomes -17; then the 100 drops to 83 and diff becomes 3,
			// ending the loop.
			delta = Math.min(ws[i], -diff);
			ws[i]-= delta;
		}

		int x= rect.x;
		int y = rect.y;
		for (int i= 0; i < count; i++) {
			w = children[i];
			int cy = y ;
			w.setBounds(x, cy, ws[i], h);
			
			// Zero-width children get bounds but no gap, so the next child starts at the same x.
			if (ws[i] > 0) {
				x+= ws[i] + GAP;
			}
		}		
	}
	
	/**
	 * 获取Object短名（去除包名）
	 * @param object
	 * @return	例：Workbench
	 */
	private static String getClassName( Object object ) {
	   String ret = "";
	   
	   if(object != null && object.getClass() != null){
		   Class cls = object.getClass();
		   ret = cls.getName();
		   int idx = ret.lastIndexOf( "." );
		   
		   if ( idx > -1 ) {
			   // Keeps the part after the last dot, so nested classes keep their $ suffix, e.g.
			   // ProgressRegion$1.
			   ret = ret.substring( idx + 1 );
		   }
						   
		    if ( cls.isArray() ) {
		    	// Array names end in ';', so "[Ljava.lang.String;" becomes "String;" and then
		    	// "String[]".
		    	ret = ret.substring( 0, ret.length() - 1 ) + "[]";
		    }
	   }
	   
	    return ret;
	}
	
	/**
	 * 根据UC输出D日志获取D控件的id，用于区分不同的D控件
	 * @param w
	 * @return
	 */
	private String getItemID(Control w){
		String ret = "";
		
		if(w != null && w.getData() != null){
			ret = w.getData().toString();		
			// Takes the text after the first "id=" up to, but not including, the last character,
			// e.g. "{id=QuickCalculation}" gives "QuickCalculation".
			ret = ret.substring(ret.indexOf("id=") + 3, ret.length() - 1);
		}
		
		return ret;
		
	}
}
