/*
 * Serves as the parent of the screens. Each screen gets its own AsyncHttpClient, a Tencent
 * instance created in onCreate and the shared HLog. Subclasses register this activity as their
 * click listener, and EditAgeActivity calls super.onClick before checking its own ids, so
 * title_back still finishes the screen.
 */
package com.jaldano.DG04.View.Activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.tencent.tauth.Tencent;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.HLog;
import com.jaldano.DG04.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的父类: 日志、网络请求、QQ接口和标题栏的返回
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static List<Activity> mActivityList = new ArrayList<>();
    /**
     * The value is copied from Q004.mHIVAN when the activity is constructed, which happens after
     * Application.onCreate has set it.
     */
    protected HLog HIVAN = Q004.mHIVAN;
    protected AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    protected Tencent mTencent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the application context rather than the activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    public void toShowToast(int resId) {
        Utils.toShowToast(resId);
    }

    public String toGetString(int resId) {
        return getString(resId);
    }

    /**
     * 取图片并设置边界, 供 setCompoundDrawables 使用
     */
    public Drawable toGetDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds exactly as given; without setBounds they stay
        // empty and the icon does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }
}
