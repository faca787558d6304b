/*
 * Stand-in for the banner module's page animations (com.lanrelio.lib_banner), the maker's own
 * module, which no registry here serves. Only what the app calls: Default, the plain slide.
 */
package com.lanrelio.lib_banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
