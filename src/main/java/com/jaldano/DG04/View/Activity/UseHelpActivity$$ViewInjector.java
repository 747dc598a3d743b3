/*
 * Binds the three title-bar views of UseHelpActivity by id with ButterKnife's Finder, and nulls
 * them in reset. Each lookup is required, so a layout that lacks any of these ids fails during
 * inject instead of leaving a null field.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class UseHelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.UseHelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
  }

  public static void reset(com.jaldano.DG04.View.Activity.UseHelpActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
  }
}
