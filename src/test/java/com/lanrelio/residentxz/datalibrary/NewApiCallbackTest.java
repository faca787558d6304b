/*
 * Tests NewApiCallback, the subscriber that turns a reply's appCode into one of its callbacks.
 * Recorder logs each callback so the tests can compare the exact sequence. Direct onNext and
 * onError calls cover the dispatch. One test sends a real request through ApiManager to the
 * backend started before each test.
 */
package com.lanrelio.residentxz.datalibrary;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback;
import com.lanrelio.residentxz.datalibrary.http.RequestParams;
import com.lanrelio.residentxz.datalibrary.model.ResInsListBean;
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams;
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.utils.AES128Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewApiCallbackTest {

    private BackendServer server;

    /** Records which callbacks ran, in order. */
    static class Recorder<M extends ResponseBean> extends NewApiCallback<M> {
        /**
         * Filled in call order; the tests compare it whole, so an extra or missing callback fails.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onSuccess(M m) { calls.add("success"); }
        @Override public void onDataErr(String msg) { calls.add("dataErr:" + msg); }
        @Override public void onFailure(String msg) { calls.add("failure:" + msg); }
        @Override public void onRefreshToken() { calls.add("refresh"); }
        @Override public void onExitLogin() { calls.add("exit"); }
        @Override public void onFinish() { calls.add("finish"); }
    }

    private static ResponseBean reply(String appCode, String message) {
        ResponseBean bean = new ResponseBean();
        bean.appCode = appCode;
        bean.message = message;
        return bean;
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    @Test
    public void dispatchesOnAppCode() {
        Recorder<ResponseBean> r = new Recorder<>();
        // Expected mapping, per the assertion below: "1" gives onSuccess; "-2" gives onDataErr
        // with a fixed text, ignoring the server message; "0" passes the server message on; a null
        // appCode and a null reply each give their own fixed text; onCompleted gives onFinish.
        r.onNext(reply("1", null));
        r.onNext(reply("-2", "ignored"));
        r.onNext(reply("0", "参保人未登记"));
        r.onNext(reply(null, null));
        r.onNext(null);
        r.onCompleted();
        assertEquals(List.of("success", "dataErr:密码错误5次以上，请重新登录并输入正确验证码", "dataErr:参保人未登记",
                "dataErr:数据异常", "dataErr:数据异常,服务端返回为空", "finish"), r.calls);
    }

    @Test
    public void networkErrorReportsFailureThenFinish() {
        Recorder<ResponseBean> r = new Recorder<>();
        // onFinish follows onFailure too, so it closes the error path as well as the normal one.
        r.onError(new IOException("refused"));
        assertEquals(List.of("failure:网络异常", "finish"), r.calls);
    }

    @Test
    public void failedRefreshReportsNothingFurther() throws Exception {
        MainApplication app = MainApplication.Companion.getInstance();
        // Saved account with an AES-encrypted wrong password; with these credentials the call is
        // expected to end with onFinish alone and no login record saved.
        XmlPerference.getInstance(app).saveKey("name", "13800000000");
        XmlPerference.getInstance(app).saveKey("pwd", AES128Utils.encrypt("wrong1"));

        Recorder<ResInsListBean> r = new Recorder<>();
        // Head built for service R12, body for page 1 with 10 rows; the request runs on the io
        // scheduler and callbacks come on the main thread.
        ApiManager.getInstance().getmApi().appInsuredList(new Gson().toJson(RequestParams.getRequsetParams(app, "R12")),
                RequestParams.getRequsetBody(ReqCreateParams.appInsuredList(1, 10)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r);
        // Waits a fixed 1500 ms rather than for a condition, because the check is that no further
        // callback arrives.
        long settled = System.currentTimeMillis() + 1500;
        Backend.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of("finish"), r.calls);
        assertEquals(null, SharedPreferencesTool.getLoginInfo(app));
    }
}
