/*
 * Lists the school's languages as rows with checkboxes and lets the user pick one. setupViews
 * builds one row for each entry in the DataStorage language list and checks the row whose code
 * matches the saved preference. Clicking a row saves the chosen code, or ENG when the box was
 * unchecked, then tells the static listener and closes the dialog.
 */
package com.dalrezo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.schoollist.SchoolLanguage;
import com.dalrezo.utils.Utils;

public class SelectLanguageDialog extends Dialog {

    public Activity activity;
    public Dialog dialog;
    private RelativeLayout layout;
    private TextView languageTV;
    /**
     * Must be set through setChangeLanguageListener before any row is clicked. The click
     * handler calls it without a null check.
     */
    private static ChangeLanguageListener changeLanguageListener;

    @InjectView(R.id.languageLL)
    LinearLayout languageLL;

    public SelectLanguageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_select_language);
        ButterKnife.inject(this);

        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // After the increment the counter counts from 1, so it equals the list size only on the
        // last row. With three languages, rows 1 and 2 use language_item_cell and row 3 uses the
        // curved layout; a single language gets the curved layout.
        int counter = 0;
        for (SchoolLanguage language : DataStorage.getInstance().getSchoolLanguageList()) {

            counter++;
            // The last row uses the layout with curved bottom corners
            if (counter == DataStorage.getInstance().getSchoolLanguageList().size()) {
                layout = (RelativeLayout) inflater.inflate(R.layout.language_item_cell_bottem_curved, null);
            } else {
                layout = (RelativeLayout) inflater.inflate(R.layout.language_item_cell, null);
            }
            final ImageView languageIV = (ImageView) layout.findViewById(R.id.languageIcon);
            // The field is overwritten on each pass, so after the loop it holds the last row's
            // TextView.
            languageTV = (TextView) layout.findViewById(R.id.languageTV);
            final CheckBox languageCB = (CheckBox) layout.findViewById(R.id.languageCB);

            languageTV.setText(language.getLang_name());
            // The tag carries the code that the click handler reads back, so each row's listener
            // reports that row's own language.
            languageCB.setTag(language.getLang_code());
            // Only rows whose code equals the saved one, compared case-sensitively, start checked.
            if (NeverSkipSchoolPreferences.getLanguageCode().equals(language.getLang_code())) {
                languageCB.setChecked(true);
            } else {
                languageCB.setChecked(false);
            }
            Utils.populateLanguageIcon(activity,languageIV,language.getLang_code());

            languageLL.addView(layout);
            languageCB.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The click has already toggled the box, so isChecked is the new state.
                    // Checking a row picks its language, and unchecking the current row falls back
                    // to ENG. Other rows are not unchecked, but the dialog closes right after.
                    if(languageCB.isChecked()) {
                        setLanguageCodeOnPreference(languageCB.getTag().toString());
                        changeLanguageListener.onLanguageChangedListener(languageCB.getTag().toString());
                    }else {
                        setLanguageCodeOnPreference("ENG");
                        changeLanguageListener.onLanguageChangedListener("ENG");
                    }
                    dismiss();
                }
            });
        }
    }


    private void setLanguageCodeOnPreference(String languageCode) {
        NeverSkipSchoolPreferences.setLanguageCode(languageCode);
    }


    /**
     * Sets the language-change listener shared by all instances.
     */
    public static void setChangeLanguageListener(final ChangeLanguageListener changeLanguageListener) {
        SelectLanguageDialog.changeLanguageListener = changeLanguageListener;
    }

    public interface ChangeLanguageListener {
        void onLanguageChangedListener(String languageCode);
    }
}
