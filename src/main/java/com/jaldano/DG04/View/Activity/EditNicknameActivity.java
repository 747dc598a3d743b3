/*
 * Shows the current nickname for editing and, on save, checks the trimmed text and posts it to the
 * server's user update endpoint. onCreate fills the field from the 'nickName' extra, and the title
 * bar routes the right-hand control to toSaveUserInfo. A successful response hands the new name
 * back under the 'nickname' key with result code 11 and closes the screen.
 */
package com.jaldano.DG04.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.ContainsEmojiEditText;
import com.jaldano.DG04.Utils.EditTextInputUtil;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNicknameActivity extends BaseActivity {

    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.new_nickname)
    EditText mNewNickname;

    /**
     * The nickname passed in by the caller; onCreate needs it to be present because its length is
     * read right away.
     */
    private String mNickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.inject(this);
        //获取Intent内的昵称，设置默认显示值
        mNickName = getIntent().getStringExtra("nickName");
        HIVAN.w(mNickName);
        mNewNickname.setText(mNickName);
        // Puts the cursor after the last character, for example after the fourth one for a
        // four-letter name.
        mNewNickname.setSelection(mNickName.length());
        initTitle();
    }

    private void initTitle() {
        //后退控件
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        //标题
        mTitleText.setText(Utils.toGetString(R.string.edit_nick_name));
        //完成
        mTitleRight.setText(Utils.toGetString(R.string.save));
        mTitleRight.setOnClickListener(this);
        //设置监听器
        mTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only title_right has a case; other clicks, including mTitleBack, get nothing beyond
        // super.onClick.
        switch (view.getId()) {
            case R.id.title_right:
                toSaveUserInfo();

                break;

        }

    }

    private void toSaveUserInfo(){
        // Trimmed before any check or send, so "  Ann " is sent as "Ann" and a run of spaces
        // counts as empty; it is final so the response callback can return exactly the value that
        // was sent.
        final String newNickName = mNewNickname.getText().toString().trim();
        if (TextUtils.isEmpty(newNickName)) {
            Utils.toShowToast(R.string.value_is_null);
        }else {
            // A name containing emoji is refused with a toast and no request is made.
            boolean hasEmoji = ContainsEmojiEditText.containsEmoji(newNickName);
            if (hasEmoji) {  //如果返回true则包含特殊字符
                Utils.toShowToast(R.string.pleas_enter_value);
            }else {
                EditTextInputUtil editTextInputUtil = new EditTextInputUtil();
                editTextInputUtil.setEditTextEmoji(mNewNickname);

//        更新昵称
                HIVAN.w(Q004.accessToken);
                RequestParams params = new RequestParams();
                params.put("access_token",Q004.accessToken);
                params.put("nickname",newNickName);
                mAsyncHttpClient.post(Q004.SERVER_URL + "/user/update", params, new HttpRequestHander(EditNicknameActivity.this, Utils.toGetString(R.string.update_user_info_now)) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        HIVAN.w(response.toString());
                        try {
                            int ret = response.getInt("ret");
                            if (0 == ret) { //成功
                                Utils.toShowToast(R.string.update_ok);
//                        返回Intent
                                Intent intent = getIntent();
                                // Extra keys are case-sensitive, so the returned launching Intent
                                // keeps the incoming 'nickName' and adds the new value under
                                // 'nickname'.
                                intent.putExtra("nickname",newNickName);
                                setResult(11,intent);
                                HIVAN.w(newNickName);
                                finish();

                            } else {   //失败
                                // A non-zero ret is shown through Utils.toGetRetString, and the
                                // screen stays open for another try.
                                Utils.toShowToast(Utils.toGetRetString(ret));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
