package com.lanrelio.residentxz.view;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图界面的图片加载引擎（Glide）
 */
public class MyGlideEngine implements ImageEngine {
}
