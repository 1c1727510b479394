package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.presentation.Dash;
import com.sun.star.drawing.LineDash;

/**
 * Dash, identify the line format 
 */
public class DashImpl implements Dash
{

    private LineDash lineDash;

    public DashImpl(LineDash lineDash)
    {
        this.lineDash = lineDash;
    }

    /**
     * Dash length of a point of the line In mm units
     */

    public int getDash1Len()
    {
        // Dash1 maps to the dot fields of LineDash and Dash2 to the dash fields. All getters read
        // the struct given at construction and never query the document again.
        return this.lineDash.DotLen;
    }

    /**
     * Dash length of a dash of the line In mm units
     */
    public int getDash2Len()
    {
        return this.lineDash.DashLen;
    }

    /**
     * Number of dash points
     */

    public int getDash1()
    {
        return this.lineDash.Dots;
    }

    /**
     * Number of dashes
     */
    public int getDash2()
    {
        return this.lineDash.Dashes;
    }

    /**
     * Distance between the elements of a dashed line. In mm units
     */
    public int getDistance()
    {
        return this.lineDash.Distance;
    }
}
