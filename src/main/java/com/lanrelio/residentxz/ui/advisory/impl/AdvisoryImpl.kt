/*
 * Declares a view/presenter contract in which the presenter fetches weather, a paged list and
 * titles, and the view receives each result through its matching callback: weatherInfo, listInfo
 * or titleInfo.
 */
package com.lanrelio.residentxz.ui.advisory.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResOrderQuery

class AdvisoryImpl {
    interface View : BaseView {
        fun weatherInfo(data: Weather?)
        fun listInfo(data: ResOrderQuery<ResAdv>?)
        fun titleInfo(data: ResOrderQuery<ResAdvisory>?)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * 获取天气
         */
        fun getWeather()

        /**
         * Has the same signature as AdvImpl.Presenter.getList; its page is meant to reach the view
         * through listInfo.
         */
        fun getList(classify: String, policyCateagoryId: String, pageNo: Int, pageSize: Int)

        /**
         * 获取政策title
         */
        fun getTitle(classify: String)
    }
}
