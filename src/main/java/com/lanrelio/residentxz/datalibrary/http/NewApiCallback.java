/*
 * Turns each RxJava 1 emission of a ResponseBean subtype into calls on the NewIHttpCallBack
 * methods, which stay abstract for subclasses. onNext branches on appCode: "1" goes to onSuccess,
 * "2" starts a token refresh, and "-2" or any other code goes to onDataErr. onError reports a
 * generic network failure. Both onError and onCompleted end with onFinish, and Rx delivers only
 * one of those terminal events.
 */
package com.lanrelio.residentxz.datalibrary.http;

import com.lanrelio.residentxz.datalibrary.RefreshTokenManager;
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;
import com.lanrelio.residentxz.datalibrary.interfaces.NewIHttpCallBack;
import com.lanrelio.residentxz.datalibrary.tool.LogUtils;

import rx.Subscriber;

/**
 * Rxjava 订阅者
 * 对响应结果码统一处理
 */
public abstract class NewApiCallback<M extends ResponseBean> extends Subscriber<M> implements NewIHttpCallBack<M> {

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e.getMessage(), e);
        onFailure("网络异常");
        onFinish();
    }

    @Override
    public void onNext(M m) {
        if (m != null) {
            if (m.appCode != null && "1".equals(m.appCode)) {
                onSuccess(m);
            } else if (m.appCode != null && "2".equals(m.appCode)) {

                // Neither onSuccess nor onDataErr runs on this path; onRefreshToken fires only
                // when the refresh reports true, and a false result triggers no callback.
                RefreshTokenManager.refresh(new RefreshTokenManager.CallBackListener() {
                    @Override
                    public void callback(boolean type) {
                        if (type) {
                            onRefreshToken();
                        }
                    }
                });
            }

            else if (m.appCode != null && "-2".equals(m.appCode)) {
                onDataErr("密码错误5次以上，请重新登录并输入正确验证码");
            }


            else {
                // A null or unknown appCode lands here; a null server message falls back to the
                // fixed generic text.
                onDataErr(m.message == null ? "数据异常" : m.message);
            }
        } else {
            onDataErr("数据异常,服务端返回为空");
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }




}
