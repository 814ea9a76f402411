/*
 * Loads a school's notices page by page into the shared DataStorage message list, shows them in a
 * RecyclerView, and separately fetches the school's language list for DailyNoticeActivity. Paging
 * follows the seq_code the server returns: each request sends the stored code, and a success
 * stores the new code and appends the messages. setupViews then attaches a scroll listener that
 * requests the next page once the list end is visible, unless the code is "0". A request that
 * starts while the stored code equals ViewConstants.defaultSecCode clears the list first, so
 * setting that code starts a fresh load.
 */
package com.dalrezo.helpers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.activities.DailyNoticeActivity;
import com.dalrezo.adapter.DailyNoticeAdapter;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.messagelist.LangList;
import com.dalrezo.model.messagelist.MessageList;
import com.dalrezo.model.messagelist.MessageListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyNoticeActivityHelper {
    /**
     * Created on the first successful load; later loads call updateAdapter on it instead of
     * building a new one.
     */
    private DailyNoticeAdapter dailyNoticeAdapter = null;
    private String fwdFlag;
    private DailyNoticeActivity activity;
    private String schoolId;
    private RecyclerView messageLV;
    /**
     * Recomputed on every onScrolled call and read only within that call.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    // True while a next page is asked for, so that more scrolling doesn't ask for it again.
    private boolean loadingNextPage;
    final LinearLayoutManager mLayoutManager;

    public DailyNoticeActivityHelper(DailyNoticeActivity activity, String schoolId, RecyclerView messageLV) {
        this.activity = activity;
        this.messageLV = messageLV;
        this.schoolId = schoolId;
        // Created once and reused, so the scroll listener and setupViews always read the manager
        // attached to messageLV.
        mLayoutManager=new LinearLayoutManager(activity);

    }

    /**
     * The schoolId argument goes into this request, while setupViews uses the constructor's
     * schoolId for the adapter and for scroll-triggered pages. Those pages send "" as the search
     * string, which goes out as ser_str.
     */
    public void requestForMessageList(String schoolId, String searchString) {

        // The list is cleared before sending, so the old messages are gone from DataStorage even
        // if this request then fails.
        if (DataStorage.getInstance().getSeqCode().equals(ViewConstants.defaultSecCode)) {
            DataStorage.getInstance().getMessageList().clear();
        }
        RequestParams params = new RequestParams();
        params.put("data", prepareMessageListRequest(schoolId, searchString).toString());
        AbstractWebServiceClient.post("https://api.campus-notices.example/api/mapp.api", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Reset on failure too; otherwise the scroll listener could never request another
                // page.
                loadingNextPage = false;
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Reset before the reply is examined, so any reply, including an error, lets
                // scrolling ask again.
                loadingNextPage = false;
                if (Utils.getResponseStatus(response) != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {
                        MessageList messageList = g.fromJson(response, MessageList.class);
                        // Stored before the view updates, so the scroll check and the next request
                        // both see the server's new code.
                        DataStorage.getInstance().setSeqCode(messageList.getRes_data().getSeq_code());
                        // Appends instead of replacing. Example: 20 stored messages plus a
                        // 20-message page gives 40, unless this request started at defaultSecCode
                        // and cleared the list first.
                        for (MessageListData msgList : messageList.getRes_data().getMsg_list()) {
                            DataStorage.getInstance().getMessageList().add(msgList);
                        }
                        setupViews();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        com.dalrezo.model.error.Error error = g.fromJson(response, com.dalrezo.model.error.Error.class);
                        // A description equal to the contact_admin string resource gets no toast;
                        // any other non-null description is shown.
                        if (error.getRes_data().getErr_desc() != null && !error.getRes_data().getErr_desc().equals(activity.getResources().getString(R.string.contact_admin)))
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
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

    private JSONObject prepareMessageListRequest(String schoolId, String searchString) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getMessageList_v1");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);
            data.put("ser_str", searchString);
            data.put("seq_code", DataStorage.getInstance().getSeqCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void setupViews() {
        messageLV.setLayoutManager(mLayoutManager);
        if (dailyNoticeAdapter == null) {
            dailyNoticeAdapter = new DailyNoticeAdapter(activity, schoolId, activity.schoolName, DataStorage.getInstance().getMessageList(), fwdFlag);
            messageLV.setAdapter(dailyNoticeAdapter);
        } else {
            // rFlagReload on the activity set to "Y" makes the list jump to the top once; it is
            // then set back to "N" so later pages keep the scroll position.
            if (activity.rFlagReload.equals("Y")){
                messageLV.getLayoutManager().scrollToPosition(0);
                activity.rFlagReload="N";
            }
            dailyNoticeAdapter.updateAdapter();
        }
        // A new listener is set after every successful load, and setOnScrollListener keeps only
        // the latest one.
        messageLV.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx,int dy){
                // Example: 8 rows on screen, first visible position 32 and 40 items gives 8 + 32
                // >= 40, so the end has been reached.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached and more pages remain
                if((visibleItemCount+pastVisiblesItems) >= totalItemCount)
                {
                    if (!DataStorage.getInstance().getSeqCode().equals("0") && !loadingNextPage) {
                        loadingNextPage = true;
                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                        // Always uses the constructor's schoolId and an empty search string,
                        // whatever the first request used.
                        requestForMessageList(schoolId, "");
                    }
                }
            }
        });
    }
    /**
     * Uses the schoolId given to the constructor. The school's languages and text limits are
     * applied whether or not it has other languages.
     */
    public void requestForLang() {
        // A successful reply is passed whole to activity.setUpLanguages; nothing is stored in
        // DataStorage here.
        RequestParams params = new RequestParams();
        params.put("data", prepareSchoolLangRequest(schoolId).toString());
        AbstractWebServiceClient.post("https://api.campus-notices.example/api/mapp.api", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (Utils.getResponseStatus(response) != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    if (baseResponse.getRes_stat().equals("S")) {
                        LangList langList=g.fromJson(response,LangList.class);
                        activity.setUpLanguages(langList.getResData());

                    } else if (baseResponse.getRes_stat().equals("E")) {
                        com.dalrezo.model.error.Error error = g.fromJson(response, com.dalrezo.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null)
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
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
     * Unlike the message request, this one sends no seq_code and no search string.
     */
    private JSONObject prepareSchoolLangRequest(String schoolId) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getMsgCntLangList");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
