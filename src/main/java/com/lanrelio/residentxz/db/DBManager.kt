/*
 * Goes through the top-level asset names and copies each .db file into the app database directory.
 * mkdirs is needed because getDatabasePath only builds the path. use closes both streams even if
 * copying fails.
 */
package com.lanrelio.residentxz.db

import com.lanrelio.residentxz.MainApplication

/**
 * 把 assets 中随应用发布的数据库（*.db）复制到数据库目录，已存在则跳过
 */
object DBManager {

    @JvmStatic
    fun copyDataBase() {
        val app = MainApplication.instance
        for (name in app.assets.list("")!!.filter { it.endsWith(".db") }) {
            val target = app.getDatabasePath(name)
            if (target.exists()) continue
            target.parentFile?.mkdirs()
            app.assets.open(name).use { input -> target.outputStream().use { input.copyTo(it) } }
        }
    }
}
