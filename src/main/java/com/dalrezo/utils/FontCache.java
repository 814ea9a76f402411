package com.dalrezo.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each asset font once and keeps it by name.
 */
public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    /**
     * Returns null when the asset cannot be read.
     */
    public static Typeface get(String name, Context context) {
        Typeface typeface = fontCache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(name, typeface);
        }
        return typeface;
    }
}
