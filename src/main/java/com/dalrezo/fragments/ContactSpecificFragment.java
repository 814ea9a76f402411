/*
 * Shows a school's individual contacts in a searchable list. The school id goes into the arguments
 * bundle in newInstance and is read back in onCreate. onCreateView inflates the layout, binds the
 * views, then creates the ContactActivityHelper that owns the list, the search box and the contact
 * request. The helper has to exist before the request, clear and search steps, which is why
 * initListView runs first.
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

public class ContactSpecificFragment extends Fragment {

    /**
     * This key must match between newInstance and onCreate, or schoolId will read back as null.
     */
    private static final String ARG_SCHOOL_ID = "school_id";

    @InjectView(R.id.contactLV)
    RecyclerView contactLV;

    @InjectView(R.id.contactSearchET)
    EditText contactSearchET;

    @InjectView(R.id.clearMessage)
    Button clearMessage;

    private ContactActivityHelper contactActivityHelper;

    private String schoolId;

    /**
     * Only the school id is stored in the arguments; a recreated fragment rebuilds from this
     * bundle through the empty constructor.
     */
    public static ContactSpecificFragment newInstance(String schoolId, String searchQuery) {
        ContactSpecificFragment fragment = new ContactSpecificFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCHOOL_ID, schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    public ContactSpecificFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, schoolId stays null and that null is passed to
        // requestForContactList.
        if (getArguments() != null) {
            schoolId = getArguments().getString(ARG_SCHOOL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_specific, container, false);
        // Views must be bound before initListView, because it uses contactLV and contactSearchET
        // immediately.
        ButterKnife.inject(this, view);
        initListView();
        // The fetch begins before the listeners are attached.
        getContactListApiCall();
        clearMessageClickListener();
        searchMessage();
        return view;
    }

    private void initListView(){
        contactLV.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactActivityHelper = new ContactActivityHelper(getActivity(),contactLV,contactSearchET);
    }

    /**
     * This method listens to the edit text to capture change in characters
     * and perform search operation
     * */
    private void searchMessage(){
        // PAGE_SPECIFIC selects the specific-contact behaviour inside the helper, which is shared
        // with the group page.
        contactActivityHelper.ListFilterSearch(ViewConstants.PAGE_SPECIFIC, clearMessage);
    }

    /**
     * This method listens to the click of the clear button and
     * clears the contents of edit text
     * */
    private void clearMessageClickListener(){
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the search box only; nothing in this class changes the list directly.
                contactSearchET.setText("");
            }
        });
    }

    /**
     * When no network is found, a toast is shown and no request is made, leaving the list empty
     * with no retry. The progress dialog opened here is not closed in this class.
     */
    private void getContactListApiCall(){
        if(Utils.isNetworkAvailable(getActivity())) {
              Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
            contactActivityHelper.requestForContactList(schoolId);
        } else {
            Utils.makeToast(getActivity(),ViewConstants.NETWORK_ERROR);
        }
    }

}
