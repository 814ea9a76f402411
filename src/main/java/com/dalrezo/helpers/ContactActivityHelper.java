/*
 * Fetches a school's group list or contact list from the web service and shows the result in one
 * shared RecyclerView. Each request method builds a JSON object, posts its text as a single "data"
 * form field, and on an "S" reply parses the body with Gson and installs a new adapter. Both
 * adapters share listView, so whichever request finishes last decides what the list shows. The
 * adapters are kept in fields so ListFilterSearch can send typed text to the one that matches the
 * page name. Failures and error replies are reported through Utils dialogs or toasts, and every
 * reply path dismisses the progress dialog.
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
import com.dalrezo.adapter.ContactListAdapter;
import com.dalrezo.adapter.GroupListAdapter;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.model.BaseResponseBean;
import com.dalrezo.model.contactlist.ContactList;
import com.dalrezo.model.contactlist.ContactListData;
import com.dalrezo.model.grouplist.GroupList;
import com.dalrezo.model.grouplist.GroupListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivityHelper {
    private Activity activity;
    private RecyclerView listView;
    private EditText searchET;
    /**
     * Null until requestForGroupList first succeeds; ListFilterSearch checks for null before
     * filtering.
     */
    private GroupListAdapter groupListAdapter;
    /**
     * Null until requestForContactList first succeeds; ListFilterSearch checks for null before
     * filtering.
     */
    private ContactListAdapter contactListAdapter;

    /**
     * Only stores references: no request is sent and searchET gets no listener until the other
     * methods are called.
     */
    public ContactActivityHelper(Activity activity, RecyclerView listView, EditText searchET) {
        this.activity = activity;
        this.listView = listView;
        this.searchET = searchET;
    }

    /*Request for Group List*/
    public void requestForGroupList(String schoolId) {
        // The whole request travels as one form field named "data" holding the JSON text built by
        // prepareGroupListRequest.
        RequestParams params = new RequestParams();
        params.put("data", prepareGroupListRequest(schoolId).toString());
        // The reply is handled asynchronously; onFailure is the library's path for a failed
        // connection or an HTTP error status.
        AbstractWebServiceClient.post("https://api.campus-notices.example/api/mapp.api", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the failure arrives, so a request that fails while
                // the device is online is reported as a server error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showOkDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A null status from Utils.getResponseStatus is treated as an unreadable reply and
                // reported below as a server error.
                if (Utils.getResponseStatus(response) != null) {
                    Gson g = new Gson();
                    // This first parse only reads res_stat; the same text is parsed again into the
                    // type that matches that status.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // "S" carries grp_list, "E" carries an error description, and "N" only closes
                    // the dialog and leaves the list as it was; any other status does nothing
                    // more.
                    if (baseResponse.getRes_stat().equals("S")) {
                        GroupList groupList = g.fromJson(response, GroupList.class);
                        // A fresh adapter is built on every success, so it starts unfiltered even
                        // if searchET still holds text.
                        setupGroupView(groupList.getRes_data().getGrp_list());
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        com.dalrezo.model.error.Error error = g.fromJson(response,
                                com.dalrezo.model.error.Error.class);
                        // With a null description no toast is shown, so the user only sees the
                        // progress dialog close.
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
     * Builds the getGroupList_v1 request with seq_code fixed at 0. A JSONException from put is
     * only logged, so an object holding just the keys added before the failure is still returned
     * and sent.
     */
    private JSONObject prepareGroupListRequest(String schoolId) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getGroupList_v1");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);
            data.put("seq_code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Replaces whatever adapter listView had, including a contact adapter from
     * requestForContactList.
     */
    private void setupGroupView(ArrayList<GroupListData> groupList) {
        groupListAdapter = new GroupListAdapter(activity, groupList);
        listView.setAdapter(groupListAdapter);
    }

    /*Request For Contact List*/
    public void requestForContactList(String schoolId) {
        // Reply handling is the same as in requestForGroupList, except that a success fills a
        // ContactListAdapter from con_list.
        RequestParams params = new RequestParams();
        params.put("data", prepareContactListRequest(schoolId).toString());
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
                        ContactList contactList = g.fromJson(response, ContactList.class);
                        setupContactViews(contactList.getRes_data().getCon_list());
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        com.dalrezo.model.error.Error error = g.fromJson(response,
                                com.dalrezo.model.error.Error.class);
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
     * Differs from the group request only in api_name and cont_qry, which is always sent as an
     * empty string; typed text is applied locally through ListFilterSearch instead.
     */
    private JSONObject prepareContactListRequest(String schoolId) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getContactList_v1");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);
            data.put("cont_qry", "");
            data.put("seq_code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Replaces whatever adapter listView had, including a group adapter from requestForGroupList.
     */
    private void setupContactViews(ArrayList<ContactListData> contactList) {
        contactListAdapter = new ContactListAdapter(activity, contactList);
        listView.setAdapter(contactListAdapter);
    }

    /**
     * Each call adds another TextWatcher, so calling it twice makes every keystroke filter twice.
     * listName picks the adapter: ViewConstants.PAGE_GROUP or PAGE_SPECIFIC. Any other name
     * filters nothing but still toggles clearMessage.
     */
    public void ListFilterSearch(final String listName, final Button clearMessage) {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Android's Filter.filter runs asynchronously, so the list updates after this
                // callback returns.
                if (listName.equals(ViewConstants.PAGE_GROUP)) {
                    if (groupListAdapter != null)
                        groupListAdapter.getFilter().filter(charSequence.toString());
                } else if (listName.equals(ViewConstants.PAGE_SPECIFIC)) {
                    if (contactListAdapter != null)
                        contactListAdapter.getFilter().filter(charSequence.toString());
                }
                // Example: deleting the last character gives length 0 and hides clearMessage;
                // typing "a" gives length 1 and shows it.
                if (charSequence.length() == 0)
                    clearMessage.setVisibility(View.GONE);
                else
                    clearMessage.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
