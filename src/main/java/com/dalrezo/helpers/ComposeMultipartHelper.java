/*
 * Sends a new message to the server by one of two paths and reports the outcome through a single
 * static SaveNewMessageListener. postAudioMessage builds a multipart request from a string map and
 * the recorded audio file and runs it on AsyncWebServiceClient, which calls back this class's
 * ApiListener methods. requestForSaveNewMessage instead posts a JSON body as a "data" form field
 * and handles the reply in an inline handler. Both paths read recipients from DataStorage's group
 * and contact collections at request time, and take the school id and message text from the
 * constructor. The listener is called without a null check, so setSaveNewMessageApiListener must
 * run before any reply arrives.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;
import com.dalrezo.webservices.ApiListener;
import com.dalrezo.webservices.AsyncWebServiceClient;
import com.dalrezo.webservices.NeverSkipHttpRequest;
import com.dalrezo.webservices.NeverSkipHttpResponse;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to call api for save new message for Text and Voice message
 */
public class ComposeMultipartHelper implements ApiListener {

    /* variable declaration */
    private Activity activity;
    String messageType;
    String messageContent;
    String fwdFlag;
    String schoolId;
    String conCat;
    /* interface object declaration */
    private static SaveNewMessageListener saveNewMessageListener;
    /**
     * Fixed location of the recorded voice file under external storage, set by the constructor;
     * getFileMap attaches whatever file is there.
     */
    String filePath = "";

    /* constructor values to be passed */
    public ComposeMultipartHelper(Activity activity, String schoolId, String messageType, String messageContent,
            String fwdFlag, String conCat) {
        this.activity = activity;
        this.schoolId = schoolId;
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.fwdFlag = fwdFlag;
        this.conCat = conCat;
        // The path is built from the shared storage root; for example, a root of
        // /storage/emulated/0 gives /storage/emulated/0/voicemessage.3gpp.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/voicemessage.3gpp";

    }

    /******************************************************************************************************************
     * This method is used to call APIs for saveNewMessage for audio message
     ******************************************************************************************************************/
    public void postAudioMessage(String languageCode) {
        // The request is fully built before it runs, so recipients and the file are read at this
        // moment and later changes to DataStorage do not affect it.
        NeverSkipHttpRequest request = createRequest(languageCode);
        AsyncWebServiceClient client = AsyncWebServiceClient.getInstance();
        client.executePost(request, this);
    }

    /******************************************************************************************************************
     * This method is used to create url Request
     ******************************************************************************************************************/
    private NeverSkipHttpRequest createRequest(String languageCode) {
        NeverSkipHttpRequest request = new NeverSkipHttpRequest();
        request.setStringMap(getStringMap(languageCode));
        request.setFileMap(getFileMap());
        request.setUrl("https://api.schoolmessenger.example/api/mapp.api");
        return request;
    }

