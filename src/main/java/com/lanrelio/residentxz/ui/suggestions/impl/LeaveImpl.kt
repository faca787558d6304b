/*
 * Declares the contract between a screen and its presenter: the presenter sends a user's text, and
 * the view receives the server response.
 */
package com.lanrelio.residentxz.ui.suggestions.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.http.ServerResponse

interface LeaveImpl {
  interface Presenter : BasePresenter<View> {
      fun commit(userId:String,content:String)
  }

  interface View : BaseView {
      fun dataInfo(data: ServerResponse?)
  }
}
