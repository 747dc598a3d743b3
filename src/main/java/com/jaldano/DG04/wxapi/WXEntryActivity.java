/*
 * Handles the result of a WeChat sign-in and turns it into a session with the app's own server.
 * onCreate registers with the WeChat SDK and passes the launching intent to handleIntent, which
 * calls back onReq or onResp on this activity. On a successful auth response, onResp runs a chain
 * of requests, each started from the previous one's onSuccess: it trades the code for a WeChat
 * access token and openid, fetches the user profile, logs in at /user/login with that openid, and
 * for a first login posts the profile to /user/update. It then stores the session token and user
 * id in Q004 and opens IndexActivity, while a cancel or any other error just closes the activity.
 */
package com.jaldano.DG04.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jaldano.DG04.Bean.LoginBean;
import com.jaldano.DG04.Bean.WXInfoBean;
import com.jaldano.DG04.Bean.WXUserInfo;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.GsonHelper;
import com.jaldano.DG04.Utils.Utils;
import com.jaldano.DG04.View.Activity.BaseActivity;
import com.jaldano.DG04.View.Activity.IndexActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);

        // Registers this activity in the inherited mActivityList.
        mActivityList.add(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only stores the new intent so getIntent() returns it; handleIntent is called from
        // onCreate alone.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Q004.mHIVAN.w("" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Q004.mHIVAN.w("baseResp.errCode=" + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes the response came from a SendAuth request; the code it carries
                // is the one-time authorization code that the next request exchanges.
                String code = ((SendAuth.Resp) baseResp).code;

                mAsyncHttpClient.get(Q004.WX_API_URL + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code", null, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The reply is parsed into WXInfoBean for the openid and access token that
                        // the profile request needs.
                        WXInfoBean bean = GsonHelper.init().parseJson(response.toString(), WXInfoBean.class);
                        final String openId = bean.getOpenid();
                        String accessToken = bean.getAccess_token();

                        mAsyncHttpClient.get(Q004.WX_API_URL + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId, null, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                HIVAN.w(response.toString());
                                // Declared final because the login and update callbacks below read
                                // the nickname, sex and city from it.
                                final WXUserInfo wxUserInfo = GsonHelper.init().parseJson(response.toString(), WXUserInfo.class);
                                String userOpenId = wxUserInfo.getOpenid();

                                RequestParams params = new RequestParams();
                                // The openid from the profile reply identifies the user to the
                                // server; open_type and login_type are both sent as 1.
                                params.put("openid", userOpenId);
                                params.put("open_type", 1);
                                params.put("login_type", 1);

                                mAsyncHttpClient.post(Q004.SERVER_URL + "/user/login", params, new HttpRequestHander(WXEntryActivity.this, Utils.toGetString(R.string.login_now)) {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        LoginBean loginBean = GsonHelper.init().parseJson(response.toString(), LoginBean.class);

                                        // When is_first is 1, a profile upload is sent with the
                                        // token from this login reply, since Q004.accessToken is
                                        // only set a few lines later.
                                        if (loginBean.getData().getIs_first() == 1) {//第一次登陆
                                            RequestParams params1 = new RequestParams();
                                            params1.put("nickname", wxUserInfo.getNickname());
                                            params1.put("gender", wxUserInfo.getSex());
                                            params1.put("address", wxUserInfo.getCity());
                                            params1.put("access_token", loginBean.getData().getAccess_token());
                                            // This update is not awaited, so the navigation below
                                            // goes ahead whether or not it succeeds.
                                            mAsyncHttpClient.post(Q004.SERVER_URL + "/user/update", params1, new JsonHttpResponseHandler() {
                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                                    HIVAN.w(response.toString());
                                                }
                                            });
                                        }

                                        // These shared values become the current session that
                                        // other code, such as UpdateConnListener, reads.
                                        Q004.accessToken = loginBean.getData().getAccess_token();
                                        Q004.userID = loginBean.getData().getId();
                                        /** 跳转到主界面
                                         *
                                         */
                                        startActivity(new Intent(WXEntryActivity.this, IndexActivity.class));
                                        // Finishing removes this entry activity, so going back
                                        // from IndexActivity does not return here.
                                        finish();

                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancelled authorization shows a toast and closes the activity; every other
                // error code closes it without a message.
                Utils.toShowToast(R.string.cancle_wx_auth);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
