/*
 * Holds the shared highlight colour, parsed once from a hex string when the class loads.
 */
package com.telrelin.accessdbviewer.grid;

import android.graphics.Color;

public class ColorConstants {

    public static final int highlightColor = Color.parseColor("#c5eaf8");
}
