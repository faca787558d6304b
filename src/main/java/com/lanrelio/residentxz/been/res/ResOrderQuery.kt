/*
 * Holds one page of query results: dataList carries items of the caller's type T, next to fixed
 * ResInt and ResNur lists.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse
import java.util.LinkedList

class ResOrderQuery<T> : ServerResponse() {
    var dataList: LinkedList<T>? = null
    /**
     * The counters default to 0, so an unfilled response reads as an empty page.
     */
    var dataSize: Int = 0
    var intactStaffList: LinkedList<ResInt>? = null
    var nursingOrgList: LinkedList<ResNur>? = null
    var pageNo: Int = 0
    var totalCount: Int = 0
    var totalPage: Int = 0

}
