package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;

/**
 *  The Java APIs for FillFormat.
 */
public interface FillFormat {
	/**
	 * Predefined gradient names for fillByGradientName. The string value is what gets passed, not
	 * the constant's name, so copy it with its exact spelling, spaces and slash. These are
	 * compile-time constants, so callers keep an old value inlined until they are recompiled.
	 */
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT1 = "Gradient 1";
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT2 = "Gradient 2";
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT3 = "Gradient 3";
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT4 = "Gradient 4";
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT5 = "Gradient 5";
	public static final String FILLFORMAT_GRARDIENTNAME_GRADIENT6 = "Gradient 6";
	public static final String FILLFORMAT_GRARDIENTNAME_LINEAR_BLUE_WHITE = "Linear blue/white";
	public static final String FILLFORMAT_GRARDIENTNAME_RADIAL_GREEN_BLACK = "Radial green/black";
	public static final String FILLFORMAT_GRARDIENTNAME_RECTANGULAR_RED_WHITE = "Rectangular red/white";
	public static final String FILLFORMAT_GRARDIENTNAME_SQUARE_YELLOW_WHITE = "Square yellow/white";
	public static final String FILLFORMAT_GRARDIENTNAME_LINEAR_MAGENTA_GREEN = "Linear magenta/green";
	public static final String FILLFORMAT_GRARDIENTNAME_LINEAR_YELLOW_BROWN = "Linear yellow/brown";
	public static final String FILLFORMAT_GRARDIENTNAME_RADIAL_RED_YELLOW = "Radial red/yellow";
	public static final String FILLFORMAT_GRARDIENTNAME_ELLIPSOID_BLUE_GRAY_LIGHT = "Ellipsoid blue grey/light blue";
	public static final String FILLFORMAT_GRARDIENTNAME_AXIAL_LIGHT_RED_WHITE = "Axial light red/white";
	/**
	 * Predefined hatch names for fillByHatchName. The minus sign in "Black -45 Degrees" is part of
	 * the value.
	 */
	public static final String FILLFORMAT_HATCHNAME_BLACK_0_DEGREES = "Black 0 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLACK_45_DEGREES = "Black 45 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLACK_N45_DEGREES = "Black -45 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLACK_90_DEGREES = "Black 90 Degrees";
	public static final String FILLFORMAT_HATCHNAME_RED_CROSSED_45_DEGREES = "Red Crossed 45 Degrees";
	public static final String FILLFORMAT_HATCHNAME_RED_CROSSED_0_DEGREES = "Red Crossed 0 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLUE_CROSSED_45_DEGREES = "Blue Crossed 45 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLUE_CROSSED_0_DEGREES = "Blue Crossed 0 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLUE_TRIPLE_90_DEGREES = "Blue Triple 90 Degrees";
	public static final String FILLFORMAT_HATCHNAME_BLACK_45_DEGREES_WIDE = "Black 45 Degrees Wide";
	/**
	 * Predefined bitmap names for fillByBitmapName. Several values differ from the constant names,
	 * for example BITMAPNAME_WATER is "Aqua" and BITMAPNAME_BLANK is "Empty", so look a name up by
	 * its value, not by the constant name.
	 */
	public static final String FILLFORMAT_BITMAPNAME_BLANK = "Empty";
	public static final String FILLFORMAT_BITMAPNAME_SKY = "Sky";
	public static final String FILLFORMAT_BITMAPNAME_WATER = "Aqua";
	public static final String FILLFORMAT_BITMAPNAME_COARSE_GRAINED = "Coarse";
	public static final String FILLFORMAT_BITMAPNAME_SPACE = "Space";
	public static final String FILLFORMAT_BITMAPNAME_METAL = "Metal";
	public static final String FILLFORMAT_BITMAPNAME_DROPLETS = "Wet";
	public static final String FILLFORMAT_BITMAPNAME_MARBLE = "Marble";
	public static final String FILLFORMAT_BITMAPNAME_LINEN = "Linen";
	public static final String FILLFORMAT_BITMAPNAME_STONE = "Stone";
	public static final String FILLFORMAT_BITMAPNAME_MERCURY = "Space Metal";
	public static final String FILLFORMAT_BITMAPNAME_GRAVEL = "Pebbles";
	public static final String FILLFORMAT_BITMAPNAME_WALL = "Wall";
	public static final String FILLFORMAT_BITMAPNAME_BROWNSTONE = "Red Wall";
	public static final String FILLFORMAT_BITMAPNAME_NETTING = "Pattern";
	public static final String FILLFORMAT_BITMAPNAME_LEAVES = "Leaves";
	public static final String FILLFORMAT_BITMAPNAME_ARTIFICIAL_TURF = "Lawn Artificial";
	public static final String FILLFORMAT_BITMAPNAME_DAISY = "Daisy";
	public static final String FILLFORMAT_BITMAPNAME_ORANGE = "Orange";
	public static final String FILLFORMAT_BITMAPNAME_FIERY = "Fiery";
	public static final String FILLFORMAT_BITMAPNAME_ROSES = "Roses";
	
