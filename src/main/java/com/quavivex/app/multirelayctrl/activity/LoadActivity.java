/*
 * A splash screen that sets its layout and calls ScreenUtils.wakeUpAndUnlock. After a 2000 ms
 * delay it opens the login screen and closes itself.
 */
package com.quavivex.app.multirelayctrl.activity;

import android.content.Intent;

import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.app.multirelayctrl.R;
import com.quavivex.common.util.ScreenUtils;

/**
 * 启动页
 */
public class LoadActivity extends BaseActivity
{
    @Override
    public void initial()
    {
        setContentView(R.layout.activity_load);
    }

    @Override
    public void initialComponent()
    {
        ScreenUtils.wakeUpAndUnlock();

        mHandler.postDelayed(() -> {
            startActivity(new Intent(LoadActivity.this, LoginActivity.class));
            // Finishing removes the splash from the back stack.
            this.finish();
        }, 2000);
    }
}
