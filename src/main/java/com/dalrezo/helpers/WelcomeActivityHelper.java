/*
 * Drives the sign-up flow against the web API: registration by mobile number, activation by the
 * code the user then enters, and resending that code. Each public request method builds its JSON
 * payload with a private prepare method and posts it as the form field "data". Each reply is
 * handled by an anonymous handler of the same shape: dismiss the progress dialog, split failures
 * into offline or server error, then branch on res_stat. A successful registration reopens the
 * welcome screen in activation mode carrying the number. A successful activation saves the
 * installation key and activation flag in preferences and opens the school list, which reads that
 * key.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.activities.WelcomeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.activation.Activation;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivityHelper {

    /**
     * Shared by every callback for dialogs, toasts, resources and navigation, and by
     * prepareActivationRequest for the device id.
     */
    Activity activity;

    public WelcomeActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * enteredData is the mobile number, and it is final because the success callback hands it on
     * to the activation screen.
     */
    public void requestForRegistration(final String enteredData) {

        RequestParams params = new RequestParams();
        params.put("data", prepareRegistrationRequest(enteredData).toString());
        AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params,
                new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                // Connectivity is checked when the failure arrives: an offline device gets the
                // network message, and any other failure gets the server error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // A null from Utils.getResponseStatus is reported as a server error. Otherwise the
                // body is read first as BaseResponseBean for res_stat and, for "E", again as the
                // error model.
                if (Utils.getResponseStatus(responseString) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {

                        Utils.makeToast(activity, activity.getResources().getString(R.string.success));

                        // Only the success path moves on, and on "E" the user stays on this
                        // screen.
                        startActivationActivity(enteredData);

                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.dalrezo.model.error.Error error = g.fromJson(responseString,
                                com.dalrezo.model.error.Error.class);
                        // Unlike the other two requests, a missing error description still gives
                        // feedback, using the invalid activation code message.
                        if (error.getRes_data().getErr_desc() == null) {
                            Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                        } else {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc()); 
                        }

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * enteredData is the activation code typed in activation mode, and the payload also carries
     * the device name and id.
     */
    public void requestForActivation(String enteredData) {

        RequestParams params = new RequestParams();
        params.put("data", prepareActivationRequest(enteredData).toString());
        AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params,
                new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (Utils.getResponseStatus(responseString) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {

                        // The installation key must be saved before startSchoolListActivity,
                        // because the school list request reads it from preferences. This activity
                        // is not finished here, so it stays beneath the school list.
                        Activation activation = g.fromJson(responseString, Activation.class);
                        NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());

                        startSchoolListActivity();

                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.dalrezo.model.error.Error error = g.fromJson(responseString,
                                com.dalrezo.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    // An unreadable reply here gets the invalid activation code message rather
                    // than the generic server error used by the other two requests.
                    Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                }
            }
        });
    }
    
    /**
     * enteredData is the number again, and success only shows a toast and leaves the screen as it
     * is.
     */
    public void requestForResendActivation(final String enteredData) {

        RequestParams params = new RequestParams();
        params.put("data", prepareResendActivationRequest(enteredData).toString());
        AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params,
                new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (Utils.getResponseStatus(responseString) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, activity.getResources().getString(R.string.success_resend));
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.dalrezo.model.error.Error error = g.fromJson(responseString,
                                com.dalrezo.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * There is no installation key before activation, so all three pre-activation payloads send
     * the literal "preAuth" as inst_key. A JSONException is only logged, and the payload keeps
     * whichever fields were already set.
     */
    private JSONObject prepareRegistrationRequest(String enteredData) {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "appRegistration");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", "preAuth");
            data.put("rmn_no", enteredData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * This is the only payload here that needs the activity, which it uses to read the device id.
     */
    private JSONObject prepareActivationRequest(String enteredData) {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "appActivation");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", "preAuth");
            data.put("act_code", enteredData);
            data.put("dev_ref", Utils.getDeviceName());
            data.put("dev_id", Utils.getDeviceId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
    
    /**
     * It has the same fields as the registration payload and differs only in api_name.
     */
    private JSONObject prepareResendActivationRequest(String enteredData) {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "resendActivation");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", "preAuth");
            data.put("rmn_no", enteredData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
    
    /**
     * Relaunches WelcomeActivity with is_activation true and the number under rmn_no, then
     * finishes this instance so only the new one remains.
     */
    private void startActivationActivity(String enteredData) {
        
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        intent.putExtra("is_activation", true);
        intent.putExtra("rmn_no", enteredData);
        activity.startActivity(intent);
        
        // The keyboard is hidden before finish() because its window token comes from this
        // activity's focused view.
        hideKeyBoard();
        activity.finish();
    }
    
    private void startSchoolListActivity() {
        
        // The flag is stored before navigating, alongside the installation key the caller has just
        // saved.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        
        Intent intent = new Intent();
        intent.setClass(activity, SchoolListActivity.class);
        activity.startActivity(intent);
    }
    
    private void hideKeyBoard() {
        
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