    /******************************************************************************************************************
     * This method is used to prepare string data for url Request
     ******************************************************************************************************************/
    private HashMap<String, String> getStringMap(String languageCode) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("api_name", "saveNewMessage_v2");
        stringMap.put("app_key", "YOUR_APP_KEY");
        stringMap.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        // This path always sends message type "V", whatever messageType holds.
        stringMap.put("msg_typ", "V");
        stringMap.put("lang_code", languageCode);
        // trim removes surrounding whitespace from the school id; a null schoolId would throw
        // here.
        stringMap.put("sch_id", schoolId.trim());
        stringMap.put("msg_cont", messageContent);
        stringMap.put("fwdFlag", fwdFlag);
        stringMap.put("con_cat", conCat);
        // In the multipart form the recipient arrays travel as their JSON text, for example "[]"
        // when nothing is selected. The JSON path nests them as arrays instead.
        stringMap.put("msg_to_group", recipientIds(DataStorage.getInstance().getGroupCollection()).toString());
        stringMap.put("msg_to_specific", recipientIds(DataStorage.getInstance().getContactCollection()).toString());
        return stringMap;
    }

    /**
     * Collects getId() of each recipient in list order. An empty list gives an empty array, and a
     * null list would throw when iterated.
     */
    private JSONArray recipientIds(List<ContactDataStorage> recipients) {
        JSONArray ids = new JSONArray();
        for (ContactDataStorage recipient : recipients) {
            ids.put(recipient.getId());
        }
        return ids;
    }

    /******************************************************************************************************************
     * This method is used to attach audio file to the url request
     ******************************************************************************************************************/
    private HashMap<String, File> getFileMap() {

        HashMap<String, File> fileMap = new HashMap<String, File>();
        // The file goes into the map whether or not it exists on disk; File.length() logs 0 for a
        // missing file.
        if (filePath != null && !filePath.equalsIgnoreCase("")) {
            File file = new File(filePath);
            fileMap.put("msg_file", file);

            Log.i("filePath length..", "" + file.length());
        }
        return fileMap;
    }

    /******************************************************************************************************************
     * Interface method implemented for postAudioMessage
     ******************************************************************************************************************/
    @Override
    public void onSuccess(NeverSkipHttpResponse response) {
        // A null response or a null body ends silently, with no listener call.
        if (response != null && response.getResponse() != null) {
            // Success needs both HTTP 200 and status "S". Anything else, such as HTTP 200 with
            // "E", passes the raw body to the fail callback.
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK && "S".equals(Utils.getResponseStatus(response.getResponse()))) {
                saveNewMessageListener.onSaveNewMessageSuccessApiListener("");
            } else {
                saveNewMessageListener.onSaveNewMessageFailApiListener(response.getResponse());
            }
        }
    }

    /******************************************************************************************************************
     * This method is used to check API call on failure condition
     ******************************************************************************************************************/
    @Override
    public void onFailure(final NeverSkipHttpResponse response) {

        // The work is posted to the UI thread because it dismisses and shows dialogs.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.dismissProgressDialog();
                // A null response only dismisses the progress dialog; the listener is not told.
                if (response != null) {
                    // The raw response body becomes the dialog text and is also passed to the
                    // listener.
                    Utils.showOkDialog(activity, "", response.getResponse());
                    saveNewMessageListener.onSaveNewMessageFailApiListener(response.getResponse());
                }
            }
        });
    }

    /******************************************************************************************************************
     * This method is used to call APIs for saveNewMessage for text and voice
     * messages
     ******************************************************************************************************************/
    public void requestForSaveNewMessage(final String type, String languageCode, String fwdFlag, String is_delay,
            String conCat) {

        RequestParams params = new RequestParams();
        // fwdFlag and conCat here are the method arguments, which hide the fields of the same
        // names. messageContent and schoolId still come from the constructor.
        params.put("data", prepareSaveNewMessageRequest(type, languageCode, fwdFlag, is_delay, conCat).toString());

        AbstractWebServiceClient.post("https://api.schoolmessenger.example/api/mapp.api", params, new TextHttpResponseHandler() {

            /********************************************************************************************
             * If request failed or exception occured
             *******************************************************************************************/
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The listener gets a readable error text chosen by the network state at failure
                // time.
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(
                            R.string.network_error_message));

                } else {
                    saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(
                            R.string.server_error));
                }
            }

            /********************************************************************************************
             * If request succeed
             *******************************************************************************************/
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                // An unreadable status leads to the server-error text, and a null parse result
                // leads to the message-failed text.
                if (Utils.getResponseStatus(response) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

                    if (baseResponse != null) {

                        // "S" gives the success callback with an empty message; "E" and "N" give
                        // the fail callback; any other status gives no callback at all.
                        if (baseResponse.getRes_stat().equals("S")) {
                            saveNewMessageListener.onSaveNewMessageSuccessApiListener("");

                        } else if (baseResponse.getRes_stat().equals("E")) {

                            com.dalrezo.model.error.Error error = g.fromJson(response,
                                    com.dalrezo.model.error.Error.class);
                            // An "E" reply is parsed again as an error bean; if it carries no
                            // description, the activation-code text is used instead.
                            if (error.getRes_data().getErr_desc() == null) {
                                saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources()
                                        .getString(R.string.activation_code_not_valid));
                            } else {
                                saveNewMessageListener.onSaveNewMessageFailApiListener(error.getRes_data().getErr_desc());

                            }
                        }

                        else if (baseResponse.getRes_stat().equals("N")) {
                            // For "N" the fail callback receives an empty string, so the listener
                            // has no text to show.
                            saveNewMessageListener.onSaveNewMessageFailApiListener("");
                        }
                    }

                    else {
                        saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(
                                R.string.message_failed));
                    }
                }

                else {
                    saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(
                            R.string.server_error));
                }
            }
        });

    }

    /******************************************************************************************************************
     * method for sending data to Server to get save new message
     ******************************************************************************************************************/
    private JSONObject prepareSaveNewMessageRequest(final String type, String languageCode, String fwdFlag,
            String is_delay, String conCat) {

        JSONObject data = new JSONObject();
        try {

            // A type other than "V" or "T" leaves msg_typ out of the body entirely.
            JSONArray groupArray = recipientIds(DataStorage.getInstance().getGroupCollection());
            JSONArray specificArray = recipientIds(DataStorage.getInstance().getContactCollection());

            if (type.equals("V")) {
                data.put("msg_typ", "V");
            }

            else if (type.equals("T")) {
                data.put("msg_typ", "T");
            }

            data.put("api_name", "saveNewMessage_v2");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("msg_to_group", groupArray);
            data.put("msg_to_specific", specificArray);
            data.put("lang_code", languageCode);
            data.put("sch_id", schoolId.trim());
            data.put("msg_cont", messageContent);
            data.put("fwdFlag", fwdFlag);
            data.put("con_cat", conCat);
            // is_delay is sent only on this JSON path; the multipart request has no such key.
            data.put("is_delay", is_delay);
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned and sent.
            e.printStackTrace();
        }
        return data;
    }

    /******************************************************************************************************************
     * This interface class is used to communicate with activity on request
     * status
     ******************************************************************************************************************/

    public interface SaveNewMessageListener {
        /**
         * Receives an empty string on every success path in this class.
         */
        public void onSaveNewMessageSuccessApiListener(String message);

        /**
         * Receives a resource text, a server description, the raw response body or an empty
         * string, depending on the path.
         */
        public void onSaveNewMessageFailApiListener(String errorMessage);

    }

    /******************************************************************************************************************
     * This function definition is used to make communication between Activity
     * and Helper
     ******************************************************************************************************************/
    public static void setSaveNewMessageApiListener(SaveNewMessageListener listener) {
        // Replaces any earlier listener for all instances.
        saveNewMessageListener = listener;
    }

}
