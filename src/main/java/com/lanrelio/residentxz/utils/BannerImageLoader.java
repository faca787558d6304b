/*
 * The banner calls displayImage with each item's path object, and Glide loads it asynchronously
 * into that page's ImageView.
 */
package com.lanrelio.residentxz.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrelio.lib_banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：用 Glide 把地址对应的图片显示到每页的 ImageView
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
