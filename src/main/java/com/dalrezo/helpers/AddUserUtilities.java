/*
 * Builds and shows the add-user dialog, where the user picks a title from a spinner, types a name
 * and mobile number, and passes a valid entry to AddUserHelper. getInstance creates one instance
 * lazily and returns it from then on. The chosen title and school id live in static fields that
 * the spinner listener and the submit listener both read, so opening a new dialog overwrites the
 * values of any earlier one. Submit checks the network first, then shows the same "Fields can't be
 * empty" alert if the title, name or number is empty.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrezo.R;
import com.dalrezo.adapter.NothingSelectedSpinnerAdapter;
import com.dalrezo.utils.Utils;

import java.util.ArrayList;

public class AddUserUtilities {
    /* variable declaration */
    public static AddUserUtilities mInstance;
    /**
     * Title sent with the name. It is set to "Dr." when the dialog opens and replaced by
     * setSpinnerData when another entry is picked.
     */
    public static String categoryName = "";
    /**
     * School id of the most recently opened dialog; submit reads it from here, not from the method
     * argument.
     */
    public static String sch_id = "";

    /* initialize object of AddUserUtilities class */
    public static AddUserUtilities getInstance() {
        if (mInstance == null) {
            mInstance = new AddUserUtilities();

        }
        return mInstance;
    }

    /******************************************************************************************************************
     * This method shows up a dialog to choose a title and enter the name and
     * mobile number of the user to be added
     ******************************************************************************************************************/
    public void showAddUserDialog(final Context mContext, String schoolId) {
        sch_id = schoolId;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // attaches the view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.activity_add_user, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        final ImageView closeBtn = (ImageView) view.findViewById(R.id.feedback_closeBtn);

        final TextView submit_view = (TextView) view.findViewById(R.id.tv_submitBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // The dialog is shown before the spinner and submit button are wired up. The listeners are
        // set on the same inflated view, so they still apply to the visible dialog.
        dialog.show();
        final ArrayList<String> arrList = new ArrayList<String>();
        arrList.add("Mr.");
        arrList.add("Ms.");
        arrList.add("Mrs.");
        arrList.add("Dr.");
        arrList.add("Sr.");
        final Spinner mySpinner = (Spinner) view.findViewById(R.id.sp_category);
        // The titles are wrapped in NothingSelectedSpinnerAdapter, so the spinner's positions are
        // those of the wrapping adapter and need not match arrList indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, arrList);

        adapter.setDropDownViewResource(R.layout.user_type_spinner_dropdown);
        mySpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_item, mContext));
        // Default title: arrList index 3 is "Dr.", and categoryName is set to it directly so a
        // submit without touching the spinner still has a title.
        mySpinner.setSelection(3);
        categoryName = arrList.get(3);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is skipped and leaves categoryName unchanged; any other position
                // stores the item's text as the title.
                if (position != 0) {
                    if (mySpinner.getItemAtPosition(position).toString() != null) {
                        String value = mySpinner.getItemAtPosition(position).toString();

                        setSpinnerData(value);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        submit_view.setOnClickListener(new View.OnClickListener() {
            /****************************************************************************************************
             * onClick function used to handle click event of submit button in
             * add user dialog
             ***************************************************************************************************/
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the dialog must be opened with an Activity
                // context or this cast throws when submit is tapped.
                AddUserHelper addUserHelper = new AddUserHelper((Activity) mContext);
                EditText editName = (EditText) view.findViewById(R.id.tv_titleTxt);
                String user_name = editName.getText().toString();
                EditText editMobileNo = (EditText) view.findViewById(R.id.tv_message);
                String mob_no = editMobileNo.getText().toString();

                // Without a network only a toast is shown and the dialog stays open; no field is
                // checked.
                if (Utils.isNetworkAvailable(mContext)) {

                    // Checks run in the order title, name, number; the first empty one stops the
                    // request and shows the alert.
                    if (categoryName != "" && categoryName != null) {
                        if (user_name != null && !user_name.equals("")) {
                            if (mob_no != null && !mob_no.equals("")) {
                                mySpinner.getSelectedItem().toString();
                                // The helper closes this dialog itself on an "S" reply or a
                                // request failure.
                                addUserHelper.requestForAddUser(dialog, sch_id, categoryName, user_name, mob_no);

                                Utils.dismissProgressDialog();

                            } else {
                                String title = "Alert";
                                String message = "Fields can't be empty";
                                Utils.showOkDialogToDismiss(title, message, (Activity) mContext);
                            }

                        } else {
                            String title = "Alert";
                            String message = "Fields can't be empty";

                            Utils.showOkDialogToDismiss(title, message, (Activity) mContext);
                        }
                    } else {
                        String title = "Alert";
                        String message = "Fields can't be empty";

                        Utils.showOkDialogToDismiss(title, message, (Activity) mContext);
                    }

                }

                else {
                    Utils.dismissProgressDialog();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
                            .show();
                }

            }
        });

    }

    /**
     * Called from the spinner listener to store the picked title in the static field that submit
     * reads.
     */
    public void setSpinnerData(String valueCategory) {
        categoryName = valueCategory;

    }

}
