/*
 * Holds the widgets of one school row, so an adapter can set its name, list index and location
 * text without looking the views up again.
 */
package com.dalrezo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;

public class SchoolListRowHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.schoolNameTV)
    public TextView schoolNameTV;
    @InjectView(R.id.schoolListIndexTV)
    public TextView schoolListIndexTV;
    @InjectView(R.id.schoolLocTV)
    public TextView schoolLocTV;
    @InjectView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;

    /**
     * Injection happens in the constructor, after super(v), so v is already the holder's itemView.
     */
    public SchoolListRowHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }
}
