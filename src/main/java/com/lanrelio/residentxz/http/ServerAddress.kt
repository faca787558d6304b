/*
 * Keeps the server's base URLs and endpoint paths as compile-time constants in the companion
 * object of ServerAddress. Api can name them inside its @POST annotations, which accept only
 * constant values. Each path is relative, has no leading slash and is resolved against a base URL
 * that ends in a slash. The paths sit under either a cms/ or an authed/ segment.
 */
package com.lanrelio.residentxz.http

interface ServerAddress<T> {
    /**
     * Members are read as ServerAddress.login and so on; the interface's type parameter plays no
     * part in reaching them.
     */
    companion object {
        /**
         * Both URLs hold the same text, so choosing either one sends requests to the same service
         * root.
         */
        const val debug_url = "https://api.example/service/"
        const val base_url = "https://api.example/service/"
        /**
         * Retrofit appends a relative path to the base URL's path, giving
         * service/ltcins-intact-client-api/cms/sms.htm under the host; a leading slash would
         * resolve from the host root and drop the service/ segment.
         */
        const val cms = "ltcins-intact-client-api/cms/sms.htm"
        const val login = "ltcins-intact-client-api/cms/login.htm"
        const val loginOut = "ltcins-intact-client-api/authed/loginOut.htm"
        const val register = "ltcins-intact-client-api/cms/register.htm"
        const val resetPwd = "ltcins-intact-client-api/cms/resetPsw.htm"
        const val register_validation = "ltcins-intact-client-api/cms/register_validation.htm"
        const val upload = "ltcins-intact-client-api/cms/upload_pic.htm"
        const val upload_avatar = "ltcins-intact-client-api/authed/upload_avatar.htm"
        const val nursing_Org_Recommend = "ltcins-intact-client-api/cms/nursing_Org_Recommend.htm"
        const val nursing_Org = "ltcins-intact-client-api/authed/nursing_Org.htm"
        const val querybind = "ltcins-intact-client-api/authed/client_querybind.htm"
        const val bind = "ltcins-intact-client-api/authed/client_binds.htm"
        const val unbind = "ltcins-intact-client-api/authed/client_unbind.htm"
        const val userInfo = "ltcins-intact-client-api/authed/userInfo.htm"
        const val save_record = "ltcins-intact-client-api/authed/client_user_record.htm"
        const val service_submit = "ltcins-intact-client-api/authed/evaluation/submit.htm"
        const val service_content_list = "ltcins-intact-client-api/authed/serviceContent/list.htm"
        const val service_content_detail = "ltcins-intact-client-api/authed/serviceContent/detail.htm"
        const val service_evaluation_list = "ltcins-intact-client-api/authed/evaluation/list.htm"
        const val policy_categorys = "ltcins-intact-client-api/cms/announcement_class.htm"
        const val policy_contents_on_category = "ltcins-intact-client-api/cms/announcement.htm"
        const val getList = "ltcins-intact-client-api/authed/order_query.htm"
        const val getDetail = "ltcins-intact-client-api/authed/order_detail.htm"
        const val loadWantOrg = "ltcins-intact-client-api/authed/client/loadWantOrg.htm"
        const val evaluate = "ltcins-intact-client-api/authed/order/evaluate.htm"
        const val loadIns = "ltcins-intact-client-api/authed/client/loadIns.htm"
        const val submitOrder = "ltcins-intact-client-api/authed/client/submitOrderIos.htm"
        const val announcement_details = "ltcins-intact-client-api/cms/announcement_details.htm"
        const val InsuredInfo = "ltcins-intact-client-api/authed/InsuredInfo.htm"
        const val weather = "ltcins-intact-client-api/cms/weather.htm"
    }
}
