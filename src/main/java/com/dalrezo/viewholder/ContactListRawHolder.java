/*
 * Holds the icon, name, details text, row layout and check box of one contact row, so an adapter
 * can fill them without looking the views up again.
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

public class ContactListRawHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.contactIcon)
    public ImageView contactIcon;
    @InjectView(R.id.contactNameTV)
    public TextView contactNameTV;
    @InjectView(R.id.contactDetailsTV)
    public TextView contactDetailsTV;
    @InjectView(R.id.contactRawRL)
    public RelativeLayout contactRawRL;
    @InjectView(R.id.contactCB)
    public CheckBox contactCB;

    public ContactListRawHolder(View v) {
        super(v);
        // Fills the annotated fields from v at once, so they can be used as soon as the
        // constructor returns.
        ButterKnife.inject(this, v);
    }
}
