/*
 * Binds the location screen's views into the activity's fields and clears them again. inject looks
 * up each required view by resource id in the given source and casts it to the field's type. reset
 * sets the same four fields back to null so the views are no longer referenced.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.jaldano.DG04.R;

public class LocationAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.LocationAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapview'");
    target.mMapview = (MapView) view;
  }

  public static void reset(com.jaldano.DG04.View.Activity.LocationAddressActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mMapview = null;
  }
}
