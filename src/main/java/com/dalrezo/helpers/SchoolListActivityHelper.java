/*
 * Loads the schools for this installation from the web API and shows them in a RecyclerView, or
 * opens a single school directly when the server says the list should not be shown.
 * requestForSchoolList builds the JSON payload from the stored installation key and posts it as
 * the form field "data". Its success callback fills the adapter through setupViews or reports
 * errors. ListFilterSearch wires the search box to that adapter's filter, so filtering only takes
 * effect once a successful response has created the adapter.
 */
package com.dalrezo.helpers;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalrezo.R;
import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.adapter.SchoolListAdapter;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.schoollist.SchoolList;
import com.dalrezo.model.schoollist.SchoolSearchListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListActivityHelper {

    private SchoolListActivity activity;
    private RecyclerView schoolLV;
    private EditText schoolSearchET;
    private SchoolListAdapter schoolListAdapter;
    
    /**
     * The activity must be a SchoolListActivity or the cast fails, and its layout must already be
     * set, because the RecyclerView is looked up once in initView and kept.
     */
    public SchoolListActivityHelper(Activity activity, EditText schoolSearchET) {
        this.activity = (SchoolListActivity) activity;
        this.schoolSearchET = schoolSearchET;
        
        initView();
        
    }

    private void initView() {
        schoolLV = (RecyclerView) activity.findViewById(R.id.schoolLV);
    }
    
    public void requestForSchoolList() {
        RequestParams params = new RequestParams();
        params.put("data", prepareSchoolListRequest().toString());
        AbstractWebServiceClient.post("https://api.school-app.example/api/mapp.api", params,
                new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.dismissProgressDialog(activity);

                // Connectivity is checked when the failure arrives: an offline device gets the
                // network message, and any other failure gets the server error message.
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

                // A null from Utils.getResponseStatus is reported as a server error in the else
                // branch. Otherwise the body is parsed twice, first into BaseResponseBean only to
                // read res_stat, then into the type that status calls for.
                if (Utils.getResponseStatus(responseString) != null) {

                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);

                    if (baseResponse.getRes_stat().equals("S")) {

                        SchoolList schoolLst = g.fromJson(responseString, SchoolList.class);
                        
                        // Show the list only when the server asks for it; otherwise open the first school directly
                        if(schoolLst.getRes_data().getSch_list_show().equals("Y")) {
                            setupViews(schoolLst.getRes_data().getSch_list_data());
                        } else {
                            // With the list hidden, only the first school is used and is passed
                            // with true to startDailyNoticeActivity, so the reply is expected to
                            // hold at least one school.
                            activity.startDailyNoticeActivity(schoolLst.getRes_data().getSch_list_data().get(0), true);
                        }
                        

                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.dalrezo.model.error.Error error = g.fromJson(responseString,
                                com.dalrezo.model.error.Error.class);
                        // When the server sends no description nothing is shown, and the dialog
                        // has already been dismissed above.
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
     * The installation key comes from preferences, where activation stores it, so this request
     * depends on activation having succeeded first. A JSONException is only logged, and the
     * payload keeps whichever fields were already set.
     */
    private JSONObject prepareSchoolListRequest() {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getSchoolList_v2");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
    
    private void setupViews(ArrayList<SchoolSearchListData> schoolList) {
        
        // Each call makes a new adapter, replacing any earlier list and its filter state.
        schoolListAdapter = new SchoolListAdapter(activity, schoolList);
        schoolLV.setAdapter(schoolListAdapter);
    }
    
    public void ListFilterSearch(final Button clearMessage) {
        schoolSearchET.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first successful load there is no adapter, so typing only toggles the
                // clear button, and earlier text filters only once it changes again.
                if(schoolListAdapter != null) {
                    schoolListAdapter.getFilter().filter(s.toString());
                }
                
                // For example, typing "a" shows the clear button and deleting back to "" hides it.
                if(s.length() == 0) {
                    clearMessage.setVisibility(View.GONE);
                } else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    
}
