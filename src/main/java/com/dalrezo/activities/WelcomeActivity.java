/*
 * Shows one entry screen in two modes, chosen by the is_activation intent extra. In registration
 * mode it takes a phone number. In activation mode it takes an activation code and shows a
 * resend-SMS link. Submit checks for network and for empty input, then either sends the number to
 * WelcomeActivityHelper or, for a code, first makes sure READ_PHONE_STATE is granted.
 * onRequestPermissionsResult picks up the activation request once the user grants it. Resend sends
 * the rmn_no extra through the helper.
 */
package com.dalrezo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.helpers.WelcomeActivityHelper;
import com.dalrezo.utils.Utils;

public class WelcomeActivity extends Activity {

    @InjectView(R.id.enterDataET)
    EditText enterDataET;
    @InjectView(R.id.resentSmsTV)
    TextView resentSmsTV;
    /**
     * Stays false when there is no intent or no extra, so the screen falls back to registration
     * mode.
     */
    private boolean isActivation = false;
    /**
     * Null when the rmn_no extra is absent; resend then does nothing even when online.
     */
    private String rmnNo;
    private WelcomeActivityHelper welcomeActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);
        getDataFromBundle();
        initViews();
    }

    private void getDataFromBundle() {

        if (getIntent() != null) {
            isActivation = getIntent().getBooleanExtra("is_activation", false);
            rmnNo = getIntent().getStringExtra("rmn_no");
        }
    }

    public void initViews() {

        // OR-ing in the underline flag keeps the paint flags the view already has.
        resentSmsTV.setPaintFlags(resentSmsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        enterDataET.setHintTextColor(getResources().getColor(R.color.hint_text));

        if (isActivation) {
            // A code may contain letters, so it gets a text keyboard; registration uses the phone
            // keypad and keeps the hint from the layout, since only activation mode sets one.
            enterDataET.setInputType(InputType.TYPE_CLASS_TEXT);
            resentSmsTV.setVisibility(View.VISIBLE);
            enterDataET.setHint(getResources().getString(R.string.enter_activation_code));
        } else {
            enterDataET.setInputType(InputType.TYPE_CLASS_PHONE);
            resentSmsTV.setVisibility(View.GONE);
        }
        // Created last, but before any click can reach the submit or resend handlers, which both
        // use it.
        welcomeActivityHelper = new WelcomeActivityHelper(this);
    }

    public void onClickSubmitButton(View v) {

        if (Utils.isNetworkAvailable(this)) {
            String data = enterDataET.getText().toString();
            // Only an exactly empty string counts as missing; input made of spaces is sent as it
            // is.
            if (data == null || data.equals("")) {
                String title, message;
                if (isActivation) {
                    title = getResources().getString(R.string.missing_acess_code_title);
                    message = getResources().getString(R.string.missing_acess_code_message);
                } else {
                    title = getResources().getString(R.string.missing_phone_no_title);
                    message = getResources().getString(R.string.missing_phone_no_message);
                }
                Utils.showOkDialogToDismiss(title, message, this);
            } else {
                if (isActivation) {
                    // The activation request goes out either right away, if the permission is
                    // already held, or later from onRequestPermissionsResult.
                    requestPhonePermisson();
                } else {
                    Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                    welcomeActivityHelper.requestForRegistration(data);
                }
            }

        } else {
            // Offline: any progress dialog still showing is closed, and a toast replaces the
            // request.
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }

    }

    private void requestPhonePermisson() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 must match the check in onRequestPermissionsResult, or a grant is
            // treated as a permission error.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    2);
        } else {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
             // The code is read from the field again at send time.
             welcomeActivityHelper.requestForActivation(enterDataET.getText().toString());
        }

    }

    public void OnClickReSendSms(View v) {

        if (Utils.isNetworkAvailable(this)) {
            if (rmnNo != null) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                welcomeActivityHelper.requestForResendActivation(rmnNo);
            }
        } else {
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than 2 shows the permission error toast.
        if (requestCode != 2) {
            Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_LONG).show();
        } else {
            // An empty result, as when the request is cancelled, or a denial falls through with no
            // message and no request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks the permission again before sending the activation code.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                    welcomeActivityHelper.requestForActivation(enterDataET.getText().toString());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
