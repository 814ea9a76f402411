/*
 * Shows a checkable list of groups whose selection is stored in DataStorage's temporary group
 * collection, not in the adapter. The constructor seeds that collection with copies of the saved
 * group collection, so groups chosen earlier start checked. Binding reads each checkbox state from
 * the collection. A tap on the checkbox or the row toggles membership in it. The Filter searches
 * the groups case-insensitively, against a snapshot of the full list taken the first time it runs.
 */
package com.dalrezo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrezo.R;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.model.grouplist.GroupListData;
import com.dalrezo.utils.Utils;
import com.dalrezo.viewholder.GroupListRawHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListRawHolder> implements Filterable {
    private List<GroupListData> groupListData;
    /**
     * A copy of the full list, made the first time a filter runs; every later filter searches this
     * copy and not the already filtered groupListData.
     */
    private List<GroupListData> mOriginalValues ;
    private Activity activity;
    /**
     * The constructor appends to the shared temporary collection each time an adapter is built.
     */
    public GroupListAdapter(Activity activity, ArrayList<GroupListData> groupListData) {
        this.groupListData = groupListData;
        this.activity=activity;
        addGroupToTempList();
        }
    @Override
    public GroupListRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_group_list_item, null);
        return new GroupListRawHolder(v);
    }
    @Override
    public  void onBindViewHolder(final GroupListRawHolder groupListViewHolder, int i) {
        final GroupListData groupDetails = groupListData.get(i);
        // The name is shown in one blue and the count in parentheses in a lighter blue; for
        // example, name "Class 5A" and count "32" show as "Class 5A (32)".
        String heading = "<font color='#2e92d6'>" + groupDetails.getGrp_Name() + "</font>" + "<font color='#60bbfa'>" + " (" + groupDetails.getGrp_cnt() + ")" + "</font>";
        groupListViewHolder.groupNameTV.setText(Html.fromHtml(heading), TextView.BufferType.SPANNABLE);

        populateGroupIcon(activity,groupDetails.getGrp_cat_code(),groupListViewHolder.groupIconIV);
        // Rows are striped by adapter position, so after filtering the white and gray stripes
        // follow the filtered order and not the original one.
        if (i%2==0){
                Utils.setBackgroundImage(groupListViewHolder.groupRawRL, activity.getResources().getDrawable(R.color.white));
            }
        else{
                Utils.setBackgroundImage(groupListViewHolder.groupRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
            }
            // The checked state is rebuilt from the shared collection on every bind, because a
            // recycled checkbox would otherwise keep the previous group's state.
            if(getGroupCheckBoxStatus(groupDetails.getGrp_id(), groupDetails.getGrp_Name())){
                groupListViewHolder.groupCB.setChecked(true);
            }
            else {
                groupListViewHolder.groupCB.setChecked(false);
            }
            // A CheckBox toggles itself before its click listener runs, so the listener only has
            // to mirror the change in the collection.
            groupListViewHolder.groupCB.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                        keepGroupCheckBoxStatus(groupDetails.getGrp_id(),groupDetails.getGrp_Name());
                    }
                });
            // A tap elsewhere on the row flips the checkbox by hand and then records the change.
            // setChecked does not fire the checkbox's OnClickListener, so each tap toggles the
            // collection only once.
            groupListViewHolder.groupRawRL.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                        if (groupListViewHolder.groupCB.isChecked()){
                            groupListViewHolder.groupCB.setChecked(false);
                        }
                        else{
                            groupListViewHolder.groupCB.setChecked(true);
                        }
                        keepGroupCheckBoxStatus(groupDetails.getGrp_id(),groupDetails.getGrp_Name());
                }
            });
        }


    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return (groupListData!=null ? groupListData.size(): 0);
    }

    /**
     * Maps the group category through Utils to a code, and codes 1 to 10 each pick an icon; 4 and
     * 5 share the class/section icon. An unmapped category gets "others". A mapped code outside 1
     * to 10 leaves the image unchanged.
     */
    public static void populateGroupIcon(Activity activity, String category, ImageView imageView){

        if (Utils.getGroupTypeToCodeMap().get(category) != null) {
            switch (Utils.getGroupTypeToCodeMap().get(category)) {

                case 1:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_school));
                    break;
                case 2:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_student));
                    break;
                case 3:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_all_staff));
                    break;
                case 4:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_class_section));
                    break;
                case 5:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_class_section));
                    break;
                case 6:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_department));
                    break;
                case 7:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_specific_group));
                    break;
                case 8:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_transport_messages));
                    break;
                case 9:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.others));
                    break;
                case 10:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.icon_department_staf));
                    break;
            }
        }else{
            Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.drawable.others));
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
           protected void publishResults(CharSequence constraint, FilterResults results) {
               // Filter delivers results on the UI thread, so the shown list is swapped here. For
               // an empty query the list becomes mOriginalValues itself.
               groupListData = (List<GroupListData>) results.values;   // has the filtered values
               notifyDataSetChanged();
                }

           @Override
            protected FilterResults performFiltering(CharSequence constraint) {  // performing the filter operation
                   FilterResults results = new FilterResults();    // Holds the results of a filtering operation in values
                   List<GroupListData> FilteredArrList = new ArrayList<GroupListData>();
                   // The snapshot is taken from whatever list is current on the first call, which
                   // normally is the unfiltered one.
                   if (mOriginalValues == null) {
                       mOriginalValues = new ArrayList<GroupListData>(groupListData); // saves the original data in mOriginalValues
                   }
                // A null or empty query restores every group from the snapshot.
                if (constraint == null || constraint.length() == 0) {
                       results.count = mOriginalValues.size();
                       results.values = mOriginalValues;
                   } else {
                       // The query is lowercased once, and a group matches when its name, count or
                       // category code contains it. For example, "5" matches the name "Class 5A"
                       // and also any group whose count is "15".
                       constraint = constraint.toString().toLowerCase();
                       for (int i = 0; i < mOriginalValues.size(); i++) {
                           GroupListData data = mOriginalValues.get(i);
                           if (data.getGrp_Name().toLowerCase().contains(constraint.toString())
                                   || data.getGrp_cnt().toLowerCase().contains(constraint.toString())
                                   || data.getGrp_cat_code().toLowerCase().contains(constraint.toString())){
                               FilteredArrList.add(data);
                           }
                       }
                       results.count = FilteredArrList.size();
                       results.values = FilteredArrList;
                   }
                   return results;
                }
           };
         return filter;
    }

    /**
     * Copies only the id and name of each saved group into new objects, so later toggles change
     * the temporary collection and not the saved one.
     */
    private void addGroupToTempList(){
        for (ContactDataStorage obj : DataStorage.getInstance().getGroupCollection()) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(obj.getId());
            data.setName(obj.getName());
            DataStorage.getInstance().getTempGroupCollection().add(data);

        }
    }
    /**
     * Toggles a group's selection: it is removed if present and added if not. The lookup uses a
     * new object carrying only the id and name, so it depends on how ContactDataStorage defines
     * equality.
     */
    public void keepGroupCheckBoxStatus(String id, String name) {

        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        if (DataStorage.getInstance().getTempGroupCollection().contains(data)) {
            DataStorage.getInstance().getTempGroupCollection().remove(data);
        } else {
            DataStorage.getInstance().getTempGroupCollection().add(data);
        }
    }

    /**
     * Reports whether the group's id and name are in the temporary collection, using the same
     * equality lookup as keepGroupCheckBoxStatus.
     */
    public boolean getGroupCheckBoxStatus(String id, String name) {
        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        boolean status = false;
        if (DataStorage.getInstance().getTempGroupCollection().contains(data)) {
            status = true;
        }

        return status;
    }
}
