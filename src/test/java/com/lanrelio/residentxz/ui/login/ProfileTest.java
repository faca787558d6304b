/*
 * Robolectric tests for the personal-information screen, run against a stub backend that setUp
 * starts. They check that the screen shows the logged-in account and that a new avatar, picked
 * from files or taken with the camera, appears in the screen's image view. The first test also
 * checks that the avatar reaches the home screen's "mine" tab after returning there. tearDown
 * stops the server and resets AppState after each test, so logins and settings don't carry over
 * between tests.
 */
package com.lanrelio.residentxz.ui.login;

import static com.lanrelio.residentxz.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards; the picked PNG file is created
     * in it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before AppState is reset, and the next test's setUp starts a new
        // one.
        server.stop();
        AppState.reset();
    }

    /** The size of the picture an image view shows, e.g. "12x9". */
    private static String size(ImageView view) {
        // Any drawable that is not a BitmapDrawable, including none at all (instanceof is false
        // for null), gives "". A waitUntil comparison then just stays false instead of throwing.
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return "";
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // A bitmap 12 pixels wide and 9 high gives "12x9", the string the first test waits for.
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void theProfileShowsTheAccountAndANewAvatarShowsHereAndUnderMine() throws Exception {
        ActivityController<HomeActivity> home = Backend.loggedInHome();
        Backend.tab(home.get(), MyFragment.class).findViewById(R.id.lin_my_info).performClick();
        UserInfoActivity info = Backend.open(home.get());
        // Home is paused while the info screen is in front and resumed after the back tap, as it
        // would be on a device.
        home.pause();
        assertEquals("个人信息", text(info, R.id.tx_title));
        assertEquals("张伟", text(info, R.id.tv_name));
        assertEquals("500103198003120112", text(info, R.id.tv_id_num));
        assertEquals("13800000000", text(info, R.id.mobile));
        assertEquals("男", text(info, R.id.sex_value));

        info.findViewById(R.id.u_pic).performClick();
        // Camera permission has not been granted yet, so the first tap must request CAMERA before
        // anything else.
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // This drains any activity the first tap started, so the picker read at the second tap is
        // the one from that tap.
        shadowOf(info).getNextStartedActivity();
        // A denial is fed back through the permission callback, and the screen is expected to
        // answer with a toast asking for camera access.
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Backend.waitUntil(() -> "请开启相机权限".equals(ShadowToast.getTextOfLatestToast()));

        // The grant is made at application level, so the second tap goes straight to a chooser
        // whose wrapped intent is ACTION_GET_CONTENT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.u_pic).performClick();
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File png = temp.newFile("me.png");
        // A blank 12x9 PNG gives the avatar a size that can be recognised later.
        ImageIO.write(new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB), "png", png);
        // The result carries the file's Uri as its data, as a file picker would return it.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView avatar = info.findViewById(R.id.user_pic);
        Backend.waitUntil(() -> "12x9".equals(size(avatar)));

        // After going back and resuming home, the mine tab's image must have the same 12x9 size as
        // the picked file.
        info.findViewById(R.id.img_back).performClick();
        home.resume();
        assertEquals("12x9", size(Backend.tab(home.get(), MyFragment.class).findViewById(R.id.image_mine)));
    }

    @Test
    public void aPhotoTakenWithTheCameraBecomesTheAvatar() throws Exception {
        // Permission is granted before the screen is built, so the first tap opens the chooser
        // without asking.
        Backend.logIn("13800000000", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.u_pic).performClick();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        // The camera intent is the first of the chooser's initial intents, and its EXTRA_OUTPUT
        // Uri is where the photo is expected.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG is written to the Uri the app handed to the camera, just as a camera app would.
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(20, 15, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // With null result data, the only way the avatar can become 20x15 is by reading the image
        // from the output Uri written above.
        shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, null);
        ImageView avatar = info.findViewById(R.id.user_pic);
        Backend.waitUntil(() -> "20x15".equals(size(avatar)));
    }
}
