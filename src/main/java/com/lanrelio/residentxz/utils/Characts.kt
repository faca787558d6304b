/*
 * Holds key names for the gallery selection limit and the selected media paths.
 */
package com.lanrelio.residentxz.utils

object Characts {
    //相册
    val GALLERY_MAXSIZE = "gallery_maxsize"//相册的最大选择数量
    val MEDIA_PATHS = "media_paths"//相册中选择的路径信息
    val MEDIA_PATHS_EDITCONTENT = "media_paths_editcontent"//相册中选择的路径信息
}
