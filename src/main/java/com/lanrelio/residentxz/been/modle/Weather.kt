/*
 * Weather model in which every top-level field except data is a val initialised to null, so Kotlin
 * code cannot assign those fields after construction.
 */
package com.lanrelio.residentxz.been.modle

class Weather {
    /**
     * The only var here; null means no per-day entries were set.
     */
    var data: List<Data>? = null

    val update_time: String? = null

    val country: String? = null

    val countryEn: String? = null

    val city: String? = null

    val cityEn: String? = null

    val cityid: String? = null

    /**
     * One element of data; every property, even tem, tem1 and tem2, is a nullable String, so
     * numeric use needs parsing.
     */
    class Data {
        val air: String? = null

        val date: String? = null

        val week: String? = null

        val wea: String? = null

        val wea_img: String? = null

        val win_speed: String? = null

        val tem: String? = null

        val tem1: String? = null

        val tem2: String? = null

        val humidity: String? = null

        val air_tips: String? = null

        val day: String? = null

        val air_level: String? = null
    }
}
