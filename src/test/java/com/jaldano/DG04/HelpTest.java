/*
 * Tests the help list and its update check. Before each test the installed package gets a
 * signature, an account is registered and logged in, and the help screen is reached through the
 * main screen's title_back button. The update tests go through acceptUpdate, which answers the
 * new-version dialog and returns the path where the package is expected.
 */
package com.jaldano.DG04;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldano.DG04.View.Activity.AboutUsActivity;
import com.jaldano.DG04.View.Activity.HelpActivity;
import com.jaldano.DG04.View.Activity.IndexActivity;
import com.jaldano.DG04.View.Activity.UseHelpActivity;
import com.jaldano.DG04.View.Widget.CircularProgressBar;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpTest extends AppTestBase {
    /**
     * The installed package uses this one signature, and in the success test the downloaded
     * archive carries it as well.
     */
    private static final Signature[] KEY = {new Signature("0a1b2c3d")};
    private HelpActivity help;
    private ListView list;

    @Before public void openHelp() throws Exception {
        // the installed app and a genuine update are signed with the same key
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = KEY;
        register("13400000001", "pw");
        login("13400000001", "pw");
        click(open(IndexActivity.class, new Intent(app, IndexActivity.class)), R.id.title_back);
        help = (HelpActivity) openStarted(HelpActivity.class);
        list = help.findViewById(R.id.help_listview);
    }

    /**
     * Builds the row from the adapter and clicks it with an id equal to its position, as a tap on
     * that row would.
     */
    private void item(int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    /**
     * The rows come in a fixed order: 0 opens usage help, 1 opens the about screen and 2 runs the
     * update check; the titles are read from the screens that open.
     */
    @Test public void listOpensUsageHelpAndAbout() {
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("检查更新", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.list_name)).getText());
        item(0);
        UseHelpActivity use = (UseHelpActivity) openStarted(UseHelpActivity.class);
        assertEquals("使用说明", ((TextView) use.findViewById(R.id.title_text)).getText().toString());
        item(1);
        AboutUsActivity about = (AboutUsActivity) openStarted(AboutUsActivity.class);
        assertEquals("关于DIGO", ((TextView) about.findViewById(R.id.title_text)).getText().toString());
        click(about, R.id.title_back);
        // The back click finishes the screen through BaseActivity.onClick.
        assertTrue(about.isFinishing());
    }

    /** Checks the version, accepts the update dialog and returns where the package is saved. */
    private File acceptUpdate(Runnable beforeAccepting) {
        item(2);
        // The dialog appears only after the version reply arrives, so the wait keeps running the
        // main looper until it shows.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否下载更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The hook runs while the dialog is still showing and before any download starts, so it
        // can prepare the package manager or stop the server.
        beforeAccepting.run();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs only tasks that are already due, so callers must wait for the download
        // themselves.
        idle();
        return new File(Environment.getExternalStorageDirectory(), "Digo/DG04.apk");
    }

    @Test public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        File saved = acceptUpdate(() -> {
            // what the device's package parser reads from a genuine update
            PackageInfo update = new PackageInfo();
            // The archive info registered for the download path reports this package name and the
            // shared signature when the saved file is parsed.
            update.packageName = app.getPackageName();
            update.signatures = KEY;
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                    new File(Environment.getExternalStorageDirectory(), "Digo/DG04.apk").getPath(), update);
        });
        // Success means the progress panel is hidden and an activity has been started; peek leaves
        // the intent in place for the checks below.
        idleUntil(() -> help.findViewById(R.id.versionRoot).getVisibility() == View.GONE
                && shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/DG04.apk")), Files.readAllBytes(saved.toPath()));
        assertEquals("100%", ((TextView) help.findViewById(R.id.progressValue)).getText().toString());
        // The bar counts bytes, so when the download ends its progress equals the file length.
        assertEquals(saved.length(), ((CircularProgressBar) help.findViewById(R.id.cpb)).getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved.getAbsolutePath(), install.getData().getPath());
    }

    @Test public void updateThatFailsOrIsNotSignedLikeTheAppIsNotInstalled() {
        // the server's package is no APK signed with the app's key
        File saved = acceptUpdate(() -> {});
        // With no archive info registered for the path, the test expects the failure toast, a
        // hidden panel, no file left on disk and no installer started.
        idleUntilToast("更新失败");
        assertEquals(View.GONE, help.findViewById(R.id.versionRoot).getVisibility());
        assertFalse(saved.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // the network is gone when the download starts
        ShadowToast.reset();
        // Stopping the server just before accepting makes the download request itself fail.
        acceptUpdate(server::stop);
        idleUntilToast("更新失败");
        assertEquals(View.GONE, help.findViewById(R.id.versionRoot).getVisibility());
    }

    @Test public void sameVersionSaysItIsTheNewest() {
        // the installed package is already at the server's newest versionCode
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // A new help screen is opened after the versionCode change, and its check must report the
        // app as already up to date.
        help = open(HelpActivity.class, new Intent(app, HelpActivity.class));
        list = help.findViewById(R.id.help_listview);
        item(2);
        idleUntilToast("当前已是最新版本");
    }
}
