/*
 * Decodes one port's 28-hex-character payloads into card swipes and posts each one as an
 * EventCardNumber on the default EventBus, with SerialManager keeping one instance per port key.
 * Each swipe opens a short timer window in which an all-zero payload is logged as normal, and
 * outside that window the same payload is logged as an alarm.
 */
package com.quavivex.app.multirelayctrl.serialport;

import android.text.TextUtils;

import com.quavivex.app.multirelayctrl.event.EventCardNumber;
import com.quavivex.common.util.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

class DataHandler {
    private final Logger logger = Logger.getLogger(DataHandler.class);

    private static final String NO_DATA = "00000000";

    private final String port;
    /**
     * True from a swipe until the timer's onFinish clears it.
     */
    private final AtomicBoolean swipeSwitch = new AtomicBoolean(false);
    private final TimerCountDown mTimer;

    DataHandler(String port) {
        this.port = port;
        mTimer = new TimerCountDown();
    }

    synchronized void onDataReceive(String data) {
        logger.debug("receive swipe card data is : " + data);
        if (TextUtils.isEmpty(data) || data.length() != 28) {
            logger.error("Swipe card data is invalid! data =>" + data);
            return;
        }

        // The entry card sits in hex characters 4 to 11 and the exit card in 14 to 21, with
        // 00000000 treated as no card on that side. When both fields are set, only entry is
        // reported.
        String dataEntry = data.substring(4, 12);
        String dataExit = data.substring(14, 22);
        if (NO_DATA.equals(dataEntry) && NO_DATA.equals(dataExit)) {
            if (swipeSwitch.get()) {
                logger.debug("正常刷卡情况下的空数据，忽略...");
            } else {
                logger.debug("非正常刷卡情况下的空数据，告警...");
            }
            return;
        }

        if (!NO_DATA.equals(dataEntry)) {
            // Cancel then start restarts the window, so quick successive swipes keep the flag set
            // until the last timer finishes.
            mTimer.cancel();
            swipeSwitch.compareAndSet(false, true);
            mTimer.start();
            logger.debug("刷卡进入...");
            // Converts hex to zero-padded decimal: 0012D687 is 1234567, formatted as 0001234567,
            // and eight hex digits never exceed ten decimal ones.
            String cardNumber = String.format(Locale.getDefault(),
                    "%010d", Long.parseLong(dataEntry, 16));
            EventBus.getDefault().post(
                    new EventCardNumber(1, cardNumber, port, System.currentTimeMillis()));
        } else {
            mTimer.cancel();
            swipeSwitch.compareAndSet(false, true);
            mTimer.start();
            logger.debug("刷卡出去...");
            String cardNumber = String.format(Locale.getDefault(),
                    "%010d", Long.parseLong(dataExit, 16));
            EventBus.getDefault().post(
                    new EventCardNumber(2, cardNumber, port, System.currentTimeMillis()));
        }
    }

    private class TimerCountDown extends CountDownTimer {

        TimerCountDown() {
            super(400, 400);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            swipeSwitch.compareAndSet(true, false);
        }
    }
}
