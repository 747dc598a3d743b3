/*
 * Shows a sign-up form, checks the input on the device, and posts the phone number and password to
 * the server's /user/signup endpoint. onCreate inflates the layout and binds the views with
 * ButterKnife. It then sets up the title bar and routes clicks to this activity's onClick. onClick
 * hands every click to BaseActivity first, then handles the sign-up button. When the asynchronous
 * reply arrives, its "ret" field decides the outcome: 0 closes the screen, and any other code is
 * shown as a toast.
 */
package com.jaldano.DG04.View.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册activity
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.regist_username_et)
    EditText mRegistUsernameEt;
    @InjectView(R.id.regist_password_et)
    EditText mRegistPasswordEt;
    @InjectView(R.id.regist_password_again_et)
    EditText mRegistPasswordAgainEt;
    @InjectView(R.id.regist_signup_btn)
    Button mRegistSignupBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must run after setContentView so the ids can be found, and before initTitle and
        // initEvent, which dereference the bound fields.
        ButterKnife.inject(this);
        //头部
        initTitle();
        //点击事件
        initEvent();
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        mRegistSignupBtn.setOnClickListener(this);
    }


    /**
     * 头部
     */
    private void initTitle() {
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        // The switch in onClick has no case for title_back, so any back handling comes from
        // super.onClick.
        mTitleBack.setOnClickListener(this);
        mTitleText.setText(toGetString(R.string.regist_title_string));
    }

    @Override

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_signup_btn:
                // Each value is trimmed, so an entry of only spaces counts as empty, and "abc "
                // matches "abc".
                String regist_username = mRegistUsernameEt.getText().toString().trim();
                String regist_password = mRegistPasswordEt.getText().toString().trim();
                String regist_password_again = mRegistPasswordAgainEt.getText().toString().trim();
                // The checks run in order: username, then both passwords, then equality. The first
                // failure shows its toast, and no request is sent.
                if (TextUtils.isEmpty(regist_username)) {
                    toShowToast(R.string.username_is_empty);
                } else {
                    if (TextUtils.isEmpty(regist_password) || TextUtils.isEmpty(regist_password_again)) {
                        toShowToast(R.string.password_is_empty);
                    } else {
                        //两次密码不相等
                        if (!regist_password.equals(regist_password_again)) {
                            toShowToast(R.string.password_not_equals);
                        } else {
                            //请求网络
                            RequestParams requestParams = new RequestParams();
                            requestParams.put("phone", regist_username);
                            // Sends the confirmation copy, which is equal to the first password by
                            // this point.
                            requestParams.put("password", regist_password_again);
                            // post returns at once, and onSuccess runs later when the server
                            // replies. The button stays active meanwhile.
                            mAsyncHttpClient.post(Q004.SERVER_URL + "/user/signup", requestParams,
                                    new HttpRequestHander(RegistActivity.this, toGetString(R.string.regist_now_string)) {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                            HIVAN.w(response.toString());

                                            try {
                                                // getInt throws JSONException if "ret" is missing or
                                                // not numeric; that case is handled by the catch
                                                // below.
                                                int ret = response.getInt("ret");
                                                if (ret == 0) {
                                                    Utils.toShowToast(R.string.regist_success);
                                                    HIVAN.w(ret + "");
                                                    HIVAN.w("注册成功");
                                                    // Only a ret of 0 closes the activity. Every other
                                                    // code keeps the form filled so the user can retry.
                                                    finish();
                                                } else {
                                                    Utils.toShowToast(Utils.toGetRetString(ret));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // A parse failure is only logged; the user sees no
                                                // message.
                                                HIVAN.w("Json解析失败");
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }


}
