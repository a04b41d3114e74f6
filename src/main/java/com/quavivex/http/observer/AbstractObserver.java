/*
 * Base RxJava observer for API calls that can show a progress dialog while a request runs and
 * closes it when the stream ends. Subclasses supply onSuccess, and onNext hands each item to it.
 * onError logs the failure with a category chosen by the exception type. onComplete disposes of
 * the subscription that onSubscribe stored.
 */
package com.quavivex.http.observer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONException;
import com.quavivex.common.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

import retrofit2.HttpException;

public abstract class AbstractObserver<T> implements Observer<T> {

    private final Logger logger = Logger.getLogger(AbstractObserver.class);

    protected FragmentActivity activity;

    private DialogFragment dialogFragment;

    private Disposable d;

    public AbstractObserver() {
        //nothing
    }

    public AbstractObserver(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog right away, during construction, and only when loadingTips is non-empty;
     * activity must be non-null in that case.
     */
    public AbstractObserver(FragmentActivity activity, String loadingTips) {
        this.activity = activity;

        if (!StringUtils.isEmpty(loadingTips)) {
            this.dialogFragment = ProgressDialogFragment.newInstance(loadingTips);
            this.dialogFragment.show(activity.getSupportFragmentManager(), "dialogFragment");
        }
    }

    /**
     * Does nothing when no dialog was created, so every callback can call it.
     */
    public void dismiss() {
        if (this.dialogFragment != null) {
            this.dialogFragment.dismiss();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed only after onSuccess returns.
        onSuccess(t);
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        logger.error("onError: " + e.getMessage());
        // The checks run in order and the first match wins; for example, a SocketTimeoutException
        // is an InterruptedIOException, so it logs the timeout message.
        if (e instanceof HttpException) {
            logger.error("服务器异常");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            logger.error("网络连接失败,请检查网络");
        } else if (e instanceof InterruptedIOException) {
            logger.error("连接超时,请稍后再试");
        } else if (e instanceof JSONException) {
            logger.error("解析服务器响应数据失败");
        } else {
            logger.error("未知错误");
        }
    }

    @Override
    public void onComplete() {
        dismiss();

        // Disposes of the stored disposable only if onSubscribe supplied one and it is still live.
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    protected void onCodeError(T t) {
        //nothing
    }

    protected abstract void onSuccess(T t);
}
