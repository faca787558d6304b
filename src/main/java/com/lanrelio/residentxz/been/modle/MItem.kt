/*
 * Data class pairing an integer id and icon with title and con strings.
 */
package com.lanrelio.residentxz.been.modle

data class MItem(var id:Int,var icon:Int,var title:String,var con:String)
