/*
 * Binds the six login-screen views into LoginActivity's fields and clears them again. inject finds
 * each required view by id in the given source: the two text fields, the login and register
 * buttons, and the two round image buttons for third-party login. It casts each one to its field
 * type. reset sets all six fields back to null.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup passes a description of its target field, which ButterKnife puts in the error it
   * raises when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_et, "field 'mUsernameEt'");
    target.mUsernameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
    target.mPasswordEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.regist_btn, "field 'mRegistBtn'");
    target.mRegistBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.wx_login_btn, "field 'mWxLoginBtn'");
    target.mWxLoginBtn = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.qq_login_btn, "field 'mQqLoginBtn'");
    target.mQqLoginBtn = (CircleImageView) view;
  }

  public static void reset(com.jaldano.DG04.View.Activity.LoginActivity target) {
    target.mUsernameEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mRegistBtn = null;
    target.mWxLoginBtn = null;
    target.mQqLoginBtn = null;
  }
}
