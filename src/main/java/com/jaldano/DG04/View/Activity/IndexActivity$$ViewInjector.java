/*
 * Binds the views of IndexActivity's layout to its fields and clears them again. inject looks up
 * each required view by resource id in the given source and casts it to the field's declared
 * widget type. reset sets the same twelve fields back to null. inject has to run before any code
 * that reads those fields.
 */
package com.jaldano.DG04.View.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class IndexActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which is given a description naming the target
   * field, so a view missing from the layout makes ButterKnife throw instead of leaving the field
   * null. The cast after each lookup must match the widget type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.IndexActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_viewpager, "field 'mIndexViewpager'");
    target.mIndexViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.index_foot, "field 'mIndexFoot'");
    target.mIndexFoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.index_device_status, "field 'mIndexDeviceStatus'");
    target.mIndexDeviceStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.online, "field 'mOnline'");
    target.mOnline = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bao, "field 'mBao'");
    target.mBao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.viewMap, "field 'mViewMap'");
    target.mViewMap = (TextView) view;
    view = finder.findRequiredView(source, R.id.found_bao, "field 'mFoundBao'");
    target.mFoundBao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.found_bao_text, "field 'mFoundBaoText'");
    target.mFoundBaoText = (TextView) view;
  }

  /**
   * Undoes inject field by field, so the activity no longer references the bound views.
   */
  public static void reset(com.jaldano.DG04.View.Activity.IndexActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mIndexViewpager = null;
    target.mIndexFoot = null;
    target.mIndexDeviceStatus = null;
    target.mPhone = null;
    target.mOnline = null;
    target.mBao = null;
    target.mViewMap = null;
    target.mFoundBao = null;
    target.mFoundBaoText = null;
  }
}
