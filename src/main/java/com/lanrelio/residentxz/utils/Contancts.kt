/*
 * Holds mutable screen dimensions, which stay zero until assigned, and a permission request code.
 */
package com.lanrelio.residentxz.utils

object Contancts {
    var ScreenWidth: Int = 0
    var ScreenHeight: Int = 0
    val REQUEST_CODE_PERMISSION = 200
}
