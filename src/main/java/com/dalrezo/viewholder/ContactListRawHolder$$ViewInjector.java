/*
 * Binds each widget field of a ContactListRawHolder to the view with the matching id inside a row,
 * and clears those fields again. ButterKnife finds this class by name when the holder calls
 * ButterKnife.inject, then calls inject. reset is reached through ButterKnife.reset.
 */
package com.dalrezo.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class ContactListRawHolder$$ViewInjector<T extends com.dalrezo.viewholder.ContactListRawHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView. A row layout that lacks one of these ids makes this
   * throw instead of leaving a field null, and fields bound before the missing one stay set.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contactIcon, "field 'contactIcon'");
    target.contactIcon = (ImageView) finder.castView(view, R.id.contactIcon, "field 'contactIcon'");
    view = finder.findRequiredView(source, R.id.contactNameTV, "field 'contactNameTV'");
    target.contactNameTV = (TextView) finder.castView(view, R.id.contactNameTV, "field 'contactNameTV'");
    view = finder.findRequiredView(source, R.id.contactDetailsTV, "field 'contactDetailsTV'");
    target.contactDetailsTV = (TextView) finder.castView(view, R.id.contactDetailsTV, "field 'contactDetailsTV'");
    view = finder.findRequiredView(source, R.id.contactRawRL, "field 'contactRawRL'");
    target.contactRawRL = (RelativeLayout) finder.castView(view, R.id.contactRawRL, "field 'contactRawRL'");
    view = finder.findRequiredView(source, R.id.contactCB, "field 'contactCB'");
    target.contactCB = (CheckBox) finder.castView(view, R.id.contactCB, "field 'contactCB'");
  }

  @Override public void reset(T target) {
    target.contactIcon = null;
    target.contactNameTV = null;
    target.contactDetailsTV = null;
    target.contactRawRL = null;
    target.contactCB = null;
  }
}
