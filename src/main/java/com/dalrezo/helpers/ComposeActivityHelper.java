/*
 * Asks the server to convert a message into a Unicode string for the user's language and writes
 * the result into the compose screen's message field. requestUnicodeString stores the text that
 * goes before and after the converted part. It then posts a JSON body from
 * prepareUnicodeStringRequest as the "data" form field, and on an "S" reply passes the parsed
 * result to setupMessage. The fields carry state from the call to its asynchronous reply, so a
 * second request made before the first returns replaces the sentences the first reply will use.
 */
package com.dalrezo.helpers;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.unicode.Unicode;
import com.dalrezo.utils.Utils;
import com.dalrezo.views.EditTextWithRegularFont;
import com.dalrezo.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to call api for unicodeStringRequest
 */

public class ComposeActivityHelper {

    /* variable declaration */
    private Activity activity;
    /**
     * Looked up once in the constructor from the activity's current layout, so the helper must be
     * created after that layout is set. findViewById returns null if the id is absent.
     */
    private EditTextWithRegularFont enterMessageET;
    /**
     * Text placed before the converted string, kept until the reply arrives.
     */
    private String firstSentence;
    private String finalSentence;

    /* constructor values to be passed */
    public ComposeActivityHelper(Activity activity) {
        this.activity = activity;
        enterMessageET = (EditTextWithRegularFont) activity.findViewById(R.id.enterMessageET);
    }

    /******************************************************************************************************************
     * This method is used to request for unicodeString for message read out
     * from Server
     ******************************************************************************************************************/
    public void requestUnicodeString(String firstSentence, String finalSentence, String messageToConvert, String fwdFlag) {

        // Saved in fields because the response handler runs later and setupMessage reads them from
        // there.
        this.firstSentence = firstSentence;
        this.finalSentence = finalSentence;

        RequestParams params = new RequestParams();
        params.put("data", prepareUnicodeStringRequest(messageToConvert).toString());
        AbstractWebServiceClient.post("https://api.schoolmessenger.example/api/mapp.api", params, new TextHttpResponseHandler() {

            /********************************************************************************************
             * If request failed or exception occured
             *******************************************************************************************/
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                // Failures are reported only by a dialog; the message field is left unchanged.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "", activity.getResources()
                            .getString(R.string.network_error_message));
                }

                else {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            /********************************************************************************************
             * If request succeed
             *******************************************************************************************/
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                // A reply without a readable status leaves the field unchanged and shows a
                // server-error toast.
                if (Utils.getResponseStatus(response) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse != null) {

                        // Only "S" changes the field. The same response text is parsed again as
                        // Unicode to reach the converted string through
                        // getRes_data().getResp_str(); any other status leaves the field as it
                        // was.
                        if (baseResponse.getRes_stat().equals("S")) {

                            Unicode unicode = g.fromJson(response, Unicode.class);
                            setupMessage(unicode.getRes_data().getResp_str());
                        }

                        else if (baseResponse.getRes_stat().equals("N")) {
                            Utils.dismissProgressDialog(activity);
                        }
                    }
                }

                else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });

    }

    // ---------------------------------------------------------------------------------------------------------------
    /*
     * method for sending data to Server to get Unicode string
     */
    // ---------------------------------------------------------------------------------------------------------------
    private JSONObject prepareUnicodeStringRequest(String inputString) {

        JSONObject data = new JSONObject();
        try {

            data.put("api_name", "loadUnicodeString");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            // The language code comes from stored preferences, not from the caller, so the
            // conversion follows the app's saved language.
            data.put("lang_code", NeverSkipSchoolPreferences.getLanguageCode());
            data.put("inp_str", inputString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /*********************************************************
     * This method is used to construct whole message
     ********************************************************************/
    private void setupMessage(String value) {

        // Joins the three parts with single spaces; for example, "Hello", "X" and "bye" give
        // "Hello X bye". A null part appears as the text "null".
        String newString = firstSentence + " " + value + " " + finalSentence;

        enterMessageET.setText(newString);
        // Moves the cursor to the end of the new text so typing continues after it.
        enterMessageET.setSelection(enterMessageET.getText().length());

    }

}
