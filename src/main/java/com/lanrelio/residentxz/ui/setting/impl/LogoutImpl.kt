/*
 * Declares the logout contract: a view callback that receives the server response, and a presenter
 * that starts logout for an account.
 */
package com.lanrelio.residentxz.ui.setting.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.http.ServerResponse

class LogoutImpl {
    interface View: BaseView {
        fun logoutInfo(data: ServerResponse?)
    }

    interface Presenter: BasePresenter<View> {
        fun logout(account: String)
    }
}
