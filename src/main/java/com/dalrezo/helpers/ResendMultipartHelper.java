/*
 * Asks the web service to resend a message and reports the outcome to one listener. The listener
 * is held in a static field and set through setSaveNewMessageApiListener. It must be set before
 * any response arrives, because every callback here calls it directly. requestForResendMessage
 * maps the service status to a success call or a failure call with a message. The ApiListener
 * methods instead map an HTTP response: status 200 is success, and any other status fails with the
 * body text.
 */
package com.dalrezo.helpers;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;
import com.dalrezo.webservices.ApiListener;
import com.dalrezo.webservices.NeverSkipHttpResponse;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ResendMultipartHelper implements ApiListener{

	private Activity activity;
	String schoolId;
	String msgId;
	/**
	 * Static, so all instances report to whichever listener was set last.
	 */
	private static SaveNewMessageListener saveNewMessageListener;


	public interface SaveNewMessageListener {
		public void onSaveNewMessageFailApiListener(String error);
		public void onSaveNewMessageSuccessApiListener(String response);
	}

	public ResendMultipartHelper(Activity activity, String schoolId, String msgId){
		this.activity = activity;
		this.schoolId = schoolId;
		this.msgId = msgId;
	}

	@Override
	public void onSuccess(NeverSkipHttpResponse response) {
		// A null response, or one without a body, triggers no callback.
		if(response != null ){
			if(response.getResponse() != null){
				if(response.getStatusCode() == HttpURLConnection.HTTP_OK){
					saveNewMessageListener.onSaveNewMessageSuccessApiListener("");
				}else{
					saveNewMessageListener.onSaveNewMessageFailApiListener(response.getResponse());
				}
			}
		}
	
	}

	@Override
	public void onFailure(final NeverSkipHttpResponse response) {
		// The dialog and the listener call run on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utils.dismissProgressDialog();

				if(response != null){
					Utils.showOkDialog(activity,"",response.getResponse());
					saveNewMessageListener.onSaveNewMessageFailApiListener(response.getResponse());
				}
			}
		});

	}

	/**
	 * Uses its arguments, not the fields set by the constructor.
	 */
	public void requestForResendMessage(String schoolId, String msgId) {
		RequestParams params = new RequestParams();
		params.put("data",prepareResendMessageRequest(schoolId , msgId).toString());
		AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {


				if(Utils.getResponseStatus(response) != null){
					Gson g = new Gson();
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					// A body without a status is reported as server_error. An "N" status reports
					// an empty error string, and any other status reports nothing.
					if(baseResponse != null){
						if(baseResponse.getRes_stat().equals("S")){		
							// Success passes an empty string, not the response body.
							saveNewMessageListener.onSaveNewMessageSuccessApiListener("");

						}else if(baseResponse.getRes_stat().equals("E")){
							com.dalrezo.model.error.Error error = g.fromJson(response, com.dalrezo.model.error.Error.class);
							if(error.getRes_data().getErr_desc() == null){
								// An error without a description is reported with the
								// activation_code_not_valid text.
								saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(R.string.activation_code_not_valid));
							}else{
								saveNewMessageListener.onSaveNewMessageFailApiListener(error.getRes_data().getErr_desc());
							}
						}else if(baseResponse.getRes_stat().equals("N")){
							saveNewMessageListener.onSaveNewMessageFailApiListener("");
						}
					}else{
						saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(R.string.message_failed));
					}
				}else{
					saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(R.string.server_error));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// Connectivity is checked at the moment of failure to choose between the network
				// message and the server message.
				if(!Utils.isNetworkAvailable(activity)){
					saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(R.string.network_error_message));
				}else{
					saveNewMessageListener.onSaveNewMessageFailApiListener(activity.getResources().getString(R.string.server_error));
				}

			}
		});

	}

	/**
	 * A JSONException is only printed, and the partly filled object is still sent.
	 */
	private JSONObject prepareResendMessageRequest(String schoolId , String msgId) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "resentMsg");
			data.put("app_key", "IOS001");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id",schoolId);
			data.put("msg_id", msgId);  
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Replaces any listener set earlier, for every instance.
	 */
	public static void setSaveNewMessageApiListener( SaveNewMessageListener saveNewMessageListener) {
		ResendMultipartHelper.saveNewMessageListener = saveNewMessageListener;
	}


}
