/*
 * All instances share one daemon Timer thread, so a slow onTick or onFinish delays every other
 * running countdown. start cancels any running task and schedules a new one that computes time
 * left from a fixed stop time. The task calls onFinish once the deadline has passed.
 */
package com.quavivex.common.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A count down like android.os.CountDownTimer that needs no Looper: it may be started from any thread,
 * and onTick and onFinish run on a timer thread.
 */
public abstract class CountDownTimer {

    /**
     * Daemon, so a pending countdown never keeps the process alive.
     */
    private static final Timer TIMER = new Timer("CountDownTimer", true);

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private TimerTask mTask;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    public final synchronized CountDownTimer start() {
        cancel();
        final long stopTime = System.currentTimeMillis() + mMillisInFuture;
        mTask = new TimerTask() {
            @Override
            public void run() {
                long millisLeft = stopTime - System.currentTimeMillis();
                if (millisLeft <= 0) {
                    // Inside the anonymous task, cancel() resolves to TimerTask.cancel, which
                    // stops this task's repeats without taking the outer lock.
                    cancel();
                    onFinish();
                } else {
                    onTick(millisLeft);
                }
            }
        };
        // The first run comes after the shorter of interval and total. For example, 5000 ms total
        // with a 1000 ms interval ticks at about 1000 through 4000 and finishes near 5000, while
        // 500 ms total runs once at 500 and finishes.
        TIMER.schedule(mTask, Math.min(mCountdownInterval, mMillisInFuture), mCountdownInterval);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

}
