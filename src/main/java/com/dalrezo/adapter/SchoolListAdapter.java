/*
 * Binds school search results to recycler rows and filters them by name or location. Each row
 * shows the name, the location and a 1-based index drawn over a colored circle. Tapping a row asks
 * the owning SchoolListActivity to open the daily notice screen. It also stores that school's
 * default template in NeverSkipSchoolPreferences. The filter works like the delivery list's: it
 * keeps a one-time copy of the first list it sees and matches case-insensitive substrings against
 * it.
 */
package com.dalrezo.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalrezo.R;
import com.dalrezo.activities.SchoolListActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.model.schoollist.SchoolSearchListData;
import com.dalrezo.viewholder.SchoolListRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to set the school list in listview
 */

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListRowHolder> implements Filterable {

    /**
     * The list currently displayed, replaced by each published filter result; null gives zero
     * rows.
     */
    private List<SchoolSearchListData> schoolListData;
    /**
     * Full-list copy made on the first filter run and reused for every later query.
     */
    private List<SchoolSearchListData> mOriginalValues;
    private SchoolListActivity activity;
    /**
     * Loaded once from the circle_color resource; drawCircle reads indexes 0 to 8, so the array
     * needs nine entries that Color.parseColor accepts.
     */
    private String[] circleColor;
    
    public SchoolListAdapter(Activity activity, ArrayList<SchoolSearchListData> schoolList) {
        this.schoolListData = schoolList;
        // The cast requires a SchoolListActivity; any other Activity throws ClassCastException
        // here.
        this.activity = (SchoolListActivity) activity;
        this.circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public SchoolListRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_school_list_item, null);
        return new SchoolListRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SchoolListRowHolder schoolListRowHolder, int i) {
        final SchoolSearchListData schoolData = schoolListData.get(i);

        drawCircle(schoolListRowHolder.schoolListIndexTV, i);

        schoolListRowHolder.schoolNameTV.setText(schoolData.getSch_name());
        schoolListRowHolder.schoolLocTV.setText(schoolData.getSch_locat());
        // Shown as position plus one, so the first row reads "1"; after filtering, numbering
        // restarts within the filtered list.
        schoolListRowHolder.schoolListIndexTV.setText(String.valueOf(i+1));

        schoolListRowHolder.schoolListCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the template is saved; both use the record
                // captured when this row was bound.
                activity.startDailyNoticeActivity(schoolData, false);
                NeverSkipSchoolPreferences.setDefaultTemplate(schoolData.getDef_temp());
            }
        });
    }

    // Draws a colored circle behind the row index
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void drawCircle(TextView circleView, int i) {

        // Position modulo 9 picks the color, e.g. row 10 gives index 1, so colors repeat every
        // nine rows.
        int j= i%9;
        // The height may be zero if the view has not been laid out yet. Since the gradient runs
        // from a color to the same color, the circle is a solid fill whatever the height.
        int h = circleView.getHeight();

        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h,
                Color.parseColor(circleColor[j]), Color.parseColor(circleColor[j]), Shader.TileMode.REPEAT));

        // Below Jelly Bean only the older setBackgroundDrawable exists; from Jelly Bean on,
        // setBackground is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }
    }

    @Override
    public int getItemCount() {

        return (schoolListData != null) ? schoolListData.size() : 0;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For an empty query this is the stored copy itself rather than the constructor's
                // list.
                schoolListData = (List<SchoolSearchListData>) results.values;

                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<SchoolSearchListData> FilteredArrList = new ArrayList<SchoolSearchListData>();

                // The copy is taken once, from the list shown at the first filter call.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SchoolSearchListData>(schoolListData);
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
                    // The query is lowercased once and each field per comparison, so "del" matches
                    // the location "Delhi".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SchoolSearchListData data = mOriginalValues.get(i);

                        // A school is kept if the query occurs in its name or its location; order
                        // is preserved.
                        if (data.getSch_name().toLowerCase().contains(constraint.toString())
                                || data.getSch_locat().toLowerCase().contains(constraint.toString())) {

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
