/*
 * Binds the icon, name, check box and row layout fields of a GroupListRawHolder to views in a
 * group row, and sets them back to null on reset.
 */
package com.dalrezo.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class GroupListRawHolder$$ViewInjector<T extends com.dalrezo.viewholder.GroupListRawHolder> implements ButterKnife.Injector<T> {
  /**
   * The four lookups run in field order and each is required. A missing id, or a view of the wrong
   * widget type, throws here, so a layout mismatch shows up when the holder is built.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupIconIV, "field 'groupIconIV'");
    target.groupIconIV = (ImageView) finder.castView(view, R.id.groupIconIV, "field 'groupIconIV'");
    view = finder.findRequiredView(source, R.id.groupNameTV, "field 'groupNameTV'");
    target.groupNameTV = (TextView) finder.castView(view, R.id.groupNameTV, "field 'groupNameTV'");
    view = finder.findRequiredView(source, R.id.groupCB, "field 'groupCB'");
    target.groupCB = (CheckBox) finder.castView(view, R.id.groupCB, "field 'groupCB'");
    view = finder.findRequiredView(source, R.id.groupRawRL, "field 'groupRawRL'");
    target.groupRawRL = (RelativeLayout) finder.castView(view, R.id.groupRawRL, "field 'groupRawRL'");
  }

  /**
   * Nulls all four fields so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.groupIconIV = null;
    target.groupNameTV = null;
    target.groupCB = null;
    target.groupRawRL = null;
  }
}
