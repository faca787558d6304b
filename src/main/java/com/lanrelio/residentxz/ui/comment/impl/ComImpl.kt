/*
 * Contract for submitting a comment: the presenter sends a ReqCom, and the view is given the raw
 * server response on success.
 */
package com.lanrelio.residentxz.ui.comment.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.req.ReqCom
import com.lanrelio.residentxz.http.ServerResponse

interface ComImpl {
    interface View : BaseView {
        fun submitSuccess(data: ServerResponse?)
    }

    interface Presenter : BasePresenter<View> {
        fun submitComment(obj: ReqCom)
    }
}
