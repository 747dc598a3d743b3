package com.jaldano.DG04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldano.DG04.View.Activity.HelpActivity;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.LocationAddressActivity;
import com.jaldano.DG04.View.Activity.UserInfoActivity;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubserver.AppServer;

public class MainScreenTest extends AppTestBase {
    private BluetoothAdapter adapter;

    @Before public void freshStart() throws Exception {
        // A fresh process: the main screen's static state as at the app's start.
        Field first = IndexActivity.class.getDeclaredField("isFirstLogin");
        first.setAccessible(true);
        first.setInt(null, 1);
        IndexActivity.mMediaPlayer = MediaPlayer.create(app, R.raw.jb);
        adapter = BluetoothAdapter.getDefaultAdapter();
        register("13600000001", "pw");
    }

    private IndexActivity openMain() {
        Intent next = login("13600000001", "pw");
        return open(IndexActivity.class, next);
    }

    private BluetoothDevice tag(String name) {
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        return device;
    }

    private void broadcast(String action, BluetoothDevice device) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    private static String text(IndexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(IndexActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Feeds GPS fixes until the server's newest record has the given status; returns that record. */
    private JSONObject feedGpsUntil(int status) {
        JSONObject[] newest = {null};
        feedGpsUntil(22.54, 113.93, () -> {
            try {
                JSONArray list = post("/gps/list", "access_token=" + Q004.accessToken).getJSONArray("data");
                newest[0] = list.length() > 0 ? list.getJSONObject(0) : null;
                return newest[0] != null && newest[0].getInt("status") == status;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return newest[0];
    }

    @Test public void mainScreenShowsTitleBannerAndOpensHelpProfileAndMap() {
        IndexActivity main = openMain();
        assertEquals("帮助", text(main, R.id.title_back));
        assertEquals("个人信息", text(main, R.id.title_right));
        ViewPager pager = main.findViewById(R.id.index_viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        assertTrue(page instanceof SimpleDraweeView);
        View dot1 = main.findViewById(R.id.dot_1), dot2 = main.findViewById(R.id.dot_2);
        assertEquals(R.drawable.dot_focused, shadowOf(dot1.getBackground()).getCreatedFromResId());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the banner scrolls on
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_normal, shadowOf(dot1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_focused, shadowOf(dot2.getBackground()).getCreatedFromResId());
        for (int i = 2; i <= 10; i++) pager.setCurrentItem(i, false);
        assertEquals(3, pager.getChildCount()); // pages scrolled away are removed

        pager.setCurrentItem(0, false);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/digo/tag", web.getDataString());

        click(main, R.id.title_back);
        openStarted(HelpActivity.class);
        click(main, R.id.title_right);
        openStarted(UserInfoActivity.class);
        click(main, R.id.viewMap);
        openStarted(LocationAddressActivity.class);
    }

    @Test public void tagDropOffSoundsTheAlarmAndRecordsThePlace() throws Exception {
        IndexActivity main = openMain();
        // first state after start: not connected, and no alarm for it
        assertEquals("设备未连接", text(main, R.id.index_device_status));
        assertEquals(Color.RED, ((TextView) main.findViewById(R.id.index_device_status)).getCurrentTextColor());
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());
        feedGpsUntil(0);

        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, tag("HMD-01"));
        assertEquals("设备已连接", text(main, R.id.index_device_status));
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.index_device_status)).getCurrentTextColor());
        assertEquals(R.mipmap.inlink, icon(main, R.id.online));
        assertEquals(R.mipmap.found_bao, icon(main, R.id.found_bao));
        assertEquals(22.54, Double.parseDouble(feedGpsUntil(1).getString("latitude")), 0.01);

        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, tag("DIGO tag"));
        assertEquals("设备未连接", text(main, R.id.index_device_status));
        assertEquals(R.mipmap.unlink, icon(main, R.id.online));
        assertEquals(R.mipmap.closebj, icon(main, R.id.found_bao));
        assertEquals("关闭报警", text(main, R.id.found_bao_text));
        assertTrue(IndexActivity.mMediaPlayer.isPlaying());
        assertTrue(IndexActivity.mMediaPlayer.isLooping());
        feedGpsUntil(0);

        click(main, R.id.found_bao); // after a drop-off the find button silences the alarm
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());
    }

    @Test public void emptyAdListLeavesTheBannerEmpty() throws Exception {
        Intent next = login("13600000001", "pw");
        server.stop();
        Path data = Files.createTempDirectory("data");
        Files.write(data.resolve("data.properties"), new byte[0]); // no ads
        server = new AppServer(0, data);
        Q004.SERVER_URL = server.url();
        IndexActivity main = open(IndexActivity.class, next);
        ViewPager pager = main.findViewById(R.id.index_viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(0, pager.getChildCount());
    }

    @Test public void otherDevicesDoNotChangeTheState() {
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class, login("13600000001", "pw")).setup();
        IndexActivity main = screen.get();
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, tag("Headphones"));
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, tag(null)); // no name known yet
        assertEquals("设备未连接", text(main, R.id.index_device_status));
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, tag("HMD-01"));
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, tag("Headphones"));
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, tag(null));
        assertEquals("设备已连接", text(main, R.id.index_device_status));
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());

        screen.destroy(); // a closed main screen no longer listens
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)).isEmpty());
    }

    @Test public void findButtonTogglesTheAlarmWhileConnected() {
        // the tag is already connected through a Bluetooth profile when the app starts
        BluetoothDevice device = tag("DIGO-7");
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, new BluetoothProfile() {
            @Override public List<BluetoothDevice> getConnectedDevices() { return Collections.singletonList(device); }
            @Override public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) { return getConnectedDevices(); }
            @Override public int getConnectionState(BluetoothDevice d) { return STATE_CONNECTED; }
            // hidden in the SDK jar, abstract there
            public BluetoothAdapter getAdapter() { return adapter; }
            public void onServiceConnected(android.os.IBinder service) {}
            public void onServiceDisconnected() {}
        });
        IndexActivity main = openMain();
        idleUntil(() -> "设备已连接".equals(text(main, R.id.index_device_status)));

        click(main, R.id.found_bao);
        idle();
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());
        click(main, R.id.found_bao);
        idle();
        assertTrue(IndexActivity.mMediaPlayer.isPlaying());
        assertEquals(R.mipmap.founding_bao, icon(main, R.id.found_bao));
        click(main, R.id.found_bao);
        idle();
        assertFalse(IndexActivity.mMediaPlayer.isPlaying());
        assertEquals(R.mipmap.found_bao, icon(main, R.id.found_bao));
    }
}
