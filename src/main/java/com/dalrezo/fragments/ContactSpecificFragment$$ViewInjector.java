/*
 * Binds ContactSpecificFragment's contact list, search box and clear button to its fields by view
 * id. The fragment invokes this through ButterKnife.inject after inflating
 * fragment_contact_specific. findRequiredView fails when an id is missing, and castView converts
 * each found view to the field's declared type.
 */
package com.dalrezo.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class ContactSpecificFragment$$ViewInjector<T extends ContactSpecificFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contactLV, "field 'contactLV'");
    target.contactLV = finder.castView(view, R.id.contactLV, "field 'contactLV'");
    view = finder.findRequiredView(source, R.id.contactSearchET, "field 'contactSearchET'");
    target.contactSearchET = finder.castView(view, R.id.contactSearchET, "field 'contactSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  /**
   * Nulls every field that inject assigned, releasing the fragment's references to the view
   * hierarchy.
   */
  @Override public void reset(T target) {
    target.contactLV = null;
    target.contactSearchET = null;
    target.clearMessage = null;
  }
}
