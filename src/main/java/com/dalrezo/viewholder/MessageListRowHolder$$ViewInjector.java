/*
 * Binds all eighteen widget fields of a MessageListRowHolder to views in a message row and sets
 * each one back to null on reset. The holder's constructor reaches inject through
 * ButterKnife.inject, which finds this class by name. inject walks the ids in field order, finding
 * each view in the source and casting it to the field's declared type. reset mirrors the same
 * list, so a field added to the holder needs a lookup here and a matching line in reset.
 */
package com.dalrezo.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class MessageListRowHolder$$ViewInjector<T extends com.dalrezo.viewholder.MessageListRowHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the source has no view with the id, and castView fails when the
   * view is not of the field's type. Either way the message names the field from the description
   * string, and fields earlier in the list are already assigned.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageCategoryTV, "field 'messageCategoryTV'");
    target.messageCategoryTV = (TextView) finder.castView(view, R.id.messageCategoryTV, "field 'messageCategoryTV'");
    view = finder.findRequiredView(source, R.id.messageContentTV, "field 'messageContentTV'");
    target.messageContentTV = (TextView) finder.castView(view, R.id.messageContentTV, "field 'messageContentTV'");
    view = finder.findRequiredView(source, R.id.playButton, "field 'playButton'");
    target.playButton = (Button) finder.castView(view, R.id.playButton, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.soundIV, "field 'soundIV'");
    target.soundIV = (ImageView) finder.castView(view, R.id.soundIV, "field 'soundIV'");
    view = finder.findRequiredView(source, R.id.messageCountStatusTV, "field 'messageCountStatusTV'");
    target.messageCountStatusTV = (TextView) finder.castView(view, R.id.messageCountStatusTV, "field 'messageCountStatusTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.timeTV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.dateTV, "field 'dateTV'");
    target.dateTV = (TextView) finder.castView(view, R.id.dateTV, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.messageFrom, "field 'messageFrom'");
    target.messageFrom = (ImageView) finder.castView(view, R.id.messageFrom, "field 'messageFrom'");
    view = finder.findRequiredView(source, R.id.messageCategoryIcon, "field 'messageCategoryIcon'");
    target.messageCategoryIcon = (ImageView) finder.castView(view, R.id.messageCategoryIcon, "field 'messageCategoryIcon'");
    // schoolListCell reuses the id of the school row's container, so the message row layout must
    // also define a RelativeLayout under that id.
    view = finder.findRequiredView(source, R.id.schoolListCell, "field 'schoolListCell'");
    target.schoolListCell = (RelativeLayout) finder.castView(view, R.id.schoolListCell, "field 'schoolListCell'");
    view = finder.findRequiredView(source, R.id.statusRL, "field 'statusRL'");
    target.statusRL = (RelativeLayout) finder.castView(view, R.id.statusRL, "field 'statusRL'");
    view = finder.findRequiredView(source, R.id.resendbutton, "field 'resendbutton'");
    target.resendbutton = (Button) finder.castView(view, R.id.resendbutton, "field 'resendbutton'");
    // Here the id name differs from the field name. The description string carries the field name,
    // modifyImageView, so a failure points at the Java field rather than at the layout id.
    view = finder.findRequiredView(source, R.id.noticeboard_item_Modify_ImageView, "field 'modifyImageView'");
    target.modifyImageView = (ImageView) finder.castView(view, R.id.noticeboard_item_Modify_ImageView, "field 'modifyImageView'");
    view = finder.findRequiredView(source, R.id.statustext, "field 'statustext'");
    target.statustext = (TextView) finder.castView(view, R.id.statustext, "field 'statustext'");
    view = finder.findRequiredView(source, R.id.statusLL, "field 'statusLL'");
    target.statusLL = (LinearLayout) finder.castView(view, R.id.statusLL, "field 'statusLL'");
    // statusLB is cast to LinearLayout just like statusLL, so both ids must belong to LinearLayout
    // views, or subclasses of it, in the layout.
    view = finder.findRequiredView(source, R.id.statusLB, "field 'statusLB'");
    target.statusLB = (LinearLayout) finder.castView(view, R.id.statusLB, "field 'statusLB'");
    view = finder.findRequiredView(source, R.id.noticeboard_block, "field 'noticeboard_block'");
    target.noticeboard_block = (ImageView) finder.castView(view, R.id.noticeboard_block, "field 'noticeboard_block'");
    view = finder.findRequiredView(source, R.id.sendByTV, "field 'sendByTV'");
    target.sendByTV = (TextView) finder.castView(view, R.id.sendByTV, "field 'sendByTV'");
  }

  /**
   * Drops every reference taken in inject, so after a reset the holder no longer keeps the row's
   * views.
   */
  @Override public void reset(T target) {
    target.messageCategoryTV = null;
    target.messageContentTV = null;
    target.playButton = null;
    target.soundIV = null;
    target.messageCountStatusTV = null;
    target.timeTV = null;
    target.dateTV = null;
    target.messageFrom = null;
    target.messageCategoryIcon = null;
    target.schoolListCell = null;
    target.statusRL = null;
    target.resendbutton = null;
    target.modifyImageView = null;
    target.statustext = null;
    target.statusLL = null;
    target.statusLB = null;
    target.noticeboard_block = null;
    target.sendByTV = null;
  }
}
