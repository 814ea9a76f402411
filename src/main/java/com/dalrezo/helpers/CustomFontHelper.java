/*
 * Sets a TextView's typeface from a font name, which comes either from the customFont attribute of
 * the ButtonWithFont styleable or directly from the caller. FontCache resolves the name, and a
 * missing attribute or an unresolved font leaves the view's current typeface unchanged.
 */
package com.dalrezo.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrezo.R;
import com.dalrezo.utils.FontCache;

public class CustomFontHelper {
    public static void setCustomFont(TextView textView, Context context,
                                     AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ButtonWithFont);
        String font = a
                .getString(R.styleable.ButtonWithFont_customFont);
        setCustomFont(textView, font, context);
        // Recycled only after the font has been applied, because the TypedArray must not be read
        // once it is recycled.
        a.recycle();
    }

    public static void setCustomFont(TextView textView, String font,
                                     Context context) {
        if (font != null) {
            Typeface tf = FontCache.get(font,
                    context);
            if (tf != null)
                textView.setTypeface(tf);
        }
    }
}
