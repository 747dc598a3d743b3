/*
 * Fills the six view fields of EditGenderActivity from its layout and clears them again; inject
 * must run after the layout is set, and reset drops every view reference.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class EditGenderActivity$$ViewInjector {
  /**
   * Each id is looked up through the ButterKnife finder, which fails with the quoted field name
   * when the id is missing from source; each cast requires that view to be the widget type the
   * field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.EditGenderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.nan_rb, "field 'mNanRb'");
    target.mNanRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.nv_rb, "field 'mNvRb'");
    target.mNvRb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.nan_nv_rg, "field 'mNanNvRg'");
    target.mNanNvRg = (RadioGroup) view;
  }

  /**
   * Sets every bound field to null, so the activity no longer holds its views.
   */
  public static void reset(com.jaldano.DG04.View.Activity.EditGenderActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mNanRb = null;
    target.mNvRb = null;
    target.mNanNvRg = null;
  }
}
