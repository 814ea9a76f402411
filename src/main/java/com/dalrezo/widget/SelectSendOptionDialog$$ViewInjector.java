/*
 * Binds the seven views of the send-option dialog: four option rows, the close image, and the two
 * containers for the text and voice groups. Each lookup goes through findRequiredView and then
 * castView, so a missing id or a wrong view type stops injection with a message naming the field.
 * reset nulls all seven fields, which stay unusable until inject runs again.
 */
package com.dalrezo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class SelectSendOptionDialog$$ViewInjector<T extends SelectSendOptionDialog>
    implements ButterKnife.Injector<T> {
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {


    View view;
    view = (View) finder.findRequiredView(source, R.id.smsTLL, "field 'smsTLL'");
    target.smsTLL = (LinearLayout) finder.castView(view, R.id.smsTLL, "field 'smsTLL'");

    view = (View) finder.findRequiredView(source, R.id.whatsappTLL, "field 'whatsappTLL'");
    target.whatsappTLL = (LinearLayout) finder.castView(view, R.id.whatsappTLL, "field 'whatsappTLL'");

    view = (View) finder.findRequiredView(source, R.id.vsmsTLL, "field 'vsmsTLL'");
    target.vsmsTLL = (LinearLayout) finder.castView(view, R.id.vsmsTLL, "field 'vsmsTLL'");

    view = (View) finder.findRequiredView(source, R.id.vwhatsappTLL, "field 'vwhatsappTLL'");
    target.vwhatsappTLL = (LinearLayout) finder.castView(view, R.id.vwhatsappTLL, "field 'vwhatsappTLL'");

    // Bound as an ImageView, so the layout's view with this id must be one, or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.feedback_closeBtn, "field 'feedback_closeBtn'");
    target.feedback_closeBtn = (ImageView) finder.castView(view, R.id.feedback_closeBtn, "field 'feedback_closeBtn'");

    view = (View) finder.findRequiredView(source, R.id.text_LL, "field 'text_LL'");
    target.text_LL = (LinearLayout) finder.castView(view, R.id.text_LL, "field 'text_LL'");

    view = (View) finder.findRequiredView(source, R.id.vocie_LL, "field 'vocie_LL'");
    target.vocie_LL = (LinearLayout) finder.castView(view, R.id.vocie_LL, "field 'vocie_LL'");

  }

  public void reset(T target) {

    target.smsTLL = null;
    target.whatsappTLL = null;
    target.vsmsTLL = null;
    target.vwhatsappTLL = null;
    target.feedback_closeBtn = null;
    target.text_LL = null;
    target.vocie_LL = null;

  }
}
