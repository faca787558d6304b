/*
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which no registry
 * here serves: where a photo taken in the picker would be kept (public or not) and the
 * FileProvider authority for it. The system picker this stand-in opens takes no photos.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
