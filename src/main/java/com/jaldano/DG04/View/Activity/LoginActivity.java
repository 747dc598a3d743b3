/*
 * Signs the user in three ways: phone and password posted to the login endpoint, QQ through the
 * Tencent SDK, or a WeChat auth request. A successful server response stores the access token and
 * user id in Q004's static fields, opens IndexActivity and finishes this screen. Password login
 * also saves the credentials, so the next onCreate fills them in and logs in automatically. QQ
 * results come back through onActivityResult to BaseIUiListener, which sends the QQ openid to the
 * same endpoint; the WeChat path here only sends the request.
 */
package com.jaldano.DG04.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jaldano.DG04.Bean.LoginBean;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.GsonHelper;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.username_et)
	EditText mUsernameEt;
	@InjectView(R.id.password_et)
	EditText mPasswordEt;
	@InjectView(R.id.login_btn)
	Button mLoginBtn;
	@InjectView(R.id.regist_btn)
	Button mRegistBtn;
	@InjectView(R.id.wx_login_btn)
	CircleImageView mWxLoginBtn;
	@InjectView(R.id.qq_login_btn)
	CircleImageView mQqLoginBtn;
	private IWXAPI mWxapi;
	/**
	 * Scope and state values carried in the WeChat auth request built by loginWithWX.
	 */
	private String WEIXIN_SCOPE = "snsapi_userinfo";
	private String WEIXIN_STATE = "dg04_wx_login";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		HIVAN.w("打开登陆界面");
		mActivityList.add(this);
		initUsernameAndPassword();
		initEvent();
	}

	/**
	 * 初始化用户名或者密码(判断是否记住过，如果记住了则直接调用登陆方法自动登陆)
	 */
	private void initUsernameAndPassword() {
		String username = Utils.toGetString("username");
		String password = Utils.toGetString("password");
		// Auto-login runs only when both stored values are non-empty. The fields are filled first
		// because toLogin reads them back from the text boxes.
		if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
				mUsernameEt.setText(username);
				mPasswordEt.setText(password);
				toLogin();
		}
	}

	/**
	 * 初始化点击监听事件
	 */
	private void initEvent() {
		mRegistBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mQqLoginBtn.setOnClickListener(this);
		mWxLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_btn://登陆按钮
				toLogin();
				break;
			case R.id.regist_btn://注册按钮
				startActivity(new Intent(this,RegistActivity.class));
				break;
			case R.id.wx_login_btn://微信登陆
				// The request is sent only if WeChat is installed; otherwise the user gets a
				// toast.
				boolean wxAppInstalled = Q004.mIwxapi.isWXAppInstalled();
				HIVAN.w(""+wxAppInstalled);
				if (wxAppInstalled) loginWithWX();
				else {
					Utils.toShowToast(R.string.uninstall_wx);
					HIVAN.w("安装微信");
				}
				break;
			case R.id.qq_login_btn://QQ登陆
				loginWithQQ();
				break;
		}
	}

	/**
	 * QQ登陆方法
	 */
	private void loginWithQQ() {
		// The result arrives through onActivityResult, which hands it to a BaseIUiListener.
		mTencent.login(this, "", new BaseIUiListener());
	}


	/**
	 * 微信登陆方法
	 */
	private void loginWithWX() {
		//第一步：向微信注册应用
		Q004.mIwxapi.registerApp("YOUR_WX_APP_ID");
		// registerApp must come before sendReq, or the request is not accepted.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = WEIXIN_SCOPE;
		req.state = WEIXIN_STATE;
		//第二步：发送请求
		Q004.mIwxapi.sendReq(req);
	}

	/**
	 * 登陆方法
	 */
	private void toLogin() {
		// Trimmed values are both sent and, on success, saved for auto-login.
		final String username = mUsernameEt.getText().toString().trim();
		final String password = mPasswordEt.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("phone",username);
		params.put("password",password);
		// Password login sends login_type 2; the QQ path sends login_type 1 with open_type 2.
		params.put("login_type",2);

		mAsyncHttpClient.post(Q004.SERVER_URL + "/user/login",params,new HttpRequestHander(this, Utils.toGetString(R.string.login_now)+"...") {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int ret = response.getInt("ret");
					// Any nonzero ret is turned into a message by Utils.toGetRetString and shown
					// as a toast.
					if (ret==0){
						LoginBean loginBean = GsonHelper.init().parseJson(response.toString(),LoginBean.class);
						Utils.toShowToast(R.string.login_success);
						Q004.accessToken = loginBean.getData().getAccess_token();
						Q004.userID = loginBean.getData().getId();
						// Credentials are saved only after the server accepts them, so auto-login
						// replays a pair that worked.
						Utils.toPutString("username",username);
						Utils.toPutString("password",password);
						startActivity(new Intent(LoginActivity.this, IndexActivity.class));
						// Finishing removes the login screen, so pressing back from IndexActivity
						// does not return here.
						finish();
					}else {
						String errorValue = Utils.toGetRetString(ret);
						Utils.toShowToast(errorValue);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					HIVAN.w("JSON解析失败");
				}
			}
		});

	}

	/**
	 * QQ授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Tencent SDK parses the returned intent and calls onComplete, onError or onCancel on
		// a new listener.
		Tencent.onActivityResultData(requestCode,resultCode,data,new BaseIUiListener());
	}

	/**
	 * QQ登陆的回调内部类
	 */
	private class BaseIUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			try {
				JSONObject jsonObject = (JSONObject) response;
				// A ret of 0 means QQ authorised the user; only the openid is then sent to the
				// server.
				int ret = jsonObject.getInt("ret");
				if (ret==0){// 登陆成功了
					String accessToken = jsonObject.getString("access_token");
					String openId = jsonObject.getString("openid");
					String expires = jsonObject.getString("expires_in");
					HIVAN.w(openId + "/" + expires);
					RequestParams params = new RequestParams();
					params.put("openid",openId);
					params.put("open_type",2);
					params.put("login_type",1);
					mAsyncHttpClient.post(Q004.SERVER_URL + "/user/login",params,new HttpRequestHander(LoginActivity.this, Utils.toGetString(R.string.login_now)) {

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								int ret = response.getInt("ret");
								// Unlike password login, nothing is saved here, so auto-login
								// never covers QQ sign-in.
								if (ret==0){
									LoginBean loginBean = GsonHelper.init().parseJson(response.toString(),LoginBean.class);
									Utils.toShowToast(R.string.login_success);
									Q004.accessToken = loginBean.getData().getAccess_token();
									Q004.userID = loginBean.getData().getId();
									startActivity(new Intent(LoginActivity.this, IndexActivity.class));
									finish();
								}else {
									String errorValue = Utils.toGetRetString(ret);
									Utils.toShowToast(errorValue);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Errors and cancellation are ignored, leaving the user on the login screen.
		 */
		@Override
		public void onError(UiError uiError) {
		}

		@Override
		public void onCancel() {
		}
	}
}
