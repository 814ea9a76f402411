/*
 * Binds the nine view fields of CountDownDialog to views found by id, and clears them again.
 * inject looks up each required view in source and casts it to the field's declared type. reset
 * sets every one of those fields back to null.
 */
package com.dalrezo.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class CountDownDialog$$ViewInjector<T extends com.dalrezo.widget.CountDownDialog> implements ButterKnife.Injector<T> {
  /**
   * Each pair first finds a view by id and then casts it to the field's type. The quoted
   * description names the field in the error ButterKnife raises when a required view is absent, so
   * the dialog's layout must contain all nine ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.donutProgressStop, "field 'donutProgressStop'");
    target.donutProgressStop = finder.castView(view, R.id.donutProgressStop, "field 'donutProgressStop'");
    view = finder.findRequiredView(source, R.id.loadingTV, "field 'loadingTV'");
    target.loadingTV = finder.castView(view, R.id.loadingTV, "field 'loadingTV'");
    view = finder.findRequiredView(source, R.id.resultIcon, "field 'resultIcon'");
    target.resultIcon = finder.castView(view, R.id.resultIcon, "field 'resultIcon'");
    view = finder.findRequiredView(source, R.id.whatsappTLL, "field 'whatsappTLL'");
    target.whatsappTLL = finder.castView(view, R.id.whatsappTLL, "field 'whatsappTLL'");
    view = finder.findRequiredView(source, R.id.smsTLL, "field 'smsTLL'");
    target.smsTLL = finder.castView(view, R.id.smsTLL, "field 'smsTLL'");
    view = finder.findRequiredView(source, R.id.vsmsTLL, "field 'vsmsTLL'");
    target.vsmsTLL = finder.castView(view, R.id.vsmsTLL, "field 'vsmsTLL'");
    view = finder.findRequiredView(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");
    target.donutProgressStopRL = finder.castView(view, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");
    view = finder.findRequiredView(source, R.id.sendMessageConfirmationRL, "field 'sendMessageConfirmationRL'");
    target.sendMessageConfirmationRL = finder.castView(view, R.id.sendMessageConfirmationRL, "field 'sendMessageConfirmationRL'");
    view = finder.findRequiredView(source, R.id.group_contact_list_SelectedStatus_CheckBox_Mess, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.group_contact_list_SelectedStatus_CheckBox_Mess, "field 'mCheckBox'");
  }

  /**
   * Undoes inject field by field, touching the same nine fields, so the target no longer holds
   * references to the views.
   */
  @Override public void reset(T target) {
    target.donutProgressStop = null;
    target.loadingTV = null;
    target.resultIcon = null;
    target.whatsappTLL = null;
    target.smsTLL = null;
    target.vsmsTLL = null;
    target.donutProgressStopRL = null;
    target.sendMessageConfirmationRL = null;
    target.mCheckBox = null;
  }
}
