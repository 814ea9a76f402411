/*
 * Sends a new-student record to the server for the add-user dialog and reacts to the reply.
 * requestForAddUser shows a progress dialog, builds the JSON body with prepareAddUser, and posts
 * it as the single "data" form field. The asynchronous handler then dismisses the progress dialog
 * and decides whether the caller's AlertDialog closes. The activity given to the constructor
 * supplies resources, toasts and dialogs, so it must still be alive when the reply arrives.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to call api request for add_user through the add user dialog
 */
public class AddUserHelper {
    /* variable declaration */
    Activity activity;

    /* constructor values to be passed */
    public AddUserHelper(Activity activity) {
        this.activity = activity;
    }

    /******************************************************************************************************************
     * This method is used to call api for addUser to server
     ******************************************************************************************************************/
    public void requestForAddUser(final AlertDialog dialog, String sch_id, String category, String stud_name,
            String mob_no) {
        // Both callbacks below dismiss the progress dialog on every path, whatever the server
        // answers.
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        RequestParams params = new RequestParams();
        // The JSON object is sent as one string in a single form field named "data", not as
        // separate parameters.
        params.put("data", prepareAddUser(sch_id, category, stud_name, mob_no).toString());
        Log.d("tag", params.toString());
        AbstractWebServiceClient.post("https://api.schoolmessenger.example/api/mapp.api", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // If Utils.getResponseStatus cannot read a status from the reply, it is treated as
                // a server error: a toast is shown and the add-user dialog stays open for another
                // try.
                if (Utils.getResponseStatus(response) != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // Only status "S" closes the add-user dialog. With "N" or any other status the
                    // dialog stays open and no message is shown.
                    if (baseResponse.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, "Added Sucessfully");
                        dialog.dismiss();
                    }

                    else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a transport failure the add-user dialog is closed before the error dialog
                // appears, so the entered fields are lost.
                Utils.dismissProgressDialog(activity);
                dialog.dismiss();
                // Network state is checked at failure time. No connection gives the network error
                // text; otherwise the failure is reported as a server error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(
                            R.string.network_error_message));
                }

                else {
                    Utils.showOkDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /******************************************************************************************************************
     * Method for sending data to Server to add user
     ******************************************************************************************************************/
    private JSONObject prepareAddUser(String sch_id, String category, String stud_name, String mob_no) {
        // A JSONException is only printed, so the caller still gets the object built up to that
        // point.
        JSONObject data = new JSONObject();
        try {

            data.put("api_name", "saveNewStudent");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", sch_id);
            // The chosen title is joined to the name with one space and has no key of its own. For
            // example, category "Dr." and name "A B" are sent as stud_name "Dr. A B".
            data.put("stud_name", category + " " + stud_name);
            data.put("mob_no", mob_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
