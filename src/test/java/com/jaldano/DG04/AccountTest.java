/*
 * Drives the login and sign-up screens under Robolectric against the local AppServer. Each test
 * checks which screen opens next, which toast appears and what the app saves. Server accounts are
 * created and checked with direct posts from AppTestBase, alongside the app's own requests.
 */
package com.jaldano.DG04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.jaldano.DG04.Utils.Utils;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.LoginActivity;
import com.jaldano.DG04.View.Activity.RegistActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    /**
     * With no saved credentials, the login screen stays open and starts nothing, and the context
     * kept by Q004 is the application itself.
     */
    @Test public void appStartsOnTheLoginScreen() {
        LoginActivity login = startApp();
        assertTrue(app instanceof Q004);
        assertEquals(app, Q004.mAppContext);
        assertTrue(login.findViewById(R.id.username_et).isShown());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * A phone login must leave a token that /user/view accepts, a user id of 1, and the typed
     * phone and password saved in the DG04 preferences.
     */
    @Test public void phoneLoginKeepsTokenAndCredentialsAndOpensMainScreen() throws Exception {
        register("13800000001", "secret");
        Intent next = login("13800000001", "secret");
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Utils.toGetString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, post("/user/view", "access_token=" + Q004.accessToken).getInt("ret"));
        assertEquals(1, Q004.userID);
        assertEquals("13800000001", Utils.toGetString("username"));
        assertEquals("secret", Utils.toGetString("password"));
    }

    /**
     * Credentials saved before launch make the login screen sign in on its own, finish and start
     * the main screen.
     */
    @Test public void savedCredentialsLogInAtStart() throws Exception {
        register("13800000002", "pw2");
        Utils.toPutString("username", "13800000002");
        Utils.toPutString("password", "pw2");
        LoginActivity login = startApp();
        idleUntil(login::isFinishing);
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The same screen meets three failures in a row: a wrong password, an unregistered phone and a
     * stopped server, each of which must show its own toast. Afterwards no token is kept and
     * nothing is saved under username.
     */
    @Test public void serverErrorsShowTheirMessage() throws Exception {
        register("13800000003", "right");
        LoginActivity login = startApp();
        type(login, R.id.username_et, "13800000003");
        type(login, R.id.password_et, "wrong");
        click(login, R.id.login_btn);
        idleUntilToast("密码错误");
        type(login, R.id.username_et, "13900000000");
        click(login, R.id.login_btn);
        idleUntilToast("手机号未注册");
        server.stop(); // no answer at all
        click(login, R.id.login_btn);
        idleUntilToast("网络请求失败");
        assertFalse(login.isFinishing());
        assertNull(Q004.accessToken);
        assertEquals("", Utils.toGetString("username"));
    }

    /**
     * The checks run in order: an empty phone, then an empty password (here only the confirmation
     * is blank), then passwords that differ. Only when all of them pass is the request sent and
     * the screen closed.
     */
    @Test public void registerChecksItsFieldsThenSignsUp() throws Exception {
        click(startApp(), R.id.regist_btn);
        RegistActivity regist = (RegistActivity) openStarted(RegistActivity.class);
        click(regist, R.id.regist_signup_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_username_et, "13800000004");
        type(regist, R.id.regist_password_et, "abc");
        click(regist, R.id.regist_signup_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_password_again_et, "abd");
        click(regist, R.id.regist_signup_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_password_again_et, "abc");
        click(regist, R.id.regist_signup_btn);
        idleUntil(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A direct login post shows that the new account exists on the server.
        assertEquals(0, post("/user/login", "login_type=2&phone=13800000004&password=abc").getInt("ret"));

        // Signing up the same phone again must show the already-registered toast and leave the
        // screen open.
        RegistActivity again = open(RegistActivity.class, new Intent(app, RegistActivity.class));
        type(again, R.id.regist_username_et, "13800000004");
        type(again, R.id.regist_password_et, "x");
        type(again, R.id.regist_password_again_et, "x");
        click(again, R.id.regist_signup_btn);
        idleUntilToast("手机号已注册");
        assertFalse(again.isFinishing());
    }
}
