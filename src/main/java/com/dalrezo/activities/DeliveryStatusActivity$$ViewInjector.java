/*
 * Binds four views of DeliveryStatusActivity's layout into its fields by id, casting each to the
 * field's type. The four are the failure RecyclerView, the search box, the clear button and the
 * search box container. findRequiredView fails if any of these ids is absent. reset sets all four
 * fields back to null.
 */
package com.dalrezo.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class DeliveryStatusActivity$$ViewInjector<T extends com.dalrezo.activities.DeliveryStatusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deliveryFailLV, "field 'deliveryFailLV'");
    target.deliveryFailLV = finder.castView(view, R.id.deliveryFailLV, "field 'deliveryFailLV'");
    view = finder.findRequiredView(source, R.id.failSearchET, "field 'failSearchET'");
    target.failSearchET = finder.castView(view, R.id.failSearchET, "field 'failSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
    view = finder.findRequiredView(source, R.id.failSearchBoxLL, "field 'failSearchBoxLL'");
    target.failSearchBoxLL = finder.castView(view, R.id.failSearchBoxLL, "field 'failSearchBoxLL'");
  }

  @Override public void reset(T target) {
    target.deliveryFailLV = null;
    target.failSearchET = null;
    target.clearMessage = null;
    target.failSearchBoxLL = null;
  }
}
