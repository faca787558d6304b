package com.lanrelio.residentxz.view;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图界面的图片加载引擎（Glide）。现在选图用的是系统的界面，它自己显示缩略图，不向引擎要图
 */
public class MyGlideEngine implements ImageEngine {
}
