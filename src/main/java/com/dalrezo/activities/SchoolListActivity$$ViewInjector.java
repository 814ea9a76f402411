/*
 * Binds the three views a SchoolListActivity declares to its fields. inject looks up each id in
 * the source and casts it to the field's type, and reset sets the same fields back to null.
 */
package com.dalrezo.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class SchoolListActivity$$ViewInjector<T extends com.dalrezo.activities.SchoolListActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, naming the quoted field, when an id is absent from the source, so each
   * of these views must exist in the layout before inject runs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schoolLV, "field 'schoolLV'");
    target.schoolLV = finder.castView(view, R.id.schoolLV, "field 'schoolLV'");
    view = finder.findRequiredView(source, R.id.schoolSearchET, "field 'schoolSearchET'");
    target.schoolSearchET = finder.castView(view, R.id.schoolSearchET, "field 'schoolSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  /**
   * Clears exactly the fields inject set, so the target holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.schoolLV = null;
    target.schoolSearchET = null;
    target.clearMessage = null;
  }
}
