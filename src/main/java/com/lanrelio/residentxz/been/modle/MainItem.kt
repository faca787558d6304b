/*
 * Data class holding an integer id, an integer icon and a name string.
 */
package com.lanrelio.residentxz.been.modle

data class MainItem(
        var id:Int,
        var icon:Int,
        var name:String
)