	/**
	 * Values returned by getFillMode, from 0 for no fill to 4 for bitmap. fillNone sets mode NONE,
	 * fillByGradient sets GRADIENT and fillByHatchName sets HATCH.
	 */
	public static final int FILLFORMAT_FILLMODE_NONE = 0;
	public static final int FILLFORMAT_FILLMODE_SOLID = 1;
	public static final int FILLFORMAT_FILLMODE_GRADIENT = 2;
	public static final int FILLFORMAT_FILLMODE_HATCH = 3;
	public static final int FILLFORMAT_FILLMODE_BITMAP = 4;
	
	/**
	 * Values for the type argument of fillByGradient and for FillGradient.getGradientType, from 0
	 * to 5.
	 */
	public static final int FILLFORMAT_GRADIENTTYPE_LINEAR = 0;
	public static final int FILLFORMAT_GRADIENTTYPE_AXIAL = 1;
	public static final int FILLFORMAT_GRADIENTTYPE_RADIAL = 2;
	public static final int FILLFORMAT_GRADIENTTYPE_ELLIPTICAL = 3;
	public static final int FILLFORMAT_GRADIENTTYPE_SQUARE = 4;
	public static final int FILLFORMAT_GRADIENTTYPE_RECT = 5;

	/**
	 * Line type values, as returned by FillHatch.getLineType.
	 */
	public static final int FILLFORMAT_LINETYPE_SINGLE = 0;
	public static final int FILLFORMAT_LINETYPE_DOUBLE = 1;
	public static final int FILLFORMAT_LINETYPE_TRIPLE = 2;

	/**
	 * Values for getBitmapMode and for the bitmapMode argument of fillByBitmapFile and
	 * fillByBitmapName. The one-argument overloads of those methods take no mode.
	 */
	public static final int FILLFORMAT_BITMAPMODE_REPEAT = 0;
	public static final int FILLFORMAT_BITMAPMODE_STRETCH = 1;
	public static final int FILLFORMAT_BITMAPMODE_NO_REPEAT = 2; 
	
	/**
	 * Gets the object's top level Application object.
	 * @return top level Application object.
	 */
	public Application getApplication();
	
	/**
	 * Gets the fill mode of the fill format.
	 * @return fill mode.
	 */
	public int getFillMode();

	/**
	 * Gets the background color of object.
	 * @return The background color of object.
	 */
	public int getBackColor();

	/**
	 * Gets the transparence of fill format.
	 * @return The transparence of fill format.
	 */
	public short getTransparence();
	
	/**
	 * Gets bitmap mode.
	 * @return bitmap mode
	 */
	public int getBitmapMode();
	
	/**
	 * Gets the fill gradient of fill format.
	 * @return the fill gradient.
	 */
	public FillGradient getGradient();

	/**
	 * Gets the fill hatch of fill format.
	 * @return The fill hatch.
	 */
	public FillHatch getHatch();

	/**
	 * Sets the fill mode of the fill format to none.
	 */
	public void fillNone();

	/**
	 * Sets fill color via RGB.
	 * @param rgbColor the rgb value of Fill color.
	 */
	public void fillByColor(int rgbColor) ;

	/**
	 * Sets fill color via RGB and transparency.
	 * @param rgbColor the rgb value of Fill color.
	 * @param transparency the transparency of fill area.
	 */
	public void fillByColor(int rgbColor, short transparency) ;

	/**
	 * Uses bitmap file to fill.
	 * @param fileName the full path of a file.The parent folder of the file must exists
	 */
	public void fillByBitmapFile(String fileName);

	/**
	 * Uses bitmap file and bitmap mode to fill
	 * @param fileName the full path of a file.
	 * @param bitmapMode the bitmap mode.
	 */
	public void fillByBitmapFile(String fileName, int bitmapMode) ;

	/**
	 * Uses bitmap name and bitmap mode to fill
	 * @param bitmapName the bitmap name to used.
	 * @param bitmapMode the bitmap mode.
	 */
	public void fillByBitmapName(String bitmapName, int bitmapMode) ;

	/**
	 * Uses predefined gradient to fill.
	 * @param predefinedGradient the name of predefined gradient
	 */
	public void fillByGradientName(String predefinedGradient) ;

	/**
	 * Set the fill mode of the fill format to gradient. Set the other gradient properties in one step.
	 * @param type the type of gradient
	 * @param startColor the start color
	 * @param startTrans the start transpance
	 * @param endColor  the end color
	 * @param endTrans the start transpance
	 * @param angle the start angle
	 * @param border the value of border
	 * @param centerX the x position of gradient center point
	 * @param centerY the y position of gradient center point
	 */
	public void fillByGradient(int type, int startColor, short startTrans,
			int endColor, int endTrans, int angle, int border, short centerX, short centerY);

	/**
	 * Gets the fill mode of the fill format to hatch. Set predefined hatch name
	 * @param predefinedHatch the name of predefined hatch
	 */
	public void fillByHatchName(String predefinedHatch) ;

	/**
	 * Sets bitmap name to fill
	 * @param bitmapName the bitmap set name 
	 */
	public void fillByBitmapName(String bitmapName);

	/**
	 * Sets the properties of hatch to fill
	 * @param HatchType the type of hatch
	 * @param foreColor the fill forecolor
	 * @param spacing the spaning of hatch
	 * @param angle the angle of hatch
	 */
	public void fillByHatch(int HatchType, int foreColor, int spacing, int angle) ;
}
