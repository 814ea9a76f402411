/*
 * Binds the two views a WelcomeActivity declares to its fields. inject finds and casts each view
 * by id, and reset sets both fields back to null.
 */
package com.dalrezo.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class WelcomeActivity$$ViewInjector<T extends com.dalrezo.activities.WelcomeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so the layout must contain both ids before inject is called.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enterDataET, "field 'enterDataET'");
    target.enterDataET = finder.castView(view, R.id.enterDataET, "field 'enterDataET'");
    view = finder.findRequiredView(source, R.id.resentSmsTV, "field 'resentSmsTV'");
    target.resentSmsTV = finder.castView(view, R.id.resentSmsTV, "field 'resentSmsTV'");
  }

  @Override public void reset(T target) {
    target.enterDataET = null;
    target.resentSmsTV = null;
  }
}
