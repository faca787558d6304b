/*
 * Declares the view/presenter contract for the article list: the presenter fetches a page for a
 * classify and a category id, and the view receives it through listInfo.
 */
package com.lanrelio.residentxz.ui.advisory.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResOrderQuery

class AdvImpl {
    interface View : BaseView {
        fun listInfo(data: ResOrderQuery<ResAdv>?)
    }

    interface Presenter : BasePresenter<View> {
        fun getList(classify: String, policyCateagoryId: String, pageNo: Int, pageSize: Int)
    }
}
