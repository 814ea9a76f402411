/*
 * Binds the copy-forward dialog's three views: inject looks up each required id in the source and
 * casts it into the matching dialog field, and reset sets those fields back to null.
 */
package com.dalrezo.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class CopyForwardDialog$$ViewInjector<T extends CopyForwardDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.copyMessageTV, "field 'copyMessageTV'");
    target.copyMessageTV = finder.castView(view, R.id.copyMessageTV, "field 'copyMessageTV'");
    view = finder.findRequiredView(source, R.id.forwardMessageTV, "field 'forwardMessageTV'");
    target.forwardMessageTV = finder.castView(view, R.id.forwardMessageTV, "field 'forwardMessageTV'");
    view = finder.findRequiredView(source, R.id.copyRL, "field 'copyRL'");
    target.copyRL = finder.castView(view, R.id.copyRL, "field 'copyRL'");
  }

  @Override public void reset(T target) {
    target.copyMessageTV = null;
    target.forwardMessageTV = null;
    target.copyRL = null;
  }
}
