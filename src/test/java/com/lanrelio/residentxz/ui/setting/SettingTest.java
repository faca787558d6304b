/*
 * Tests for the settings and about screens against a stub backend. They cover the version check,
 * the update offer that home makes when the server reports a newer version, and logging out with
 * the server up or down. Logging out must clear the stored login and leave the mine tab showing
 * its logged-out header. setUp starts a server, and tearDown stops whichever one is current and
 * resets AppState.
 */
package com.lanrelio.residentxz.ui.setting;

import static com.lanrelio.residentxz.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.about.AboutActivity;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;
import com.lanrelio.residentxz.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    /**
     * Settings opens from the mine tab's img_message icon. Title and version are checked on every
     * entry, so every test also covers them.
     */
    private static SettingActivity settings(HomeActivity home) throws Exception {
        Backend.tab(home, MyFragment.class).findViewById(R.id.img_message).performClick();
        SettingActivity settings = Backend.open(home);
        assertEquals("设置", text(settings, R.id.tx_title));
        assertEquals("1.0.0", text(settings, R.id.version));
        return settings;
    }

    @Test
    public void settingsShowTheVersionAndCheckForUpdates() throws Exception {
        SettingActivity settings = settings(Backend.loggedInHome().get());
        settings.findViewById(R.id.lin_verison).performClick();
        // The default seed reports no newer version, so the check ends in the up-to-date toast.
        Backend.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeOffersANewerVersionOnResume() throws Exception {
        // The setUp server is replaced by one whose seeded version code is raised to 2. Home
        // reports this as a newer version when it starts.
        server.stop();
        server = Backend.start(seed -> seed.getAsJsonObject("version").addProperty("code", 2));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only an AlertDialog counts as the offer, so any other dialog shown at the same time is
        // skipped.
        Backend.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        AlertDialog offer = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("1. 优化评估申请流程\n2. 修复已知问题",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Accepting the offer starts ACTION_VIEW on the download URL the stub server supplies.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/download/app-release.apk", download.getDataString());
    }

    @Test
    public void logOutEndsTheLoginAndMineShowsTheLoggedOutHeader() throws Exception {
        ActivityController<HomeActivity> home = Backend.loggedInHome();
        SettingActivity settings = settings(home.get());
        // Home is paused while settings is in front, so the resume after logging out is what
        // brings the mine tab back.
        home.pause();
        settings.findViewById(R.id.exit_account_btn).performClick();
        Backend.waitUntil(settings::isFinishing);
        // After logout the stored userId is empty.
        assertEquals("", SharedUtils.getString(settings, "userId", ""));
        home.resume();
        View mine = Backend.tab(home.get(), MyFragment.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_not_login).getVisibility());
        // The logged-out block is shown and the login name hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.text_loginname).getVisibility());
    }

    @Test
    public void withTheServerDownTheCheckSaysSoAndLogOutStillEndsTheLogin() throws Exception {
        SettingActivity settings = settings(Backend.loggedInHome().get());
        // The server stops only after settings has opened, so only the version check and the
        // logout meet the outage.
        server.stop();
        settings.findViewById(R.id.lin_verison).performClick();
        Backend.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.exit_account_btn).performClick();
        Backend.waitUntil(settings::isFinishing);
        // Even without the server, logout clears the stored name.
        assertEquals("", SharedUtils.getString(settings, "name", ""));
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() throws Exception {
        // About is built directly, and its title, version text and back arrow need no login.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", text(about, R.id.tx_title));
        assertEquals("当前版本：1.0.0", text(about, R.id.app_text));
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
    }
}
