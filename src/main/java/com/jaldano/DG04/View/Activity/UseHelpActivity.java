/*
 * Shows a help page with no logic beyond its title bar. onCreate inflates the layout and binds the
 * three title views, then initTitle sets the back arrow and the title text. The class defines no
 * onClick, so the back arrow's clicks go to the listener it inherits from BaseActivity.
 */
package com.jaldano.DG04.View.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.Utils;

/**
 * 使用帮助 activity
 */
public class UseHelpActivity extends BaseActivity {


    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);

        // Must follow setContentView, because initTitle uses the bound fields.
        ButterKnife.inject(this);

        //头部
        initTitle();
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        mTitleBack.setOnClickListener(this);
        mTitleText.setText(Utils.toGetString(R.string.use_help_text));
    }
}
