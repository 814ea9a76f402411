/*
 * Shows chosen contacts as tokens in an autocomplete text field. The field turns each
 * ContactDataStorage it holds into a ComposeMessageToken view, which inflates the recipient token
 * layout and shows the contact's name.
 */
package com.dalrezo.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrezo.R;
import com.dalrezo.model.ContactDataStorage;
import com.tokenautocomplete.TokenCompleteTextView;

public class ComposeMessageField extends TokenCompleteTextView {
    public ComposeMessageField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each token object must be a ContactDataStorage, because it is cast without a check.
     */
    @Override protected View getViewForObject(Object object) {
        //Rebuild what it looks like for display here
        return new ComposeMessageToken(getContext(), (ContactDataStorage) object);
    }

    /**
     * Returning null means no object is built from free-typed text.
     */
    @Override protected Object defaultObject(String completionText) {
        return null;
    }

    @SuppressLint("ViewConstructor")
    public static class ComposeMessageToken extends LinearLayout {
        private TextView textView;
        private LinearLayout layout;

        private ComposeMessageToken(Context context, ContactDataStorage contact) {
            super(context);

            //Inflate your layout here
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.recipient_token, this, false);
            // Inflating with attachToRoot false keeps the layout root's params, which are copied
            // onto this wrapper so it sizes like the inflated row.
            this.setLayoutParams(layout.getLayoutParams());
            this.addView(layout);

            textView = (TextView) layout.findViewById(R.id.recipient_token_name);
            textView.setText(contact.getName());
        }

        @Override
        public void setSelected(boolean sel) {
            super.setSelected(sel);

            // Passing the selection down lets the inner layout and text view show their selected
            // state too.
            layout.setSelected(sel);
            textView.setSelected(sel);
        }
    }
}
