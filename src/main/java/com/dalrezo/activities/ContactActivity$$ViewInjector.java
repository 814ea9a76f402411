/*
 * Binds ContactActivity's done and cancel buttons from the layout into its fields, looking each up
 * by id and casting it to the field's type. findRequiredView fails if an id is absent, and reset
 * sets both fields back to null.
 */
package com.dalrezo.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class ContactActivity$$ViewInjector<T extends com.dalrezo.activities.ContactActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contactDoneButton, "field 'contactDoneButton'");
    target.contactDoneButton = finder.castView(view, R.id.contactDoneButton, "field 'contactDoneButton'");
    view = finder.findRequiredView(source, R.id.contactCancelButton, "field 'contactCancelButton'");
    target.contactCancelButton = finder.castView(view, R.id.contactCancelButton, "field 'contactCancelButton'");
  }

  @Override public void reset(T target) {
    target.contactDoneButton = null;
    target.contactCancelButton = null;
  }
}
