package com.zenvania.utils;

import android.graphics.Color;

/**
 * Parses a script's colour: "r,g,b" (0..255 each) or "#rrggbb"; anything else is black.
 */
public class ColorParser {

    public static int parse(String color) {
        if (color == null) {
            return Color.BLACK;
        }
        color = color.trim();
        try {
            if (color.startsWith("#")) {
                return Color.parseColor(color);
            }
            String[] rgb = color.split(",");
            if (rgb.length == 3) {
                return Color.rgb(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
                        Integer.parseInt(rgb[2].trim()));
            }
        } catch (IllegalArgumentException e) {
            LogTool.w("ColorParser", e);
        }
        return Color.BLACK;
    }
}
