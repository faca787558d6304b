/*
 * Call this before anything reads the external tessdata folder. If the assets contain no tessdata
 * folder, it returns before creating any directory.
 */
package com.lanrelio.residentxz.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 把 assets/tessdata 下的识别数据复制到外部存储的 tessdata 目录（已存在则跳过）
 */
class AssestUtils(private val context: Context) {

    fun init() {
        val dir = File(Environment.getExternalStorageDirectory(), "tessdata")
        val names = context.assets.list("tessdata") ?: return
        dir.mkdirs()
        for (name in names) {
            val target = File(dir, name)
            // Files already present are kept, so a changed asset with the same name is not copied
            // again.
            if (target.exists()) continue
            context.assets.open("tessdata/$name").use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
        }
    }
}
