/*
 * Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry here serves.
 * Only what the app calls: from(activity).choose(types, ...) and the SelectionCreator chain, whose
 * forResult(code) opens the system's picker for those image types, and the camera as well when
 * capture is on; obtainPathResult(data) turns the picker's result into file paths (content is
 * copied into files in the app's cache), or gives the photo's file when the camera took one.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Kept from the last from(...) so that obtainPathResult, which gets only the result, can read the content. */
    static Context appContext;
    /** The last forResult's limit: the system picker lets the user choose more, the rest are dropped. */
    static int maxSelectable = 1;
    /** The file the last forResult's camera writes its photo into; null when capture was off. */
    static File capturedFile;

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The chosen pictures as file paths, at most maxSelectable of them; empty when nothing was chosen. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        if (uris.isEmpty() && capturedFile != null && capturedFile.length() > 0) {
            // the camera's result carries no data: the photo is in the file it was handed
            paths.add(capturedFile.getAbsolutePath());
        }
        for (Uri uri : uris) {
            if (paths.size() == maxSelectable) {
                break;
            }
            String path = toPath(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(appContext.getCacheDir(), "matisse_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
