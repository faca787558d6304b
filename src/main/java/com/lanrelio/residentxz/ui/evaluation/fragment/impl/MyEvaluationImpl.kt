/*
 * Declares the contract between the evaluation list screen and its presenter: the presenter loads
 * a page of evaluation entries or submits a ReqCo, and reports back through listInfo for a page
 * and comInfo for a submission result.
 */
package com.lanrelio.residentxz.ui.evaluation.fragment.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.req.ReqCo
import com.lanrelio.residentxz.been.res.ResCo
import com.lanrelio.residentxz.been.res.ResList
import com.lanrelio.residentxz.been.res.ResOrderQuery

interface MyEvaluationImpl {

    interface View : BaseView {
        fun listInfo(data: ResOrderQuery<ResList>?)

        fun comInfo(data: ResCo)


    }

    interface Presenter : BasePresenter<MyEvaluationImpl.View> {
        fun getInfo(tag: String?, userId: String?, pageSize: Int, pageNo: Int)

        fun commit(r: ReqCo?)
    }
}
