/*
 * Builds the JSON request bodies for the server calls, with one static method per call. Each
 * method puts its arguments into a fresh HashMap under fixed coded keys (R-, A- or G-prefixed),
 * serializes the map with a new Gson instance and returns the string. No state is kept between
 * calls, so the methods can be called in any order. Because a HashMap is used, key order in the
 * output JSON is not fixed. With default settings, Gson drops any map entry whose value is null,
 * so a null argument leaves its key out rather than sending null.
 */
package com.lanrelio.residentxz.datalibrary.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ReqCreateParams {

    public static String getPhones() {
        // An empty map serializes to {}, so this call sends no parameters.
        HashMap<String, String> m = new HashMap<>();
        return new Gson().toJson(m);
    }

    public static String getYhInfo(String insId) {
        Map<String, String> m = new HashMap<>();
        m.put("R4101", insId);//参保人证件号
        return new Gson().toJson(m);
    }

    /**
     * Both codes are passed through unchanged as strings under R3101 and R3102.
     */
    public static String getCodes(String codeType, String otherCode) {
        Map<String, String> m = new HashMap<>();
        m.put("R3101", codeType);//代码所属表关联关系(编码表代码表) 参照表1：
        m.put("R3102", otherCode);//其他代码(参照表2)
        return new Gson().toJson(m);
    }

    public static String checkVersion(String versionCode, String versionName) {
        // Both values are sent as JSON strings, so a numeric versionCode such as "12" goes out
        // quoted.
        Map<String, String> m = new HashMap<>();
        m.put("A0101", versionCode);//客户端版本号
        m.put("A0102", versionName);//客户端版本号
        return new Gson().toJson(m);
    }

    public static String logout(String userId, String loginToken, String deviceToken, String cltSoftware) {
        // The four arguments map in order onto R0401 through R0404. All are strings, so a swapped
        // argument still compiles and is sent as given.
        Map<String, String> m = new HashMap<>();
        m.put("R0401", userId);
        m.put("R0402", loginToken);
        m.put("R0403", deviceToken);
        m.put("R0404", cltSoftware);
        return new Gson().toJson(m);
    }

    /**
     * picPath is sent as a plain string under R0902; the body carries only the path.
     */
    public static String uploadHeadPic(String userId, String picPath) {
        Map<String, String> m = new HashMap<>();
        m.put("R0901", userId);
        m.put("R0902", picPath);
        return new Gson().toJson(m);
    }

    public static String evaCommit(String code, String evaInfo) {
        Map<String, String> m = new HashMap<>();
        m.put("R2601", code);//申请编号
        m.put("R2602", evaInfo);//评价结果
        return new Gson().toJson(m);
    }

    public static String getTqInfo() {
        // Same empty {} body as getPhones.
        Map<String, String> m = new HashMap<>();
        return new Gson().toJson(m);
    }

    public static String getAriticle(int page, int num) {
        Map<String, String> m = new HashMap<>();
        // String.valueOf turns the ints into JSON strings: page 2 and num 10 give
        // {"R2101":"2","R2102":"10"}, in either key order.
        m.put("R2101", String.valueOf(page));
        m.put("R2102", String.valueOf(num));
        return new Gson().toJson(m);
    }

    public static String getRecData() {
        Map<String, String> m = new HashMap<>();
        return new Gson().toJson(m);
    }

    public static String commentSubmit(String type, String infoAdvise, String grade, String anonymous, String fundId, String noAdmitOpinion) {
        // Every argument, including the score and the anonymous flag, is passed through as a
        // string, so the caller chooses its textual form.
        Map<String, String> m = new HashMap<>();
        m.put("R2501", type);//功能分类
        m.put("R2502", infoAdvise);//意见和建议
        m.put("R2503", grade);//服务评分
        m.put("R2504", anonymous);//是否匿名
        m.put("R2505", fundId);//基金性质
        m.put("R2506", noAdmitOpinion);//意见建议（不认可的基金）
        return new Gson().toJson(m);
    }

    public static String getServeConDetail(String chronic_id) {
        Map<String, String> m = new HashMap<>();
        m.put("R2401", chronic_id);//慢病服务ID
        return new Gson().toJson(m);
    }

    public static String getServiceCommList(String id, int page, int pageSize) {
        // Paging values become strings, as in getAriticle, while id is sent as given.
        Map<String, String> m = new HashMap<>();
        m.put("R2201", id);//服务ID
        m.put("R2202", String.valueOf(page));
        m.put("R2203", String.valueOf(pageSize));
        return new Gson().toJson(m);
    }

    public static String getServeList(int page, int pageSize) {
        // Unlike the other paging methods, the values stay Integer in a Map<String,Object>, so
        // Gson writes JSON numbers: page 2 and pageSize 10 give {"R2301":2,"R2302":10}.
        Map<String, Object> m = new HashMap<>();
        m.put("R2301", page);//页数
        m.put("R2302", pageSize);//页大小
        return new Gson().toJson(m);
    }

    public static String getOrgData(int page, int pageSize, String microOrganId, String keyword) {
        // A null microOrganId or keyword drops that key, while page and pageSize are always
        // present as strings.
        Map<String, String> m = new HashMap<>();
        m.put("R1501", String.valueOf(page));//页数
        m.put("R1502", String.valueOf(pageSize));//页大小
        m.put("R1503", microOrganId);//微机构编码
        m.put("R1504", keyword);//搜索关键词
        return new Gson().toJson(m);
    }

    public static String uploadPhotoR29(String path, String group) {
        Map<String, String> m = new HashMap<>();
        m.put("R2901", path);//关联编号
        m.put("R2902", group);//素材配置编码
        return new Gson().toJson(m);
    }

    /**
     * This body uses a G-prefixed key and holds only the description.
     */
    public static String freebackCommit(String desc) {
        Map<String, String> m = new HashMap<>();
        m.put("G1801", desc);//意见反馈描述
        return new Gson().toJson(m);
    }

    public static String getDetail(String code) {
        Map<String, String> m = new HashMap<>();
        m.put("R1801", code);//申请编号
        return new Gson().toJson(m);
    }

    public static String getMyEvaInfoList(String userId, int page, int pageSize) {
        // userId is sent as given, and page and pageSize become strings under R1702 and R1703.
        Map<String, String> m = new HashMap<>();
        m.put("R1701", userId);//用户ID
        m.put("R1702", String.valueOf(page));
        m.put("R1703", String.valueOf(pageSize));
        return new Gson().toJson(m);
    }

    /**
     * @param R3101 代码表分类标识
     * @param R3102 代码标识
     * @return json
     * @describe 代码明细
     */
    public static String getEvStatusCode(String R3101, String R3102) {
        // Builds the same two-key R3101/R3102 body as getCodes; the two methods differ only in
        // their parameter names.
        Map<String, String> m = new HashMap<>();
        m.put("R3101", R3101);//测评状态代码：ABC
        m.put("R3102", R3102);
        return new Gson().toJson(m);
    }

    public static String getArea(String R3201) {
        Map<String, String> m = new HashMap<>();
        m.put("R3201", R3201);//行政地区父编码：0
        return new Gson().toJson(m);
    }

    public static String submitApply(String source, String relation, String cTYPE, String number,
                                     String fUNDUSESCOPE, String insured_id, String dept_name, String hospital_code,
                                     String province, String city, String area, String bank_name, String account,
                                     String bank_account_name, String prescription_no, String invoice_no, String invoice_date,
                                     String yp01, String yp02, String yp03, String yp04, String yp05, String yp06,
                                     String yp07, String yp08, String yp09, String yp10, String yp11, String yp12,
                                     String yp13, String yp14, String handler, String handle_date,
                                     String isdealed) {
        // The 34 arguments map one-to-one, in order, onto R1901 through R1934. Every one is a
        // String, so the compiler cannot catch a swapped pair, and callers must keep the exact
        // parameter order.
        Map<String, String> m = new HashMap<>();
        m.put("R1901", source);//申报类型
        m.put("R1902", relation);//与参保人关系
        m.put("R1903", cTYPE);//凭证类型
        m.put("R1904", number);//凭证号
        m.put("R1905", fUNDUSESCOPE);//使用基金类型
        m.put("R1906", insured_id);//参保人id
        m.put("R1907", dept_name);//科室名称
        m.put("R1908", hospital_code);//医院编码
        m.put("R1909", province);//省
        m.put("R1910", city);//市
        m.put("R1911", area);//地区
        m.put("R1912", bank_name);//银行名称
        m.put("R1913", account);//银行账号
        m.put("R1914", bank_account_name);//银行账户姓名
        m.put("R1915", prescription_no);//慢性病串码编号
        m.put("R1916", invoice_no);//发票号码
        m.put("R1917", invoice_date);//开票时间
        m.put("R1918", yp01);//费用合计
        m.put("R1919", yp02);//扣除个人自付费用合计
        m.put("R1920", yp03);//门诊起付  yp14
        m.put("R1921", yp04);//本年度已报销额
        m.put("R1922", yp05);//本次报销额
        m.put("R1923", yp06);//分类自付-1
        m.put("R1924", yp07);//分类自付-2
        m.put("R1925", yp08);//分类自付-3
        m.put("R1926", yp09);//分类自付-4
        m.put("R1927", yp10);//分类自付-5
        m.put("R1928", yp11);//分类自付-6
        m.put("R1929", yp12);//自付超特准自付+达到本维统筹
        m.put("R1930", yp13);//进入起付的基本费用
        m.put("R1931", yp14);//大额特殊起付 yp03
        m.put("R1932", handler);//经办人
        m.put("R1933", handle_date);//办理时间
        // isdealed is always put like the rest; only a null value leaves R1934 out.
        m.put("R1934", isdealed);
        return new Gson().toJson(m);
    }

    public static String getWantOrg(String R1601, String R1602) {
        // Both arguments pass through unchanged under keys named like the parameters.
        Map<String, String> m = new HashMap<>();
        m.put("R1601", R1601);
        m.put("R1602", R1602);
        return new Gson().toJson(m);
    }

    public static String getApplyFiles(String id, String type) {
        // id and type are sent as strings under R3001 and R3002.
        Map<String, String> m = new HashMap<>();
        m.put("R3001", id);//编号
        m.put("R3002", type);//类型
        return new Gson().toJson(m);
    }

    public static String loadIns(String id) {
        // Single-key body carrying the insured person's number.
        Map<String, String> m = new HashMap<>();
        m.put("R1301", id);//参保人号
        return new Gson().toJson(m);
    }

    public static String unBind(String id) {
        Map<String, String> m = new HashMap<>();
        m.put("R1101", id);
        return new Gson().toJson(m);
    }

    public static String getInsInfo(String id) {
        Map<String, String> m = new HashMap<>();
        m.put("R1401", id);
        return new Gson().toJson(m);
    }

    public static String addInsured(String name, String idCard, String relation) {
        // The three arguments go to R1001 through R1003 in order.
        Map<String, String> m = new HashMap<>();
        m.put("R1001", name);
        m.put("R1002", idCard);//参保人证件号
        m.put("R1003", relation);//与用户关系
        return new Gson().toJson(m);
    }

    public static String appInsuredList(int page, int pageSize) {
        // Same string-valued paging pattern as getAriticle, under R1201 and R1202.
        Map<String, String> m = new HashMap<>();
        m.put("R1201", String.valueOf(page));//页数
        m.put("R1202", String.valueOf(pageSize));//页面数
        return new Gson().toJson(m);
    }

    /**
     * @return json
     * @0301    是              用户ID
     * @0302    是              原密码
     * @0303    是              新密码
     * @0304    是              确认密码
     * @describe 密码更改
     */
    public static String updatePwd(String userId, String minK, String dif, String sensitive) {
        Map<String, String> m = new HashMap<>();
        // userId, minK, dif and sensitive fill R0301 through R0304 in that order, matching the
        // four rows listed above.
        m.put("R0301", userId);
        m.put("R0302", minK);
        m.put("R0303", dif);
        m.put("R0304", sensitive);
        return new Gson().toJson(m);
    }

    /**
     * @return json
     * @0601    是              手机号码
     * @describe 获取获取短信校验码
     */
    public static String getVefCode(String phone) {
        Map<String, String> m = new HashMap<>();
        m.put("R0601", phone);
        return new Gson().toJson(m);
    }

    public static String appLogin(String account, String password,
                                  String devCode, String devTokn, String devMsgTokn, String cliDevType,
                                  String cltSoftVersion) {
        // Only R0201, R0202 and R0206 are always put. For example, devCode "", devTokn null,
        // devMsgTokn "x" and cltSoftVersion "1.0" give the keys R0201, R0202, R0205, R0206 and
        // R0207.
        Map<String, String> m = new HashMap<>();
        m.put("R0201", account);
        m.put("R0202", password);
        // The optional fields are skipped for an empty string as well as for null, so "" is never
        // sent for them.
        if (null != devCode && !"".equals(devCode)) {
            m.put("R0203", devCode);
        }
        if (null != devTokn && !"".equals(devTokn)) {
            m.put("R0204", devTokn);
        }
        if (null != devMsgTokn && !"".equals(devMsgTokn)) {
            m.put("R0205", devMsgTokn);
        }
        // cliDevType has no empty-string check, so "" is sent as an empty value while null is
        // dropped by Gson.
        m.put("R0206", cliDevType);
        if (null != cltSoftVersion && !"".equals(cltSoftVersion)) {
            m.put("R0207", cltSoftVersion);
        }
        return new Gson().toJson(m);
    }

    /**
     * @return json
     * @0501      是                  代码表分类标识
     * @0502      是                  代码标识
     * @describe 代码信息
     */
    public static String getCodeInfo(String R0501, String R0502) {
        Map<String, String> m = new HashMap<>();
        // Same shape as getCodes, but under the R05xx keys.
        m.put("R0501", R0501);
        m.put("R0502", R0502);
        return new Gson().toJson(m);
    }

    public static String register(String phone, String smmCode, String pwd, String refePwd, String authCode) {
        // The five arguments map in order onto R0101 through R0105 and are sent exactly as passed.
        Map<String, String> m = new HashMap<>();
        m.put("R0101", phone);
        m.put("R0102", smmCode);
        m.put("R0103", pwd);
        m.put("R0104", refePwd);
        m.put("R0105", authCode);
        return new Gson().toJson(m);
    }
}
