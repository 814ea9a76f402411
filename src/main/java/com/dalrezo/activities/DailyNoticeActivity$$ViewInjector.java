/*
 * Binds six views of DailyNoticeActivity's layout into its fields by id, casting each to the
 * field's declared type. The six are the message RecyclerView, the back arrow, the compose and
 * clear buttons, the school name label and the search box. findRequiredView fails when an id is
 * missing from the layout, so the layout must define all six. reset nulls every bound field, so
 * the activity holds no view references until inject runs again.
 */
package com.dalrezo.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class DailyNoticeActivity$$ViewInjector<T extends com.dalrezo.activities.DailyNoticeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageLV, "field 'messageLV'");
    target.messageLV = finder.castView(view, R.id.messageLV, "field 'messageLV'");
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = finder.findRequiredView(source, R.id.composeMessageBtn, "field 'composeMessageBtn'");
    target.composeMessageBtn = finder.castView(view, R.id.composeMessageBtn, "field 'composeMessageBtn'");
    view = finder.findRequiredView(source, R.id.schoolNameTV, "field 'schoolNameTV'");
    target.schoolNameTV = finder.castView(view, R.id.schoolNameTV, "field 'schoolNameTV'");
    view = finder.findRequiredView(source, R.id.messageSearchET, "field 'messageSearchET'");
    target.messageSearchET = finder.castView(view, R.id.messageSearchET, "field 'messageSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  /**
   * Covers the same six fields that inject sets.
   */
  @Override public void reset(T target) {
    target.messageLV = null;
    target.messageBackArrowBtn = null;
    target.composeMessageBtn = null;
    target.schoolNameTV = null;
    target.messageSearchET = null;
    target.clearMessage = null;
  }
}
