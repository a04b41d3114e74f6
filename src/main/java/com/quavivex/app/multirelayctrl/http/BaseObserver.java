/*
 * Shared result handling for HTTP calls: each Result passed to onNext first calls dismiss(), then
 * goes to onSuccess when isSuccess() holds and to onCodeError otherwise. The default onCodeError
 * here reacts only to the expired-token code and leaves every other failure to subclasses that
 * override it.
 */
package com.quavivex.app.multirelayctrl.http;

import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.quavivex.common.util.ToastUtils;
import com.quavivex.http.Result;
import com.quavivex.http.observer.AbstractObserver;

import org.apache.log4j.Logger;

/**
 * 接口请求结果处理类
 */
public abstract class BaseObserver extends AbstractObserver<Result> {
    private final Logger logger = Logger.getLogger(BaseObserver.class);
    private int index;

    protected BaseObserver() {
    }

    public BaseObserver(int index) {
        this.index = index;
    }

    public BaseObserver(FragmentActivity activity) {
        super(activity);
    }

    public BaseObserver(FragmentActivity activity, String message) {
        super(activity, message);
    }

    @Override
    public void onNext(Result result) {
        try {
            dismiss();
            if (result.isSuccess()) {
                onSuccess(result);
            } else {
                onCodeError(result);
            }
        } catch (Exception e) {
            logger.error("[onNext]发生异常：", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    protected void onCodeError(Result result) {
        // Any other error code is ignored here. For 1002 a toast asks the user to log in again,
        // and the login screen is opened only when an activity is available.
        if (result.getCode() == HttpKey.CODE_TOKEN_INVALID) {
            ToastUtils.show("Token已失效，请重新登录！");
            if (activity != null) {
                Intent it = new Intent();
                it.setComponent(new ComponentName(activity, "com.quavivex.app.multirelayctrl.activity.LoginActivity"));
                activity.startActivity(it);
            }
        }
    }
}
