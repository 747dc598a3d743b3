/*
 * Lets the user pick one of two radio buttons, preselected from an int 'gender' extra, and on save
 * posts the choice to the server's user update endpoint. onCreate binds views and sets the initial
 * check, and the title bar routes the right-hand control to toUpdateGender. On success, the
 * response callback returns a String 'gender' label through the launching Intent and closes the
 * screen.
 */
package com.jaldano.DG04.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class EditGenderActivity extends BaseActivity {

    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.nan_rb)
    RadioButton mNanRb;
    @InjectView(R.id.nv_rb)
    RadioButton mNvRb;
    @InjectView(R.id.nan_nv_rg)
    RadioGroup mNanNvRg;
    /**
     * Holds the code last sent, 1 or 2; it is a field so the response callback can read it when it
     * picks the label to return.
     */
    private int intGender;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gender);
        ButterKnife.inject(this);
        // A missing extra gives 0, so any value other than 1, such as 0 or 2, checks mNvRb.
        int gender = getIntent().getIntExtra("gender", 0);
        HIVAN.w("" + gender);

        if (1 == gender) {  //如果为男
            mNanRb.setChecked(true);
        } else {
            mNvRb.setChecked(true);
        }
        initTitle();
    }

    private void initTitle() {
        //后退控件
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        //标题
        mTitleText.setText(Utils.toGetString(R.string.edit_gender));
        //设置监听器
        mTitleBack.setOnClickListener(this);
        //完成控件点击
        mTitleRight.setText(Utils.toGetString(R.string.save));
        mTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the right-hand title control triggers a save; a tap on mTitleBack gets nothing here
        // beyond the super.onClick call.
        if (view == mTitleRight) {
            //保存性别到服务器
            toUpdateGender();

        }
    }

    private void toUpdateGender() {
        //        更新性别
        if (mNanNvRg.getCheckedRadioButtonId() == R.id.nan_rb) {
            intGender = 1;
        } else {
            intGender = 2;
        }
        HIVAN.w("intGender = "+intGender);
        RequestParams params = new RequestParams();
        params.put("access_token",Q004.accessToken);
        params.put("gender",intGender);
        mAsyncHttpClient.post(Q004.SERVER_URL + "/user/update", params, new HttpRequestHander(EditGenderActivity.this, Utils.toGetString(R.string.update_user_info_now)) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                HIVAN.w(response.toString());
                try {
                    int ret = response.getInt("ret");
                    // ret 0 is success; any other ret is shown as the message Utils.toGetRetString
                    // maps it to, and the screen stays open.
                    if (0 == ret) { //成功
                        Utils.toShowToast(R.string.update_ok);
//                        返回Intent
                        Intent intent = getIntent();
                        if (intGender == 1){
                            intent.putExtra("gender","男");
                        }else{
                            intent.putExtra("gender","女");
                        }
                        setResult(33,intent);
                        HIVAN.w("" + intGender);
                        finish();

                    } else {   //失败
                        Utils.toShowToast(Utils.toGetRetString(ret));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
