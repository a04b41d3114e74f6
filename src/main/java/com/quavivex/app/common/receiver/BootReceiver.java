/*
 * Responds to a broadcast by starting a background thread that keeps the app's own launch activity
 * open. The thread resolves the package name and launch intent in its constructor. Its run method
 * checks both and returns with a toast if either is unusable. It then repeatedly scans running
 * tasks for this package and fires the launch intent on each pass that finds none. The loop ends
 * once a pass sees the app, or when the thread is interrupted.
 */
package com.quavivex.app.common.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.common.util.StringUtils;
import com.quavivex.common.util.ToastUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class BootReceiver extends BroadcastReceiver
{
    private static final Logger logger = Logger.getLogger(BootReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        logger.debug("监听到系统重新启动，开始启动应用...");
        // The polling runs on its own thread, so onReceive returns at once.
        new CheckAppRunning(context).start();
    }

    static class CheckAppRunning extends Thread
    {
        private final Context context;
        private final String appPackageName;
        private final Intent launchIntent;
        /**
         * Set only by run after a pass finds the app; it ends the loop together with the interrupt
         * check.
         */
        boolean stop = false;

        CheckAppRunning(Context context)
        {
            this.context = context;
            appPackageName = context.getPackageName();
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        }

        @Override
        public void run()
        {
            try
            {
                // Each failed precondition shows a toast and ends the thread without launching
                // anything.
                if (StringUtils.isEmpty(appPackageName))
                {
                    ToastUtils.show("find app package name fail");
                    return;
                }

                if (launchIntent == null || launchIntent.getComponent() == null ||
                        StringUtils.isEmpty(launchIntent.getComponent().getClassName()))
                {
                    ToastUtils.show("find launch intent  fail");
                    return;
                }

                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null)
                {
                    ToastUtils.show("ActivityManager is null");
                    return;
                }

                // Passes run back to back with no wait between them.
                while (!stop && !isInterrupted())
                {
                    boolean isAppRunning = false;

                    // 获取最近30个任务列表
                    List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(30);

                    // 检测各任务的top和base的package是否有与此应用相同的
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList)
                    {
                        // A match on either the top or the base activity counts. For example, a
                        // task based in another app but showing one of this app's activities on
                        // top still stops the loop.
                        if (taskInfo.topActivity != null &&
                                taskInfo.topActivity.getPackageName().equals(appPackageName))
                        {
                            isAppRunning = true;
                            break;
                        }
                        else if (taskInfo.baseActivity != null &&
                                taskInfo.baseActivity.getPackageName().equals(appPackageName))
                        {
                            isAppRunning = true;
                            break;
                        }
                    }

                    // 未运行就打开应用
                    if (!isAppRunning)
                    {
                        logger.debug("---->开始启动app");
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    else
                    {
                        stop = true;
                        logger.debug("---->app已经启动");
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception, including one from the system service calls, is logged and ends
                // the thread.
                logger.error(e);
            }
        }
    }
}
