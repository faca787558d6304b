/*
 * Shrinks photos before upload. decodeWithin decodes a file at a power-of-two sample size, so that
 * its longer side is at most the given number of pixels. imgCompression decodes at 1280 and writes
 * the result as a JPEG at quality 80 into the app cache. If decoding or writing fails, it returns
 * the input path instead.
 */
package com.lanrelio.residentxz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrelio.residentxz.MainApplication;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * 压缩图片到缓存目录，返回压缩后的路径；失败时返回原路径
     */
    public static String imgCompression(String path) {
        Bitmap bitmap = decodeWithin(path, 1280);
        if (bitmap == null) {
            return path;
        }
        // The output reuses the source file's name, so a second photo with the same name
        // overwrites the earlier cache file.
        File out = new File(MainApplication.Companion.getInstance().getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * 解码图片，按 2 的倍数缩小到最长边不超过 maxSide 像素；读不出时为 null
     */
    public static Bitmap decodeWithin(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 image with maxSide 1280 tries sample 1 (4000), then 2 (2000), then
        // 4 (1000x750), so the sample is 4. If the file can't be read, a positive maxSide stops
        // the loop at 1 and the decode below returns null.
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
