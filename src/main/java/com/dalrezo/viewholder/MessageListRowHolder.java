/*
 * Caches the eighteen widgets of one message row. These are the category text and icon, content,
 * play button and sound image, count status, time, date, sender image, status areas, resend and
 * modify controls, block image and sender text. An adapter binds a message into these fields, and
 * the constructor fills them all at once through ButterKnife.
 */
package com.dalrezo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrezo.R;

public class MessageListRowHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.messageCategoryTV)
    public TextView messageCategoryTV;
    @InjectView(R.id.messageContentTV)
    public TextView messageContentTV;
    @InjectView(R.id.playButton)
    public Button playButton;
    @InjectView(R.id.soundIV)
    public ImageView soundIV;
    @InjectView(R.id.messageCountStatusTV)
    public TextView messageCountStatusTV;
    @InjectView(R.id.timeTV)
    public TextView timeTV;
    @InjectView(R.id.dateTV)
    public TextView dateTV;
    @InjectView(R.id.messageFrom)
    public ImageView messageFrom;
    @InjectView(R.id.messageCategoryIcon)
    public ImageView messageCategoryIcon;
    @InjectView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;
    @InjectView(R.id.statusRL)
    public RelativeLayout statusRL;
    @InjectView(R.id.resendbutton)
    public Button resendbutton;
    /**
     * The field name modifyImageView does not match the id name noticeboard_item_Modify_ImageView.
     * The annotation id, not the field name, decides which view is bound.
     */
    @InjectView(R.id.noticeboard_item_Modify_ImageView)
    public ImageView modifyImageView;
    @InjectView(R.id.statustext)
    public TextView statustext;
    @InjectView(R.id.statusLL)
    public LinearLayout statusLL;
    @InjectView(R.id.statusLB)
    public LinearLayout statusLB;
    @InjectView(R.id.noticeboard_block)
    public ImageView noticeboard_block;
    @InjectView(R.id.sendByTV)
    public TextView sendByTV;

    public MessageListRowHolder(View v) {
        super(v);
        ButterKnife.inject(this, v);
    }
}
