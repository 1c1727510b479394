/*
 * Builds SWT shapes for rounded windows: getRoundRectangleRegion joins four circle polygons from
 * getCircle with two overlapping rectangles to make one rounded-rectangle Region, which the caller
 * owns and must dispose. getCircle2 builds a circle outline with a different point layout and logs
 * every point at INFO.
 */
package com.ibm.symphony.collaboration.realtime.ui.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.graphics.Region;

public class DrawingUtils {
	private static final Logger logger = Logger
			.getLogger(DrawingUtils.class.getPackage().getName());

	public DrawingUtils() {
	}

	public static Region getRoundRectangleRegion(int x, int y, int width, int height, int arc) {

		Region edgeRegion = new Region();

		// top left
		edgeRegion.add(getCircle(x + arc, y + arc, arc));

		// top right
		edgeRegion.add(getCircle(x + width - arc, y + arc, arc));


		// horizontal and vertical bands
		edgeRegion.add(x, y + arc, width, height- arc * 2);
		// The first band is inset by arc at top and bottom, the second by arc at left and right;
		// the radius-arc circles centred arc pixels in from each corner fill the rounded corners,
		// e.g. x=0, y=0, width=100, height=50, arc=5 gives bands (0,5,100,40) and (5,0,90,50) and
		// centres (5,5), (95,5), (5,45), (95,45).
		edgeRegion.add(x + arc, y, width- arc * 2, height);
		

		// bottom left
		edgeRegion.add(getCircle(x + arc, y + height - arc, arc));

		// bottom right
		edgeRegion.add(getCircle(x + width - arc, y + height - arc, arc));


		return edgeRegion;
	}

	// Returns the polygon points of a circle with radius r centred at (offsetX, offsetY)
	static public int[] getCircle(int offsetX, int offsetY, int r) 
	{
		int progress = 0;
		int h = r * 2 + 1;
		int[] polygon = new int[r * 2 * 2 * 2];
		// x steps from -r to r, and y is the truncated half-height of the circle at that column,
		// used above and below the centre.
		for(int i = 0;i < h ;i++){
			int x = i - r;
			int y = (int)Math.sqrt((r * r) - (x * x));
			polygon[progress] = offsetX + x;
			polygon[progress + 1] = offsetY - y;
			polygon[polygon.length - 1 - (progress + 1)] = offsetX + x;
			polygon[polygon.length - 1 - progress] = offsetY + y;
			progress += 2;
		}

		return polygon;

	}
	
	public static int[] getCircle2(int offset_x, int offset_y, int r) {
		int[] polygon = new int[4 * 2 * r + 4];
		// The array holds 4r+2 points: the points at offset_y + y fill the first half left to
		// right, and the points at offset_y - y fill the second half from the end backwards, so
		// reading forward traces a closed loop; for r=1 it has 12 ints, and i=0 writes indexes 0-1
		// and 10-11.
		for (int i = 0; i < 2 * r + 1; i++) {
			int x = i - r;
			int y = (int) Math.sqrt((r * r) - (x * x));
			polygon[2 * i] = offset_x + x; polygon[2 * i + 1] = offset_y + y;
			if (logger.isLoggable(Level.INFO))
				logger.log(Level.INFO, offset_x + x + ", " + (offset_y + y));
            polygon[8*r - 2*i + 2] = offset_x + x; polygon[8*r - 2*i + 3] = offset_y - y;

		}
		for (int i = 0; i < polygon.length; i = i + 2) {
			if (logger.isLoggable(Level.INFO))
				logger.log(Level.INFO, polygon[i] + ", " + polygon[i + 1]);

		}
		return polygon;
	}

}
