/*
 * Base screen that keeps the display awake, routes Handler messages back to itself, and runs the
 * subclass setup hooks in a fixed order: initial, initialData, toolbar setup only when mToolbar
 * was assigned by then, and finally initialComponent. It also offers helpers shared by all
 * screens: one progress dialog at a time, a prompt that opens another screen by intent action,
 * hiding the soft keyboard and keeping the navigation bar hidden.
 */
package com.quavivex.app.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavivex.common.util.StringUtils;

import org.apache.log4j.Logger;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {

    private final Logger logger = Logger.getLogger(BaseActivity.class);

    protected Handler mHandler;
    protected Context mContext;
    protected ProgressDialog mDialog;
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        // The Handler is built in onCreate on the main thread, so runnables passed to mainThread
        // run on the main thread and messages arrive at handleMessage.
        mHandler = new Handler(this);
        // initial must assign mToolbar if a toolbar is wanted, because the null check below runs
        // right after the hooks and before initialComponent.
        initial();
        initialData();
        if (mToolbar != null) {
            // Insets and padding are zeroed before initialToolbar, so an override of it already
            // sees a toolbar whose content reaches both edges.
            mToolbar.setContentInsetStartWithNavigation(0);
            mToolbar.setContentInsetEndWithActions(0);
            mToolbar.setPadding(0, 0, 0, 0);
            initialToolbar();
        }
        initialComponent();
    }

    protected void initialData() {

    }

    public abstract void initial();

    public abstract void initialComponent();

    public void initialToolbar() {
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, because immersive mode lets the bars come back after
        // user interaction.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false marks every message as unhandled until a subclass overrides this.
        return false;
    }

    public void mainThread(Runnable r) {
        mHandler.post(r);
    }

    protected void showProgress(String message) {
        // A dialog is created and shown only when none exists, so a second call while one is open
        // changes nothing, not even the message; dismissProgress clears the field so the next call
        // builds a new one.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(true);
            if (!StringUtils.isEmpty(message)) {
                mDialog.setMessage(message);
            }
            if (!mDialog.isShowing()) mDialog.show();
        }
    }

    protected void dismissProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Both buttons finish this activity; the positive one first starts an Intent carrying the
     * given action string.
     */
    protected void sysActionDialog(String message, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setMessage(message);
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        builder.setPositiveButton("设置", (dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(action));
            finish();
        });
        builder.show();
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Starts the target from the passed activity rather than from this one.
     */
    protected void startActivity(Activity activity, Class<? extends Activity> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

}
