/*
 * Stand-in for IDCardCamera's CameraActivity (com.wildma.idcardcamera.camera), which no registry
 * here serves. Only what the app calls: toCameraActivity(activity, side) opens this activity for
 * REQUEST_CODE; it has the system camera take the picture into a file in the app's cache and
 * returns RESULT_CODE with that file's path, which getImagePath(data) reads. Cancelled: nothing.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Unlike the library's activity, which shows its own camera preview with a card outline and crops
 * the picture to it, this stub hands the shot to the system camera. It then returns the whole
 * uncropped photo.
 */
public class CameraActivity extends Activity {

    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int REQUEST_CODE = 0x11;
    public static final int RESULT_CODE = 0x12;

    private static final String TAKE_TYPE = "take_type";
    private static final String IMAGE_PATH = "image_path";
    private static final String SAVED_PATH = "saved_path";
    private static final int CAPTURE = 1;

    private File image;

    public static void toCameraActivity(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        return data == null ? "" : data.getStringExtra(IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            image = new File(savedInstanceState.getString(SAVED_PATH));
            return;
        }
        String side = getIntent().getIntExtra(TAKE_TYPE, TYPE_IDCARD_FRONT) == TYPE_IDCARD_BACK ? "back" : "front";
        image = new File(getCacheDir(), "idcard_" + side + "_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_PATH, image.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE && resultCode == RESULT_OK && image.length() > 0) {
            setResult(RESULT_CODE, new Intent().putExtra(IMAGE_PATH, image.getAbsolutePath()));
        }
        finish();
    }
}
