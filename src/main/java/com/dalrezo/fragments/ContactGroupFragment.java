/*
 * Shows a school's contact groups in a searchable list. newInstance stores the school id in the
 * arguments bundle, and onCreate reads it back. onCreateView then inflates the layout and binds
 * views, and it builds a ContactActivityHelper that owns the list, the search box and the group
 * request. Because the request and filter calls both use that helper, initListView must run before
 * them.
 */
package com.dalrezo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.ContactActivityHelper;
import com.dalrezo.utils.Utils;

public class ContactGroupFragment extends Fragment {

    /**
     * The same key is written in newInstance and read in onCreate; changing it in only one place
     * would leave schoolId null.
     */
    private static final String ARG_SCHOOL_ID = "school_id";

    @InjectView(R.id.groupLV)
    RecyclerView groupLV;

    @InjectView(R.id.groupSearchET)
    EditText groupSearchET;

    @InjectView(R.id.clearMessage)
    Button clearMessage;

    private ContactActivityHelper contactActivityHelper;

    private String schoolId;

    /**
     * The id goes into the arguments bundle rather than a field, because Android keeps arguments
     * when it recreates a fragment through the empty constructor.
     */
    public static ContactGroupFragment newInstance(String schoolId) {
        ContactGroupFragment fragment = new ContactGroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCHOOL_ID, schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    public ContactGroupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built directly with the constructor has no arguments, so schoolId stays null
        // and is passed on as null to requestForGroupList.
        if (getArguments() != null) {
            schoolId = getArguments().getString(ARG_SCHOOL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_group, container, false);
        // Binding must come first, because initListView dereferences groupLV and groupSearchET.
        ButterKnife.inject(this, view);
        initListView();
        // The request starts before the clear and search listeners are attached, so results may
        // arrive while they are still being set up.
        getGroupListApiCall();
        clearMessageClickListener();
        searchMessage();
        return view;
    }

    private void initListView(){
        groupLV.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactActivityHelper = new ContactActivityHelper(getActivity(),groupLV,groupSearchET);
    }

    /**
     * This method listens to the edit text to capture change in characters
     * and perform search operation
     * */
    private void searchMessage(){
        // The PAGE_GROUP key tells the shared helper which page it is filtering; the clear button
        // is handed over as well.
        contactActivityHelper.ListFilterSearch(ViewConstants.PAGE_GROUP, clearMessage);
    }

    /**
     * This method listens to the click of the clear button and
     * clears the contents of edit text
     * */
    private void clearMessageClickListener(){
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is reset here; the list itself is not touched in this class.
                groupSearchET.setText("");
            }
        });
    }

    /**
     * Without a network the fragment shows a toast and makes no request, so the list stays empty;
     * there is no retry. The progress dialog is opened here but is not dismissed anywhere in this
     * class.
     */
    private void getGroupListApiCall(){
        if(Utils.isNetworkAvailable(getActivity())) {
            Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
            contactActivityHelper.requestForGroupList(schoolId);
        } else {
            Utils.makeToast(getActivity(),ViewConstants.NETWORK_ERROR);
        }
    }

}
