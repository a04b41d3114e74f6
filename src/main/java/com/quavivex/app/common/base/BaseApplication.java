/*
 * Application base that, during onCreate, initializes the shared utilities in order, reads the
 * saved token and app version into static fields, and installs itself as the default handler for
 * uncaught exceptions. It then calls onSyncInit on the main thread and hands onAsyncInit to the
 * ThreadUtils pool. getAppName, supplied by the subclass, names the log directory, the preferences
 * store and the thread pool.
 */
package com.quavivex.app.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.quavivex.app.common.R;
import com.quavivex.common.util.AppUtils;
import com.quavivex.common.util.SPUtils;
import com.quavivex.common.util.ThreadUtils;
import com.quavivex.common.util.ToastUtils;
import com.quavivex.common.util.Utils;
import com.quavivex.log.log4j.LogUtils;

import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

public abstract class BaseApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {

    protected static final String SHOW_NAVIGATION_BAR = "android.intent.action.SHOW_NAVIGATION_BAR";
    protected static final String HIDE_NAVIGATION_BAR = "android.intent.action.HIDE_NAVIGATION_BAR";

    protected static final Logger logger = Logger.getLogger(BaseApplication.class);

    public static String sToken;
    public static String sAppVersion;
    private static WeakReference<Context> context;

    public static Context getApp() {
        return context.get();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // getApp returns this base context, not the Application object itself.
        context = new WeakReference<>(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        onInit();
    }

    private void onInit() {
        // AndroidUtils
        Utils.initialize(this);

        // Log4j
        LogUtils.init(Environment.getExternalStorageDirectory() + "/手信宝/logs/" + getAppName() + "/", true);

        // SPUtils
        SPUtils.init(getAppName());

        // SPUtils.init must come before this read, since it sets which store is used.
        sToken = SPUtils.getString("token");

        sAppVersion = AppUtils.getAppInfo().versionName;

        // Any uncaught exception on any thread is logged and then the process is killed; no
        // earlier handler is chained.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // ThreadUtils
        ThreadUtils.init(getAppName());

        // ToastUtils
        ToastUtils.setBgColor(getResources().getColor(R.color.color_33));
        ToastUtils.setTextColor(getResources().getColor(R.color.white));
        ToastUtils.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_13));


        // onSyncInit runs only after all utilities above are ready; onAsyncInit then runs on a
        // pool thread and may overlap with later startup on the main thread.
        onSyncInit();

        // 其它初始化
        ThreadUtils.execute(this::onAsyncInit);
    }

    protected abstract String getAppName();

    public void onSyncInit() {

    }

    public void onAsyncInit() {

    }

    @NonNull
    public String getBuglyAppId() {
        return "";
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logger.error("应用崩溃了~~", e);
        Process.killProcess(Process.myPid());
    }

    protected void onAppSwitchToBackground() {

    }

    protected void onAppSwitchToForeground() {

    }

    /**
     * Sends a broadcast with only the action string and no extras.
     */
    protected final void hideNavigationBar() {
        sendBroadcast(new Intent(HIDE_NAVIGATION_BAR));
    }

    protected final void showNavigationBar() {
        sendBroadcast(new Intent(SHOW_NAVIGATION_BAR));
    }

}
