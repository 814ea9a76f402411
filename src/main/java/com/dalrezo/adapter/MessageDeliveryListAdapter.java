/*
 * Binds a list of failed-delivery records to recycler rows and filters them by search text. Each
 * row shows the student name, the details and the failure reason. It also gets a status icon
 * chosen by delivery type, a contact icon that cycles every five rows, and a background that
 * alternates gray and white. getFilter's worker copies the shown list into mOriginalValues the
 * first time it runs. It matches against that copy from then on. publishResults then swaps the
 * shown list and refreshes the view.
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
import com.dalrezo.model.delivery.FailListDetails;
import com.dalrezo.utils.Utils;
import com.dalrezo.viewholder.MessageDeliveryListRawHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to set the Fail list data in Message delivery list
 */

public class MessageDeliveryListAdapter extends RecyclerView.Adapter<MessageDeliveryListRawHolder> implements Filterable {

    /**
     * The list currently displayed, replaced by each published filter result; when null,
     * getItemCount reports zero rows.
     */
    private List<FailListDetails> failListDetails;
    /**
     * Copy of the full list, taken on the first filter run and null until then; every later search
     * filters this copy, not the list currently shown.
     */
    private List<FailListDetails> mOriginalValues;
    private Activity activity;


    public MessageDeliveryListAdapter(Activity activity, ArrayList<FailListDetails> details) {
        this.failListDetails = details;
        this.activity = activity;
    }

    @Override
    public MessageDeliveryListRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_delivery_list_item, null);
        return new MessageDeliveryListRawHolder(v);
    }

    @Override
    public void onBindViewHolder(MessageDeliveryListRawHolder messageDeliveryListRawHolder, int i) {
        final FailListDetails failDetails = failListDetails.get(i);
        // Position modulo 5 picks one of five contact icons, e.g. row 7 gives 2, so icons repeat
        // every five rows.
        int icons = i % 5;


        messageDeliveryListRawHolder.failStudNameTV.setText(failDetails.getStd_name());
        messageDeliveryListRawHolder.failStudDetailsTV.setText(failDetails.getStd_det());
        messageDeliveryListRawHolder.failReasonTV.setText(failDetails.getFail_rea());
        // A delivery type of exactly "P" gets the alert2 image and any other value gets alert; the
        // returned type must be non-null for equals to be called.
        if (failDetails.getDel_type().equals("P")) {
            Utils.setBackgroundImage(messageDeliveryListRawHolder.msgStatusIV,
                    activity.getResources().getDrawable(R.drawable.alert2));
        } else {
            Utils.setBackgroundImage(messageDeliveryListRawHolder.msgStatusIV,
                    activity.getResources().getDrawable(R.drawable.alert));
        }
        Utils.setContactIcon(activity, messageDeliveryListRawHolder.failStudIcon, icons);

        if (i % 2 == 0) { // change row color for every alternative row
            // Even positions such as 0 and 2 get gray, odd positions get white, so the stripes
            // follow the position in the filtered list.
            Utils.setBackgroundImage(messageDeliveryListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        } else {
            Utils.setBackgroundImage(messageDeliveryListRawHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        }
    }

    @Override
    public int getItemCount() {

        return (failListDetails != null) ? failListDetails.size() : 0;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For an empty query this is mOriginalValues itself, so the adapter then shows
                // that copy rather than the list given to the constructor.
                failListDetails = (List<FailListDetails>) results.values;

                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<FailListDetails> FilteredArrList = new ArrayList<FailListDetails>();

                // The copy is made only once, from whatever list is shown at that first call.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<FailListDetails>(failListDetails);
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
                    // The query is lowercased once and each row's fields per comparison, so
                    // matching ignores case: "ram" matches a name "Ramesh".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        FailListDetails data = mOriginalValues.get(i);

                        // A row is kept if the query appears anywhere in its name or its details;
                        // kept rows stay in their original order.
                        if (data.getStd_name().toLowerCase().contains(constraint.toString())
                                || data.getStd_det().toLowerCase().contains(constraint.toString())) {

                            FilteredArrList.add(data);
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






}
