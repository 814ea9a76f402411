/*
 * Adapts a list of contacts to a RecyclerView, with a checkbox per row and text filtering.
 * Selection is not kept on the rows. It lives in DataStorage's temp contact collection, keyed by
 * contact id and name. The constructor seeds that collection from the saved contact collection,
 * binding reads it to tick each checkbox, and row or checkbox clicks toggle membership. getFilter
 * searches a snapshot of the full list and swaps in the matches as the shown list, so positions in
 * onBindViewHolder refer to the filtered list.
 */
package com.dalrezo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.dalrezo.R;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.model.contactlist.ContactListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.viewholder.ContactListRawHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListRawHolder> implements Filterable {

    /**
     * The list currently shown; the filter replaces it with its result, so it may be a subset of
     * the full list.
     */
    private List<ContactListData> contactListData;
    private Activity activity;
    /**
     * Null until the first filter run, which copies the list shown at that moment; later filters
     * always search this copy.
     */
    private List<ContactListData> mOriginalValues; // Original Values
    public ContactListAdapter(Activity context, ArrayList<ContactListData> contactList) {
        // Keeps the caller's list itself, not a copy.
        this.contactListData = contactList;
        this.activity = context;
        addContactToTempList();
    }

    @Override
    public ContactListRawHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_contact_list_item, null);
        return new ContactListRawHolder(v);
    }

    @Override
    public void onBindViewHolder(final ContactListRawHolder contactListRawHolder, int position) {

        final ContactListData contactDetails = contactListData.get(position);
        // Cycles 0 to 4 by position, e.g. position 7 gives 2; passed with the contact code to pick
        // the row icon.
        int icons = position % 5;
        contactListRawHolder.contactNameTV.setText(contactDetails.getCon_Name());
        contactListRawHolder.contactDetailsTV.setText(contactDetails.getCon_desc());
        Utils.setContactViewIcon(activity, contactListRawHolder.contactIcon, icons, contactDetails.getCon_code());

        // set contact checkbox on/off
        if (getContactCheckBoxStatus(contactDetails.getCon_id(),contactDetails.getCon_Name())) {
            contactListRawHolder.contactCB.setChecked(true);
        }else{
            contactListRawHolder.contactCB.setChecked(false);
        }

        // alternate row background colors
        if (position % 2 == 0) {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));

        } else {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        // Listeners are set again on each bind so they capture this row's contact, not one the
        // holder showed before.
        checkBoxClickListener(contactListRawHolder, contactDetails);
        rawClickListener(contactListRawHolder, contactDetails);


    }

    @Override
    public int getItemCount() {

        // A null list is shown as zero rows.
        return (contactListData != null) ? contactListData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // For an empty constraint this is mOriginalValues itself, so the shown list and
                // the snapshot become the same object.
                contactListData = (List<ContactListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<ContactListData> FilteredArrList = new ArrayList<ContactListData>();

                // Taken once, on the first filter call, while contactListData still holds the full
                // list; without it, each search would only narrow the previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<ContactListData>(contactListData); // saves
                    // the
                    // original
                    // data
                    // in
                    // mOriginalValues
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {
                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        ContactListData data = mOriginalValues.get(i);
                        // A plain, case-insensitive substring match on name or description is
                        // tried first for every constraint, including ones starting with # or @.
                        if (data.getCon_Name().toLowerCase().contains(constraint.toString().toLowerCase())
                                || data.getCon_desc().toLowerCase().contains(constraint.toString().toLowerCase())) {

                            FilteredArrList.add(data);
                        }else if(constraint.charAt(0) =='#'){
                            String searchText=constraint.toString().substring(1);
                            if(data.getCon_code().equals("ST")){
                                if(data.getCon_Name().toLowerCase().contains(searchText.toLowerCase())
                                        || data.getCon_desc().toLowerCase().contains(searchText.toLowerCase())) {
                                    FilteredArrList.add(data);
                                }
                            }


                        }else if(constraint.charAt(0) =='@'){
                            String searchText=constraint.toString().substring(1);
                            // Same rule for a leading @, limited to contacts with code "SD".
                            if(data.getCon_code().equals("SD")){
                                if(data.getCon_Name().toLowerCase().contains(searchText.toLowerCase())
                                        || data.getCon_desc().toLowerCase().contains(searchText.toLowerCase())) {
                                    FilteredArrList.add(data);
                                }
                            }

                        }
                    }

                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }


    private void rawClickListener(final ContactListRawHolder contactListRawHolder, final ContactListData contactDetails) {

        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the box by hand, then toggles the stored entry so both change
                // together.
                if (contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(false);
                } else {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getCon_id(), contactDetails.getCon_Name());

            }
        });

    }

    private void checkBoxClickListener(ContactListRawHolder contactListRawHolder, final ContactListData contactDetails) {

        // By the time onClick runs the checkbox has already flipped itself, so only the stored
        // entry is toggled here.
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(contactDetails.getCon_id(), contactDetails.getCon_Name());
            }
        });

    }
    private void addContactToTempList() {
        // Copies the id and name of each saved contact into the temp collection, so those contacts
        // start out ticked; the temp collection is appended to, not cleared first.
        for (ContactDataStorage obj : DataStorage.getInstance().getContactCollection()) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(obj.getId());
            data.setName(obj.getName());
            DataStorage.getInstance().getTempContactCollection().add(data);
        }
    }

    public void keepContactCheckBoxStatus(String id, String name) {


        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        // The lookup uses a new object built from id and name, so whether it finds an entry
        // depends on how ContactDataStorage defines equality; each call flips membership once.
        if (DataStorage.getInstance().getTempContactCollection().contains(data)) {
            DataStorage.getInstance().getTempContactCollection().remove(data);
        } else {
            DataStorage.getInstance().getTempContactCollection().add(data);
        }

    }

    /**
     * True only when the temp collection holds an entry equal to one built from this id and name,
     * by the same equality that keepContactCheckBoxStatus relies on.
     */
    public boolean getContactCheckBoxStatus(String id, String name) {

        boolean status = false;
        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        if (DataStorage.getInstance().getTempContactCollection().contains(data)) {
            status = true;
        }
        return status;
    }



}
