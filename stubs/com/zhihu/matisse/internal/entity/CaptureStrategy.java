/*
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which no registry
 * here serves: whether a photo taken with the picker's camera is meant to be public, and the
 * FileProvider authority that hands the camera the file for it (this stand-in keeps it in the
 * app's cache either way).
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
