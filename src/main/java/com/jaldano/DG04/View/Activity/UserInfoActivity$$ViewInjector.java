/*
 * Binds the profile screen's views into UserInfoActivity by id, and nulls them in reset. Value
 * labels and the phone label are cast to TextView, the tappable edit rows to LinearLayout, and the
 * logout control to Button. A layout element of another type makes the cast fail during inject.
 * Every lookup is required, so any missing id stops binding with an error naming the field.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * The phone label and its row are bound last. The order has no effect, because each lookup only
   * reads source.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.age, "field 'mAge'");
    target.mAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout'");
    target.mLogout = (Button) view;
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'mEditNickname'");
    target.mEditNickname = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_age, "field 'mEditAge'");
    target.mEditAge = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'mEditGender'");
    target.mEditGender = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'mEditAddress'");
    target.mEditAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = (LinearLayout) view;
  }

  /**
   * Clears the same fourteen fields that inject sets. Keep the two lists in step when adding a
   * view.
   */
  public static void reset(com.jaldano.DG04.View.Activity.UserInfoActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mNickname = null;
    target.mAge = null;
    target.mGender = null;
    target.mAddress = null;
    target.mLogout = null;
    target.mEditNickname = null;
    target.mEditAge = null;
    target.mEditGender = null;
    target.mEditAddress = null;
    target.mPhone = null;
    target.mEditPhone = null;
  }
}
