/*
 * Pops up a delete option for one message and, once the user confirms, asks the server to block
 * that message by its mrefid. The delete row opens a confirmation AlertDialog and closes the
 * popup. Confirming shows a progress dialog and posts a blockMsgApi request, and the response
 * handler dismisses the progress dialog and shows either an error or ModifySuccessDialog. Closing
 * that success dialog opens DailyNoticeActivity. The callbacks cast the context to Activity, so it
 * must be one.
 */
package com.dalrezo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.utils.ModifySuccessDialog;
import com.dalrezo.utils.Utils;
import com.dalrezo.views.TextViewWithFont;
import com.dalrezo.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyDialog extends PopupWindow {

    private LinearLayout mEditLinearLayout;
    private LinearLayout mDeleteLinearLayout;
    private View mSeparatorView;
    private Context mContext;
    private TextView mEditTextView;
    private TextView mDeleteTextView;
    private String mEditStatus;
    private String mDeleteStatus;
    private String mAccToken;
    private String mInstKey;
    private String mSchoolId;
    private TextViewWithFont cancelbutton;
    private TextViewWithFont deletebutton;
    private MessageListData mMessage;

    /**
     * The fields are stored before the views are set up, because the delete request later reads
     * mMessage and mSchoolId.
     */
    public ModifyDialog(Context mContext,MessageListData messageData,String editStatus,String deleteStatus,String schID) {
        super(mContext);
        this.mContext = mContext;
        this.mMessage = messageData;
        this.mEditStatus =  editStatus;
        this.mDeleteStatus = deleteStatus;
        this.mSchoolId = schID;
        // Inflated without a parent, so the layout parameters on the root of the layout are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify, null);
        setContentView(view);
        initViews(view);
        setUpViews();
        setOnClickListners();
    }

    private void setUpViews() {
        // Only the delete row is shown; the edit row and the separator are hidden.
        mEditLinearLayout.setVisibility(View.GONE);
        mSeparatorView.setVisibility(View.GONE);
        mDeleteLinearLayout.setVisibility(View.VISIBLE);
    }

    private void setOnClickListners() {

        mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is its own window, so dismissing the popup right after showing
                // it leaves the confirmation on screen.
                showAlertDialog();

                dismiss();
            }
        });
    }

    private void showAlertDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

        TextViewWithFont alerttext = (TextViewWithFont) view.findViewById(R.id.alert_Title);
        cancelbutton = (TextViewWithFont) view.findViewById(R.id.tv_cancelBtn);
        deletebutton = (TextViewWithFont) view.findViewById(R.id.tv_deleteBtn);

        alerttext.setText(R.string.delete_post_alert_message);

        alertDialog.setView(view);
        alertDialog.show();

        // Cancel only closes the confirmation. Delete shows a progress dialog, starts the request
        // and closes the confirmation; the response handler is what later dismisses the progress
        // dialog.
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_message));
                invokeDeleteApi();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * invoke delete api
     */
    public void invokeDeleteApi() {

        RequestParams params = new RequestParams();
        // The whole request travels as a single form field, data, holding the JSON text built by
        // prepareBlockMessageRequest.
        params.put("data",prepareBlockMessageRequest(mMessage.getMrefid()).toString());
        AbstractWebServiceClient.post("https://api.schoolapp.example/api/mapp.api", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // The progress dialog is closed first. The network is then rechecked to tell a
                // connectivity failure from a server one, and each is shown in an OK dialog.
                Utils.dismissProgressDialog((Activity) mContext);
                if (!Utils.isNetworkAvailable(mContext)) {
                    Utils.showOkDialog((Activity) mContext, "", mContext.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog((Activity) mContext, "", mContext.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int stausCode, Header[] headers, String result) {
                // A body without a status shows the server error. Only "S" shows the success
                // dialog; "N" just closes the progress dialog, and other statuses do nothing further.
                if (Utils.getResponseStatus(result) != null) {
                    Gson gson = new Gson();
                    // Parsed into BaseResponseBean to read res_stat, once getResponseStatus has
                    // returned non-null for this body.
                    BaseResponseBean responseBean = gson.fromJson(result, BaseResponseBean.class);
                    Utils.dismissProgressDialog((Activity) mContext);
                    if (responseBean.getRes_stat().equals("S")) {
                        setUpDeleteSuccessDialog();
                    } else if(responseBean.getRes_stat().equals("N")){
                        Utils.dismissProgressDialog((Activity) mContext);
                    }
                } else {
                    Utils.dismissProgressDialog((Activity) mContext);
                    Utils.makeToast((Activity) mContext, mContext.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the blockMsgApi payload from the stored installation key, the trimmed school id and
     * the message reference. mSchoolId must be non-null, or trim throws. A JSONException is only
     * printed, and the object built so far is still returned.
     */
    private JSONObject prepareBlockMessageRequest(String mrefid) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name","blockMsgApi");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", mSchoolId.trim());
            data.put("mrefid", mrefid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * initializing views
     *
     * @param view view to find ids from
     */
    private void initViews(View view) {
        mDeleteTextView = (TextView) view.findViewById(R.id.dialog_modify_Delete_TextView);
        mEditTextView = (TextView) view.findViewById(R.id.dialog_modify_Edit_TextView);
        mDeleteLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Delete_LinearLayout);
        mEditLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Edit_LinearLayout);
        mSeparatorView = view.findViewById(R.id.dialog_modify_Separator_View);
    }

    /**
     * set up delete success dialog
     */
    private void setUpDeleteSuccessDialog() {
        // The dismiss listener is what moves on: closing the success dialog closes the popup and
        // opens DailyNoticeActivity.
        ModifySuccessDialog successDialog = new ModifySuccessDialog(mContext);
        successDialog.show();
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismiss();
                loadDailyNoticeActivity();
            }
        });
    }

    private void loadDailyNoticeActivity() {
        // Starts DailyNoticeActivity from the stored context without finishing the current
        // activity.
        mContext.startActivity(new Intent(mContext, DailyNoticeActivity.class));
    }
}
