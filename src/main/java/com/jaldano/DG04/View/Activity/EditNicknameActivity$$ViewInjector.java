/*
 * Binds the three title bar TextViews and the nickname EditText of EditNicknameActivity by id, and
 * reset sets those four fields to null.
 */
package com.jaldano.DG04.View.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldano.DG04.R;

public class EditNicknameActivity$$ViewInjector {
  /**
   * findRequiredView names the field in its failure when an id is absent from source, and each
   * cast requires the widget type the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.jaldano.DG04.View.Activity.EditNicknameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'mTitleRight'");
    target.mTitleRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.new_nickname, "field 'mNewNickname'");
    target.mNewNickname = (EditText) view;
  }

  public static void reset(com.jaldano.DG04.View.Activity.EditNicknameActivity target) {
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleRight = null;
    target.mNewNickname = null;
  }
}
