/*
 * Tests the app start under Robolectric. The launcher SplashActivity asks for storage permission
 * and, once it is granted, opens HomeActivity with four tabs; denial keeps the splash open with a
 * toast. The privacy notice on HomeActivity is tested both ways: agreeing stores isagree so the
 * notice is not shown again, and declining exits the process. A backend server runs around each
 * test.
 */
package com.lanrelio.residentxz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

    /** Starts the launcher activity and answers its storage permission request. */
    private SplashActivity launch(boolean grant) {
        // setup() takes the activity through create, start and resume, where it asks for the
        // permission.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drops any activity already started, so later peeks see only what follows the permission
        // answer.
        shadowOf(splash).getNextStartedActivity();
        if (grant) {
            // Also granted at the application, so a later permission check agrees with the result
            // passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Robolectric does not answer the request itself, so the result is delivered by hand.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return splash;
    }

    @Test
    public void launcherAsksForStorageThenOpensHomeWithFourTabs() throws Exception {
        // The manifest's launch intent must point at SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = launch(true);
        // The move to Home happens later, so the test waits for it.
        Backend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.navigation_bottom_bar_home)).getChildCount());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager_home)).getAdapter().getCount());
    }

    @Test
    public void deniedStorageStaysOnSplashWithMessage() throws Exception {
        SplashActivity splash = launch(false);
        // The toast comes later, so the test waits for it before checking that nothing was
        // started.
        Backend.waitUntil(() -> "请开启sd卡写权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void privacyNoticeShowsUntilAgreed() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog notice = privacyNotice();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tv_agree).performClick();
        assertFalse(notice.isShowing());
        assertEquals("1", XmlPerference.getInstance(RuntimeEnvironment.getApplication()).getKeyStringValue("isagree", ""));

        // Forgets the dialogs shown so far, so the lookup below sees only those of the second
        // Home.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The stored isagree value keeps the notice from showing again.
        assertNull(privacyNotice());
    }

    /**
     * Returns the first shown dialog that holds the agree view, or null if there is none.
     */
    private static Dialog privacyNotice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_agree) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void decliningThePrivacyNoticeEndsTheApp() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the test survives and
        // can check that it was 0; checkPermission is left empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            privacyNotice().findViewById(R.id.tv_cancle).performClick();
            // Reached only if the click returned without exiting.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without this manager.
            System.setSecurityManager(before);
        }
    }
}
