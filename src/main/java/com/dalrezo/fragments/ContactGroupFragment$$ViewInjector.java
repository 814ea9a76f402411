/*
 * Binds ContactGroupFragment's list, search box and clear button to its fields by view id; the
 * fragment runs this through ButterKnife.inject after inflating its layout. findRequiredView fails
 * if an id is absent from the layout, and castView converts each found view to the field's type.
 */
package com.dalrezo.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class ContactGroupFragment$$ViewInjector<T extends ContactGroupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupLV, "field 'groupLV'");
    target.groupLV = finder.castView(view, R.id.groupLV, "field 'groupLV'");
    view = finder.findRequiredView(source, R.id.groupSearchET, "field 'groupSearchET'");
    target.groupSearchET = finder.castView(view, R.id.groupSearchET, "field 'groupSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  /**
   * Nulls the three fields that inject set, so the fragment stops holding references to those
   * views.
   */
  @Override public void reset(T target) {
    target.groupLV = null;
    target.groupSearchET = null;
    target.clearMessage = null;
  }
}
