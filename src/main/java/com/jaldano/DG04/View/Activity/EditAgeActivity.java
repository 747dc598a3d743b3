/*
 * Lets the user edit one profile field and save it to the server. onCreate fills the input with
 * the current value from the intent extra named by mKey, and tapping title_right posts
 * access_token and the trimmed value to /user/update. On ret 0 it writes the new value back into
 * the same intent under mKey, returns mResultCode as the result and finishes; any other ret shows
 * its text from Utils.
 */
package com.jaldano.DG04.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改年龄 (EditAddressActivity 以同样的流程修改地址)
 */
public class EditAgeActivity extends BaseActivity {
    TextView mTitleBack;
    TextView mTitleText;
    TextView mTitleRight;
    EditText mNewValue;
    /** 修改的字段、布局、输入框、标题和返回码 */
    String mKey = "age";
    /**
     * These defaults are for age, and a subclass constructor may replace them before onCreate
     * reads them. mKey names both the intent extra and the form field.
     */
    int mLayout = R.layout.activity_edit_age;
    int mInputId = R.id.new_age;
    int mTitle = R.string.edit_age;
    int mResultCode = 22;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        mTitleBack = (TextView) findViewById(R.id.title_back);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mNewValue = (EditText) findViewById(mInputId);
        //获取Intent内的原值，设置默认显示值
        mNewValue.setText(getIntent().getStringExtra(mKey));
        // Places the cursor after the prefilled text.
        mNewValue.setSelection(mNewValue.length());
        initTitle();
    }

    private void initTitle() {
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        mTitleText.setText(Utils.toGetString(mTitle));
        mTitleRight.setText(Utils.toGetString(R.string.save));
        mTitleRight.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            toSaveUserInfo();
        }
    }

    private void toSaveUserInfo() {
        final String newValue = mNewValue.getText().toString().trim();
        // Input that is only whitespace trims to empty and is refused before any request is sent.
        if (TextUtils.isEmpty(newValue)) {
            Utils.toShowToast(R.string.value_is_null);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("access_token", Q004.accessToken);
        params.put(mKey, newValue);
        mAsyncHttpClient.post(Q004.SERVER_URL + "/user/update", params, new HttpRequestHander(this, Utils.toGetString(R.string.update_user_info_now)) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int ret = response.getInt("ret");
                    if (0 == ret) {
                        Utils.toShowToast(R.string.update_ok);
                        Intent intent = getIntent();
                        intent.putExtra(mKey, newValue);
                        // The calling screen tells which field changed from the result code: 22
                        // here and 44 for the address screen.
                        setResult(mResultCode, intent);
                        finish();
                    } else {
                        Utils.toShowToast(Utils.toGetRetString(ret));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
