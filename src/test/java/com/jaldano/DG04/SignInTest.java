package com.jaldano.DG04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.LoginActivity;
import com.jaldano.DG04.wxapi.WXEntryActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {
    private JSONObject profile() throws Exception {
        return post("/user/view", "access_token=" + Q004.accessToken).getJSONObject("data");
    }

    @Test public void weChatLoginFillsTheProfileOnFirstLoginAndOpensMainScreen() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginActivity login = startApp();
        click(login, R.id.wx_login_btn);
        WXEntryActivity entry = (WXEntryActivity) openStarted(WXEntryActivity.class);
        idleUntil(entry::isFinishing);
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> {
            try {
                return "微信用户".equals(profile().getString("nickname"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, profile().getInt("gender"));
        assertEquals("深圳", profile().getString("address"));
    }

    @Test public void weChatNotInstalledIsToldSo() {
        LoginActivity login = startApp();
        click(login, R.id.wx_login_btn);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }

    @Test public void qqLoginOpensMainScreen() throws Exception {
        LoginActivity login = startApp();
        click(login, R.id.qq_login_btn);
        idleUntil(login::isFinishing);
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", profile().getString("phone"));
        // the same QQ account logs in as the same user again
        int id = Q004.userID;
        LoginActivity again = startApp();
        click(again, R.id.qq_login_btn);
        idleUntil(again::isFinishing);
        assertEquals(id, Q004.userID);
        assertFalse(Q004.accessToken.isEmpty());
    }
}
