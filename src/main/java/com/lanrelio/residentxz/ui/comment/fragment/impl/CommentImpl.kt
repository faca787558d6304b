/*
 * Contract for a comment list: the presenter fetches one page of comments filtered by service
 * status, and the view receives the paged result.
 */
package com.lanrelio.residentxz.ui.comment.fragment.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResComment
import com.lanrelio.residentxz.been.res.ResOrderQuery

interface CommentImpl {
    interface View : BaseView {
        fun checkInfo(data: ResOrderQuery<ResComment>?)
    }

    interface Presenter : BasePresenter<View> {
        fun service(userId: String, pageSize: Int, pageNo: Int, serviceStatus: String)
    }
}
