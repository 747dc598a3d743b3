package com.jaldano.DG04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.jaldano.DG04.Utils.Utils;
import com.jaldano.DG04.View.Activity.EditAddressActivity;
import com.jaldano.DG04.View.Activity.EditAgeActivity;
import com.jaldano.DG04.View.Activity.EditGenderActivity;
import com.jaldano.DG04.View.Activity.EditNicknameActivity;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.LoginActivity;
import com.jaldano.DG04.View.Activity.UserInfoActivity;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {
    private UserInfoActivity info;

    @Before public void openProfile() throws Exception {
        register("13700000001", "pw");
        login("13700000001", "pw");
        IndexActivity index = open(IndexActivity.class, new Intent(app, IndexActivity.class));
        click(index, R.id.title_right);
        info = (UserInfoActivity) openStarted(UserInfoActivity.class);
        idleUntil(() -> "13700000001".equals(text(R.id.phone)));
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test public void profileShowsTheUserAndLogoutClearsTheLogin() {
        assertEquals("13700000001", text(R.id.nickname)); // no nickname yet: the phone
        assertEquals("0", text(R.id.age));
        assertEquals("女", text(R.id.gender));
        assertEquals("未设置", text(R.id.address));

        IndexActivity.mMediaPlayer.start();
        click(info, R.id.logout);
        assertEquals("", Q004.accessToken);
        assertEquals("", Utils.toGetString("username"));
        assertEquals("", Utils.toGetString("password"));
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());
        assertTrue(info.isFinishing());
        LoginActivity login = (LoginActivity) openStarted(LoginActivity.class);
        assertFalse(login.isFinishing()); // no automatic login any more

        // the profile could not be loaded (the token is no longer valid): logout still works
        Q004.accessToken = "expired";
        info = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        idleUntilToast("登录已失效，请重新登录");
        click(info, R.id.logout);
        assertTrue(info.isFinishing());
        assertEquals("", Q004.accessToken);
    }

    /** Opens an edit screen from the profile row, fills and saves it, and hands its result back to the profile. */
    private Activity edit(int row, Class<? extends Activity> screen, Consumer<Activity> fill) {
        click(info, row);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity editor = open(screen, request.intent);
        fill.accept(editor);
        click(editor, R.id.title_right);
        idleUntil(editor::isFinishing);
        shadowOf(info).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    @Test public void editsAreSavedAndShownOnTheProfile() throws Exception {
        edit(R.id.edit_nickname, EditNicknameActivity.class, e -> type(e, R.id.new_nickname, "小明"));
        assertEquals("小明", text(R.id.nickname));
        edit(R.id.edit_age, EditAgeActivity.class, e -> type(e, R.id.new_age, "30"));
        assertEquals("30", text(R.id.age));
        edit(R.id.edit_gender, EditGenderActivity.class, e -> click(e, R.id.nan_rb));
        assertEquals("男", text(R.id.gender));
        edit(R.id.edit_address, EditAddressActivity.class, e -> type(e, R.id.new_address, "深圳南山"));
        assertEquals("深圳南山", text(R.id.address));

        JSONObject user = post("/user/view", "access_token=" + Q004.accessToken).getJSONObject("data");
        assertEquals("小明", user.getString("nickname"));
        assertEquals(30, user.getInt("age"));
        assertEquals(1, user.getInt("gender"));
        assertEquals("深圳南山", user.getString("address"));
    }

    @Test public void emptyOrEmojiNicknameIsRefused() throws Exception {
        click(info, R.id.edit_nickname);
        EditNicknameActivity editor = (EditNicknameActivity) openStarted(EditNicknameActivity.class);
        type(editor, R.id.new_nickname, "  ");
        click(editor, R.id.title_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.new_nickname, "小明\uD83D\uDE00");
        click(editor, R.id.title_right);
        assertEquals("请不要输入表情等特殊字符", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("", post("/user/view", "access_token=" + Q004.accessToken).getJSONObject("data").getString("nickname"));
    }

    @Test public void anExpiredLoginShowsItsMessage() {
        Q004.accessToken = "expired";
        open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        idleUntilToast("登录已失效，请重新登录");
    }
}
