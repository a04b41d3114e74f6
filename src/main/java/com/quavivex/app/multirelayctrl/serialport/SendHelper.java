/*
 * Lazily created singleton that turns a port key and a direction into one serial command and hands
 * it to SerialManager, using the same 1 and 2 codes that DataHandler puts in the event state.
 */
package com.quavivex.app.multirelayctrl.serialport;

import com.quavivex.common.util.SPUtils;
import com.quavivex.common.util.StringUtils;

import org.apache.log4j.Logger;

public final class SendHelper {

    private final Logger logger = Logger.getLogger(SendHelper.class);

    private SendHelper() {
    }

    public static SendHelper getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        static SendHelper instance = new SendHelper();
    }

    public void sendOpenCmd(String port, int type) {
        logger.debug(port + "--" + type + "--开始发送告警指令...");
        String cmd = "";
        // Uses the stored duration, default 180, capped at 255 so it fits in one byte, so 180
        // becomes b4 and 300 becomes ff.
        int duration = Integer.parseInt(SPUtils.getString("gate_duration", "180"));
        if (type == 1) {
            cmd = GateCMD.getEntryOpen(port) + String.format("%02x", Math.min(duration, 0xFF));
        } else if (type == 2) {
            cmd = GateCMD.getExitOpen(port) + String.format("%02x", Math.min(duration, 0xFF));
        }
        logger.debug("cmd = " + cmd);
        // Only a type other than 1 or 2 leaves cmd empty, and in that case nothing is sent.
        if (!StringUtils.isEmpty(cmd)) {
            SerialManager.getInstance().sendCmd(cmd);
        }
    }
}
