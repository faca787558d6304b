/*
 * Six callback methods through which a request outcome of type M is reported; NewApiCallback
 * leaves them for subclasses.
 */
package com.lanrelio.residentxz.datalibrary.interfaces;

public interface NewIHttpCallBack<M> {
    void onFinish();

    void onFailure(String msg);

    void onDataErr(String msg);

    void onExitLogin();

    void onSuccess(M m);

    void onRefreshToken();
}
