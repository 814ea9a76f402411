/*
 * Applies the asset font REGULAR_FONT through CustomFontHelper; having only the constructor that
 * takes an AttributeSet, it is made by inflating a layout.
 */
package com.dalrezo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalrezo.helpers.CustomFontHelper;

/**
 * The compose field, in the regular asset font.
 */
public class EditTextWithRegularFont extends EditText {

    public static final String REGULAR_FONT = "fonts/AndadaSC-Regular.ttf";

    public EditTextWithRegularFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, REGULAR_FONT, context);
    }
}
