/*
 * Presenter-view contract: addInsured sends a user ID, name, ID card, relation and gender, and the
 * view's addInsuredInfo receives a nullable ServerResponse.
 */
package com.lanrelio.residentxz.ui.applyevaluate.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.http.ServerResponse

interface AddInsuredImpl {


    interface Presenter : BasePresenter<View> {

        fun addInsured(userId: String, name: String, idcard: String,relation:String,gender:String)

    }


    interface View : BaseView {
        fun addInsuredInfo(data: ServerResponse?)
    }


}
