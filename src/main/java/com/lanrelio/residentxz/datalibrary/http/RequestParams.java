/*
 * Builds the envelope fields sent with each request and the JSON body that carries the payload.
 * The three map builders fill the same thirteen keys with the same constants. They differ only in
 * where infoDigest comes from and, for the version check, in the sendCode value. getRequsetBody is
 * independent of them. Each map is stamped with the current date and time, so build one per
 * request.
 */
package com.lanrelio.residentxz.datalibrary.http;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrelio.residentxz.datalibrary.model.User;
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 这里是公共参数
 */

public class RequestParams {

    /**
     * 获取除业务数据外的参数
     */
    public static TreeMap getRequsetParams(Context context,String sendCode) {
        // With no saved login, infoDigest becomes an empty string; a saved user whose token is
        // null puts a null value in the map, which TreeMap accepts.
        User user = SharedPreferencesTool.getLoginInfo(context);
        String token = "";
        if(user== null) {
            token = "";
        } else {
            token = user.getToken();
        }

        // One Date feeds both formatters, so sendDate and sendTime describe the same instant even
        // at midnight; both use the default time zone, and HH is the 24-hour clock, so 3:05:09 PM
        // gives 15:05:09.
        Date date=new Date();

        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        String sendDate = sdf.format(date);
        //依据给定格式生成日期时间字符串（String）


        SimpleDateFormat sdf_se =new SimpleDateFormat("HH:mm:ss");
        String sendTime = sdf_se.format(date);



        // TreeMap orders keys by String comparison, so iteration is alphabetical, for example
        // infoDigest before ip, whatever the insertion order.
        TreeMap treeMap = new TreeMap();

        treeMap.put("sign", "aa");
        treeMap.put("vision", "V2.0");
        treeMap.put("sVison", "aaa");
        treeMap.put("ip", "10.10.124");
        // The argument fills serioNo, serviceNa and serviceNo, while the sendCode key itself gets
        // a fixed constant.
        treeMap.put("serioNo", sendCode);
        treeMap.put("sendDate", sendDate);
        treeMap.put("sendTime", sendTime);
        treeMap.put("mac", "aaa");
        treeMap.put("serviceNa", sendCode);
        treeMap.put("orgCode", "5001043002");
        treeMap.put("sendCode", "exampleResidentAppV2");
        treeMap.put("serviceNo", sendCode);
        treeMap.put("infoDigest", token);
        return treeMap;
    }

    /**
     * 获取除业务数据外的参数
     */
    public static TreeMap getRequsetParamsLogin(String sendCode,String token) {

        // Takes the token directly, so it works without a Context or a saved login.
        Date date=new Date();

        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        String sendDate = sdf.format(date);
        //依据给定格式生成日期时间字符串（String）


        SimpleDateFormat sdf_se =new SimpleDateFormat("HH:mm:ss");
        String sendTime = sdf_se.format(date);



        TreeMap treeMap = new TreeMap();

        treeMap.put("sign", "aa");
        treeMap.put("vision", "V2.0");
        treeMap.put("sVison", "aaa");
        treeMap.put("ip", "10.10.124");
        treeMap.put("serioNo", sendCode);
        treeMap.put("sendDate", sendDate);
        treeMap.put("sendTime", sendTime);
        treeMap.put("mac", "aaa");
        treeMap.put("serviceNa", sendCode);
        treeMap.put("orgCode", "5001043002");
        treeMap.put("sendCode", "exampleResidentAppV2");
        treeMap.put("serviceNo", sendCode);
        treeMap.put("infoDigest", token);
        return treeMap;
    }

    /**
     * 获取业务数据
     */
    public static RequestBody getRequsetBody(String spacket) {
        TreeMap requsetMap = new TreeMap();
        requsetMap.put("spacket", spacket);

        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requsetMap));

    }
    /**
     * 获取除业务数据外的参数
     */
    public static TreeMap getRequsetParamsCheckVer(String sendCode,String vCode) {

        // Needs no login: infoDigest carries vCode, and sendCode gets a different fixed value.
        Date date=new Date();

        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        String sendDate = sdf.format(date);
        //依据给定格式生成日期时间字符串（String）


        SimpleDateFormat sdf_se =new SimpleDateFormat("HH:mm:ss");
        String sendTime = sdf_se.format(date);



        TreeMap treeMap = new TreeMap();

        treeMap.put("sign", "aa");
        treeMap.put("vision", "V2.0");
        treeMap.put("sVison", "aaa");
        treeMap.put("ip", "10.10.124");
        treeMap.put("serioNo", sendCode);
        treeMap.put("sendDate", sendDate);
        treeMap.put("sendTime", sendTime);
        treeMap.put("mac", "aaa");
        treeMap.put("serviceNa", sendCode);
        treeMap.put("orgCode", "5001043002");
        treeMap.put("sendCode", "appVersionControl");
        treeMap.put("serviceNo", sendCode);
        treeMap.put("infoDigest", vCode);
        return treeMap;
    }

}
