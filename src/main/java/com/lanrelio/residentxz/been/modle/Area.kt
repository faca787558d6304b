/*
 * Plain mutable holder for an id plus province, city and area strings, all nullable.
 */
package com.lanrelio.residentxz.been.modle

class Area() {
    var id:String? = null
    var province:String? = null
    var city:String? = null
    var area:String? = null
}
