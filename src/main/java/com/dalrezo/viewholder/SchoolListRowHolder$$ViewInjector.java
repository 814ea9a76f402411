/*
 * Binds the name, index and location text fields and the row container of a SchoolListRowHolder to
 * views in a school row, and clears them on reset.
 */
package com.dalrezo.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrezo.R;

public class SchoolListRowHolder$$ViewInjector<T extends com.dalrezo.viewholder.SchoolListRowHolder> implements ButterKnife.Injector<T> {
  /**
   * Each of the four ids is required. A school row layout that is missing one, or holds another
   * widget type under it, throws here when the holder is created.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schoolNameTV, "field 'schoolNameTV'");
    target.schoolNameTV = (TextView) finder.castView(view, R.id.schoolNameTV, "field 'schoolNameTV'");
    view = finder.findRequiredView(source, R.id.schoolListIndexTV, "field 'schoolListIndexTV'");
    target.schoolListIndexTV = (TextView) finder.castView(view, R.id.schoolListIndexTV, "field 'schoolListIndexTV'");
    view = finder.findRequiredView(source, R.id.schoolLocTV, "field 'schoolLocTV'");
    target.schoolLocTV = (TextView) finder.castView(view, R.id.schoolLocTV, "field 'schoolLocTV'");
    view = finder.findRequiredView(source, R.id.schoolListCell, "field 'schoolListCell'");
    target.schoolListCell = (RelativeLayout) finder.castView(view, R.id.schoolListCell, "field 'schoolListCell'");
  }

  /**
   * Clears all four fields so no view of the row stays referenced.
   */
  @Override public void reset(T target) {
    target.schoolNameTV = null;
    target.schoolListIndexTV = null;
    target.schoolLocTV = null;
    target.schoolListCell = null;
  }
}
