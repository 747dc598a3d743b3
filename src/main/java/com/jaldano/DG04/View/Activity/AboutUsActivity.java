/*
 * Shows the about screen. It inflates its layout, puts the back arrow to the left of the title
 * bar's back text, sets the title from R.string.about_digo and lets the back text close the
 * screen.
 */
package com.jaldano.DG04.View.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.Utils;

/**
 * 关于我们 activity
 */
public class AboutUsActivity extends BaseActivity {
    TextView mTitleBack;
    TextView mTitleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mTitleBack = (TextView) findViewById(R.id.title_back);
        mTitleText = (TextView) findViewById(R.id.title_text);
        //头部
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        // The listener is BaseActivity.onClick, which finishes this activity when title_back is
        // clicked.
        mTitleBack.setOnClickListener(this);
        mTitleText.setText(Utils.toGetString(R.string.about_digo));
    }
}
