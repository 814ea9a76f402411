/*
 * Keeps references to the icon, name, details, failure reason, status image and row container of
 * one delivery row for an adapter to fill in.
 */
package com.dalrezo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;

public class MessageDeliveryListRawHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.failStudIcon)
    public ImageView failStudIcon;
    @InjectView(R.id.failStudNameTV)
    public TextView failStudNameTV;
    @InjectView(R.id.failStudDetailsTV)
    public TextView failStudDetailsTV;
    /**
     * Bound to R.id.contactRawRL, which ContactListRawHolder also uses, rather than to an id of
     * its own.
     */
    @InjectView(R.id.contactRawRL)
    public RelativeLayout contactRawRL;
    @InjectView(R.id.failReasonTV)
    public TextView failReasonTV;
    @InjectView(R.id.msgStatusIV)
    public ImageView msgStatusIV;

    public MessageDeliveryListRawHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }
}
