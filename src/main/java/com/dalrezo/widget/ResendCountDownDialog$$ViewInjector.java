/*
 * Binds the four views of the resend countdown dialog to its fields and clears them again. inject
 * resolves each id from the source through the finder and requires the view to exist. It then
 * casts the view to the field's type, so a layout that lacks one of these ids, or holds a
 * different view type under it, fails during injection with a message naming the field. reset
 * nulls the same four fields.
 */
package com.dalrezo.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class ResendCountDownDialog$$ViewInjector<T extends ResendCountDownDialog>
    implements ButterKnife.Injector<T> {
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {


    View view;
    view = (View) finder.findRequiredView(source, R.id.donutProgressStop, "field 'donutProgressStop'");
    target.donutProgressStop = (Button) finder.castView(view, R.id.donutProgressStop, "field 'donutProgressStop'");

    view = (View) finder.findRequiredView(source, R.id.loadingTV, "field 'loadingTV'");
    target.loadingTV = (TextView) finder.castView(view, R.id.loadingTV, "field 'loadingTV'");

    view = (View) finder.findRequiredView(source, R.id.resultIcon, "field 'resultIcon'");
    target.resultIcon = (ImageView) finder.castView(view, R.id.resultIcon, "field 'resultIcon'");

    view = (View) finder.findRequiredView(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");
    target.donutProgressStopRL = (RelativeLayout) finder.castView(view, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");

  }

  /**
   * Drops the references to the four views. The fields stay null until inject runs again, so any
   * use of them in between fails.
   */
  public void reset(T target) {

    target.donutProgressStop = null;
    target.loadingTV = null;
    target.resultIcon = null;
    target.donutProgressStopRL = null;

  }
}
