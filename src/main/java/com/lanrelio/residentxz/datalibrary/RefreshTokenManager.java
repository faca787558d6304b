/*
 * Logs in again silently with the saved account. It reads the name and the decrypted password and
 * sends R02. When the reply's appCode is "1", it chains an R08 request using the returned token.
 * The User from R08 gets that token and is saved through SharedPreferencesTool, and the token is
 * also stored under "token". The listener gets true only when both steps succeed. It gets false
 * for missing credentials, a code other than "1", empty user data, or any error.
 */
package com.lanrelio.residentxz.datalibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrelio.residentxz.GlobalCache;
import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.datalibrary.http.RequestParams;
import com.lanrelio.residentxz.datalibrary.model.LoginBean;
import com.lanrelio.residentxz.datalibrary.model.User;
import com.lanrelio.residentxz.datalibrary.model.UserInfoBean;
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams;
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.utils.AES128Utils;
import com.lanrelio.residentxz.utils.SharedUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录失效（appCode "2"）时用保存的账号和密码重新登录（R02，再 R08），保存新的 token 后回调 true；失败回调 false
 */
public class RefreshTokenManager {

    public interface CallBackListener {
        void callback(boolean type);
    }

    public static void refresh(final CallBackListener listener) {
        final Context context = MainApplication.Companion.getInstance();
        XmlPerference xml = XmlPerference.getInstance(context);
        String name = xml.getKeyStringValue("name", null);
        String pwd = AES128Utils.decrypt(xml.getKeyStringValue("pwd", null));
        // With no stored name or password, no request is made, and the listener gets false at once
        // on the calling thread.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            listener.callback(false);
            return;
        }
        final ApiService api = ApiManager.getInstance().getmApi();
        String versionCode;
        try {
            // The installed versionCode goes into the login body. If the lookup fails, an empty
            // string is sent instead.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            versionCode = "";
        }
        String body = ReqCreateParams.appLogin(name, pwd, null,
                GlobalCache.Companion.getInstance().getReqBaseParams().getClientInfo(), null, versionCode, null);
        // The R02 header gets an empty second argument, because no token exists yet at this point.
        api.appLogin(new Gson().toJson(RequestParams.getRequsetParamsLogin("R02", "")), RequestParams.getRequsetBody(body))
                .flatMap(new Func1<LoginBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final LoginBean login) {
                        // A null bean, or any appCode other than "1", ends the chain with false
                        // without calling R08.
                        if (login == null || !"1".equals(login.appCode)) {
                            return Observable.just(false);
                        }
                        // R08 is sent with the new token in its header and an empty body.
                        return api.getInformation(new Gson().toJson(RequestParams.getRequsetParamsLogin("R08", login.getData())),
                                RequestParams.getRequsetBody("")).map(new Func1<UserInfoBean, Boolean>() {
                            @Override
                            public Boolean call(UserInfoBean info) {
                                if (info == null || !"1".equals(info.appCode) || info.getData() == null) {
                                    return false;
                                }
                                User user = info.getData();
                                // The token is copied onto the User before saving, so the stored
                                // login info carries it.
                                user.setToken(login.getData());
                                SharedPreferencesTool.saveLoginInfo(context, user);
                                SharedUtils.putString(context, "token", login.getData());
                                return true;
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        // Success and failure both arrive on the main thread through observeOn.
                        listener.callback(ok);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Any network or parsing error from either request becomes false.
                        listener.callback(false);
                    }
                });
    }
}
