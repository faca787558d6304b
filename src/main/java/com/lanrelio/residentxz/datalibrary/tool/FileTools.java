/*
 * Converts images between Base64 text, cache files and Bitmaps. base64ToFile writes decoded bytes
 * to a cache file named after the given name. getimage goes the other way for uploads. dealListNew
 * turns the R3007 text of each material into a Bitmap through stringtoBitmap.
 */
package com.lanrelio.residentxz.datalibrary.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.datalibrary.model.ResApplyFilesBean;
import com.lanrelio.residentxz.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base64 图片与文件、Bitmap 之间的转换（文件写在缓存目录）
 */
public class FileTools {

    /**
     * Base64 内容写成缓存文件，返回文件路径
     */
    public static String base64ToFile(String base64, String name) {
        // The file name is "img_" plus the hex hashCode of the name, so "a" (hashCode 97) gives
        // "img_61". The same name always overwrites the same file, and a null name is hashed as
        // the text "null".
        File file = new File(MainApplication.Companion.getInstance().getCacheDir(), "img_" + Integer.toHexString(String.valueOf(name).hashCode()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        // The path is returned even when decoding or writing failed. Since the stream is opened
        // before decoding, that file may then be empty.
        return file.getAbsolutePath();
    }

    public static Bitmap stringtoBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a supported image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 读取并压缩图片（最长边不超过 800 像素），返回 JPEG 的 Base64
     */
    public static String getimage(String path) {
        Bitmap bitmap = ImageUtil.decodeWithin(path, 800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text on one line, without the line breaks DEFAULT would add.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 申请材料（R30）转为图片列表，图片内容在 R3007（Base64）
     */
    public static List<Bitmap> dealListNew(Context context, List<ResApplyFilesBean.DataBean.FileListBean> files) {
        List<Bitmap> list = new ArrayList<>();
        // Null input gives an empty list. Otherwise there is one entry per file, in the same
        // order, and an entry is null when its data cannot be decoded.
        if (files != null) {
            for (ResApplyFilesBean.DataBean.FileListBean file : files) {
                list.add(stringtoBitmap(file.getR3007()));
            }
        }
        return list;
    }
}
