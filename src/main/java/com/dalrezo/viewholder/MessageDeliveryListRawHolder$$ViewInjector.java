/*
 * Binds the six widget fields of a MessageDeliveryListRawHolder to views in a delivery row and
 * clears them on reset. ButterKnife finds this class by name when the holder's constructor calls
 * ButterKnife.inject.
 */
package com.dalrezo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class MessageDeliveryListRawHolder$$ViewInjector<T extends com.dalrezo.viewholder.MessageDeliveryListRawHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. A delivery row layout that lacks any of these ids, or holds a
   * different widget type under one of them, throws from here.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.failStudIcon, "field 'failStudIcon'");
    target.failStudIcon = (ImageView) finder.castView(view, R.id.failStudIcon, "field 'failStudIcon'");
    view = finder.findRequiredView(source, R.id.failStudNameTV, "field 'failStudNameTV'");
    target.failStudNameTV = (TextView) finder.castView(view, R.id.failStudNameTV, "field 'failStudNameTV'");
    view = finder.findRequiredView(source, R.id.failStudDetailsTV, "field 'failStudDetailsTV'");
    target.failStudDetailsTV = (TextView) finder.castView(view, R.id.failStudDetailsTV, "field 'failStudDetailsTV'");
    // The row container is looked up under contactRawRL, the same id the contact holder uses. The
    // delivery layout must therefore declare a RelativeLayout with that id.
    view = finder.findRequiredView(source, R.id.contactRawRL, "field 'contactRawRL'");
    target.contactRawRL = (RelativeLayout) finder.castView(view, R.id.contactRawRL, "field 'contactRawRL'");
    view = finder.findRequiredView(source, R.id.failReasonTV, "field 'failReasonTV'");
    target.failReasonTV = (TextView) finder.castView(view, R.id.failReasonTV, "field 'failReasonTV'");
    view = finder.findRequiredView(source, R.id.msgStatusIV, "field 'msgStatusIV'");
    target.msgStatusIV = (ImageView) finder.castView(view, R.id.msgStatusIV, "field 'msgStatusIV'");
  }

  @Override public void reset(T target) {
    target.failStudIcon = null;
    target.failStudNameTV = null;
    target.failStudDetailsTV = null;
    target.contactRawRL = null;
    target.failReasonTV = null;
    target.msgStatusIV = null;
  }
}
