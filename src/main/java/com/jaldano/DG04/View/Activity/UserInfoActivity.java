/*
 * Shows the signed-in user's profile, fetched from /user/view with the access token held in Q004.
 * It lets the user open an editor screen for the nickname, age, gender or address, and it also
 * handles logout. onCreate binds the views and requests the data. onResume requests it again, so
 * the labels are refilled from the server each time the screen returns to the front. mUserInfo
 * holds the last successful response and gates the edit clicks. Logout clears the shared session
 * fields and stored credentials, then moves to the login screen.
 */
package com.jaldano.DG04.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.Bean.UserInfoBean;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.GsonHelper;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {


    @InjectView(R.id.title_back)
    TextView mTitleBack;
    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.nickname)
    TextView mNickname;
    @InjectView(R.id.age)
    TextView mAge;
    @InjectView(R.id.gender)
    TextView mGender;
    @InjectView(R.id.address)
    TextView mAddress;
    @InjectView(R.id.logout)
    Button mLogout;
    @InjectView(R.id.edit_nickname)
    LinearLayout mEditNickname;
    @InjectView(R.id.edit_age)
    LinearLayout mEditAge;
    @InjectView(R.id.edit_gender)
    LinearLayout mEditGender;
    @InjectView(R.id.edit_address)
    LinearLayout mEditAddress;
    @InjectView(R.id.phone)
    TextView mPhone;
    @InjectView(R.id.edit_phone)
    LinearLayout mEditPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);

        //头部
        initTitle();
        //用户数据
        initData();
        //点击事件
        initEvent();
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        mEditNickname.setOnClickListener(this);
        mEditAge.setOnClickListener(this);
        mEditGender.setOnClickListener(this);
        mEditAddress.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the back arrow, goes to BaseActivity first.
        super.onClick(v);
        // The edit cases dereference mUserInfo, so they are ignored until a fetch succeeds. Logout
        // is allowed at any time.
        if (mUserInfo != null || v.getId() == R.id.logout) {
            Intent intent;
            switch (v.getId()) {
                case R.id.logout:
                    //注销
                    Q004.accessToken = "";
                    Q004.userID = -1;
                    // Blanks the stored username and password through Utils.toPutString.
                    Utils.toPutString("username", "");//将用户名密码置空
                    Utils.toPutString("password", "");
                    //暂停播放
                    if (IndexActivity.mMediaPlayer.isPlaying()) {
                        IndexActivity.mMediaPlayer.pause();
                    }
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing keeps the back button from returning to this profile after logout.
                    finish();
                    break;
                case R.id.edit_nickname:
                    //修改昵称
                    intent = new Intent(this, EditNicknameActivity.class);
                    intent.putExtra("nickName", mUserInfo.getNickname());
                    // All four editors use request code 123. onActivityResult tells them apart by
                    // result code instead.
                    startActivityForResult(intent, 123);
                    break;
                case R.id.edit_age:
                    //修改年龄
                    intent = new Intent(this, EditAgeActivity.class);
                    // Concatenation turns the numeric age into a string extra; for example, 25
                    // becomes "25".
                    intent.putExtra("age", mUserInfo.getAge() + "");//放入age
                    startActivityForResult(intent, 123);
                    break;
                case R.id.edit_gender:
                    //修改性别
                    intent = new Intent(this, EditGenderActivity.class);
                    // The gender goes out as its raw numeric value, not the text label shown on
                    // screen.
                    intent.putExtra("gender", mUserInfo.getGender());//放入gender
                    startActivityForResult(intent, 123);
                    break;
                case R.id.edit_address:
                    //修改地址
                    intent = new Intent(this, EditAddressActivity.class);
                    intent.putExtra("address", mUserInfo.getAddress());
                    startActivityForResult(intent, 123);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result codes 11, 22, 33 and 44 map to nickname, age, gender and address. Any other
            // code changes nothing and does not touch data.
            case 123://特定一个请求码
                switch (resultCode) {
                    case 11:
                        HIVAN.w("昵称返回信息");
                        // These texts last only briefly: onResume runs after this method and calls
                        // initData, which overwrites the labels with server values.
                        mNickname.setText(data.getStringExtra("nickname"));
                        break;
                    case 22:
                        HIVAN.w("年龄返回信息");
                        mAge.setText(data.getStringExtra("age"));
                        break;
                    case 33:
                        HIVAN.w("性别返回信息");
                        // The returned string is shown as is, without the 1 → nan mapping that
                        // initData applies.
                        mGender.setText(data.getStringExtra("gender"));
                        break;
                    case 44:
                        HIVAN.w("地址返回信息");
                        mAddress.setText(data.getStringExtra("address"));
                        break;
                }
                break;
        }
    }


    /**
     * Null until the first successful fetch; each later success replaces it.
     */
    private UserInfoBean.DataBean mUserInfo;

    /**
     * 用户数据
     */
    private void initData() {
        RequestParams requestParams = new RequestParams();
        // After a logout this token is "".
        requestParams.put("access_token", Q004.accessToken);
        mAsyncHttpClient.post(Q004.SERVER_URL + "/user/view", requestParams,
                new HttpRequestHander(this, Utils.toGetString(R.string.request_user_info)) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        HIVAN.w(response.toString());
                        try {
                            int ret = response.getInt("ret");
                            if (ret == 0) {
                                // Parses the whole reply again with Gson into UserInfoBean.
                                // getData supplies the profile record.
                                UserInfoBean userInfoBean = GsonHelper.init().parseJson(response.toString(), UserInfoBean.class);
                                mUserInfo = userInfoBean.getData();
                                // An empty nickname falls back to the phone number.
                                if (TextUtils.isEmpty(mUserInfo.getNickname())) {
                                    mNickname.setText(mUserInfo.getPhone());
                                } else {
                                    mNickname.setText(mUserInfo.getNickname());
                                }
                                mAge.setText(mUserInfo.getAge() + "");
                                // Only 1 maps to R.string.nan; any other value, such as 0 or 2,
                                // maps to R.string.nv.
                                String gender = mUserInfo.getGender() == 1 ? Utils.toGetString(R.string.nan) : Utils.toGetString(R.string.nv);
                                mGender.setText(gender);
                                // An empty address shows the not_setting text instead.
                                if (TextUtils.isEmpty(mUserInfo.getAddress())) {
                                    mAddress.setText(Utils.toGetString(R.string.not_setting));
                                } else {
                                    mAddress.setText(mUserInfo.getAddress());
                                }
                                mPhone.setText(mUserInfo.getPhone());
                            } else {
                                // On a non-zero ret, mUserInfo and the labels keep their previous
                                // values.
                                Utils.toShowToast(Utils.toGetRetString(ret));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, including the first one right after
        // onCreate's own request.
        initData();
        super.onResume();
    }

    /**
     * 头部
     */
    private void initTitle() {
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        mTitleText.setText(Utils.toGetString(R.string.user_info_title));
        // The switch in onClick has no title_back case, so the back arrow relies on super.onClick.
        mTitleBack.setOnClickListener(this);
    }

}
