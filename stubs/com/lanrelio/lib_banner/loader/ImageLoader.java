/*
 * Stand-in for the banner module's image loader type (com.lanrelio.lib_banner), the maker's own
 * module, which no registry here serves: what the Banner asks to draw each page's image.
 */
package com.lanrelio.lib_banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image named by path (as given to Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
