/*
 * Binds the language dialog's languageLL container from the source and fails during injection if
 * the id is missing or is not a LinearLayout. reset clears that one reference.
 */
package com.dalrezo.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class SelectLanguageDialog$$ViewInjector<T extends SelectLanguageDialog>
    implements ButterKnife.Injector<T> {
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {


    View view;
    view = (View) finder.findRequiredView(source, R.id.languageLL, "field 'languageLL'");
    target.languageLL = (LinearLayout) finder.castView(view, R.id.languageLL, "field 'languageLL'");

  }

  public void reset(T target) {

    target.languageLL = null;

  }
}
