/*
 * Caches the widgets of one group row in a RecyclerView for an adapter to fill.
 */
package com.dalrezo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;

public class GroupListRawHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are public, not private, because the injector in this package assigns them
     * directly.
     */
    @InjectView(R.id.groupIconIV)
    public ImageView groupIconIV;
    @InjectView(R.id.groupNameTV)
    public TextView groupNameTV;
    @InjectView(R.id.groupCB)
    public CheckBox groupCB;
    @InjectView(R.id.groupRawRL)
    public RelativeLayout groupRawRL;

    public GroupListRawHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }
}
