/*
 * Binds the seven registration-screen views into RegistActivity's fields through ButterKnife's
 * Finder, and clears them again in reset. inject looks up each id in source and casts the result
 * to the field's type. findRequiredView fails at once if an id is absent, and the quoted field
 * name appears in that error message. reset nulls the same seven fields so the activity no longer
 * holds its views.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class RegistActivity$$ViewInjector {
  /**
   * Each lookup is independent of the others, so their order does not matter. A cast fails if the
   * layout element is not the declared widget type, for example if regist_signup_btn were not a
   * Button.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.RegistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.regist_username_et, "field 'mRegistUsernameEt'");
    target.mRegistUsernameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.regist_password_et, "field 'mRegistPasswordEt'");
    target.mRegistPasswordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.regist_password_again_et, "field 'mRegistPasswordAgainEt'");
    target.mRegistPasswordAgainEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.regist_signup_btn, "field 'mRegistSignupBtn'");
    target.mRegistSignupBtn = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject assigns. Any field added to inject must also be added
   * here.
   */
  public static void reset(com.jaldano.DG04.View.Activity.RegistActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mRegistUsernameEt = null;
    target.mRegistPasswordEt = null;
    target.mRegistPasswordAgainEt = null;
    target.mRegistSignupBtn = null;
  }
}
