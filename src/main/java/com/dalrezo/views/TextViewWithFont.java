package com.dalrezo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrezo.helpers.CustomFontHelper;

/**
 * TextView drawn in the asset font named by its customFont attribute.
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }
}
