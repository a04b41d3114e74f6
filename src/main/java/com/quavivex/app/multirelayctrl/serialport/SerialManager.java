/*
 * Owns the serial port and a background thread that turns incoming bytes into uppercase hex text,
 * cuts that text into frames and routes each frame to the DataHandler for its port key.
 * initialSerial must run before sendCmd or any reading, since both use the port it opens, and
 * closeSerialPort stops the loop and closes the port. Lengths and offsets below count hex
 * characters, two per byte.
 */
package com.quavivex.app.multirelayctrl.serialport;

import android.os.SystemClock;

import com.quavivex.common.util.ToastUtils;
import com.quavivex.serial.SerialPort;
import com.quavivex.serial.SerialPortHelper;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public final class SerialManager {
    private final Logger logger = Logger.getLogger(SerialManager.class);
    /**
     * A frame header is one port byte repeated three times followed by 5A. A6A6A6 matches the
     * pattern but has no handler, so such frames are logged as unsupported.
     */
    private final Pattern pattern = Pattern.compile("((A1){3}|(A2){3}|(A3){3}|(A4){3}|(A5){3}|(A6){3})5A");

    //SerialPort
    private static final String SERIAL_PATH = "/dev/ttyS2";
    private static final int SERIAL_BAUDRATE = 115200;
    private ReadThread mReadThread;
    private SerialPort mSerialPort;
    private final HashMap<String, DataHandler> handlers = new HashMap<>();

    private boolean isStop = false;

    private SerialManager() {
        handlers.put("A1A1A1", new DataHandler("A1A1A1"));
        handlers.put("A2A2A2", new DataHandler("A2A2A2"));
        handlers.put("A3A3A3", new DataHandler("A3A3A3"));
        handlers.put("A4A4A4", new DataHandler("A4A4A4"));
        handlers.put("A5A5A5", new DataHandler("A5A5A5"));
    }

    private static class Instance {
        private static final SerialManager instance = new SerialManager();
    }

    public static SerialManager getInstance() {
        return Instance.instance;
    }

    public void initialSerial() {
        try {
            // The device path can be overridden by the serial.path system property. On failure no
            // read thread starts and a toast reports the error.
            mSerialPort = new SerialPort(new File(System.getProperty("serial.path", SERIAL_PATH)), SERIAL_BAUDRATE);
            mReadThread = new ReadThread();
            isStop = false;
            mReadThread.start();
        } catch (Exception e) {
            logger.error("[initialSerial] 串口打开失败", e);
            ToastUtils.show("串口打开失败，请检查设备！");
        }
    }

    public void closeSerialPort() {
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
        }
    }

    void sendCmd(String cmd) {
        logger.debug("[sendCmds] cmd =>" + cmd);
        SerialPortHelper.sendCmd(mSerialPort, cmd);
    }

    private class ReadThread extends Thread {
        /**
         * One frame is 34 hex characters: 6 for the port key, followed by the 28-character payload
         * passed to DataHandler.
         */
        private static final int RECORD_LENGTH = 34;
        private String dataSum = "";

        @Override
        public void run() {
            String data;
            while (!isStop && !isInterrupted()) {
                try {
                    InputStream in = mSerialPort.getInputStream();
                    // The buffer is sized to what is already waiting, so when nothing is buffered
                    // the read returns 0 and the loop just sleeps for 20 ms.
                    byte[] buffer = new byte[in.available()];
                    int size = in.read(buffer);
                    if (size > 0) {
                        StringBuilder localStringBuilder = new StringBuilder();
                        for (int j = 0; j < size; j++) {
                            // %02x on a byte gives its unsigned two-digit value, and uppercasing
                            // lets the pattern's uppercase hex match.
                            localStringBuilder.append(String.format("%02x", buffer[j]).toUpperCase());
                        }
                        logger.debug("data is:" + localStringBuilder.toString());
                        data = localStringBuilder.toString();

                        dataSum = dataSum + data;
                        Matcher matcher = pattern.matcher(dataSum);
                        if (!matcher.find()) {
                            // Without a header, only the last three bytes are kept once the text
                            // grows past one frame's length, so a header split across reads can
                            // still be completed.
                            if (dataSum.length() > RECORD_LENGTH) {
                                dataSum = dataSum.substring(dataSum.length() - 6);
                            }
                            continue;
                        }
                        //记录起始坐标
                        dataSum = dataSum.substring(matcher.start());
                        logger.debug("last data size is :" + dataSum.length() + " | " + dataSum);
                        //计算当前数据可处理几组数据
                        int n = dataSum.length() / RECORD_LENGTH;
                        for (int i = 0; i < n; i++) {
                            // Frames after the first are cut back to back without rechecking the
                            // header. For example, 80 characters give 2 frames and leave 12 for
                            // the next read.
                            String subData = dataSum.substring(0, RECORD_LENGTH);
                            String port = subData.substring(0, 6);
                            DataHandler dataHandler = handlers.get(port);
                            if (dataHandler != null) {
                                dataHandler.onDataReceive(subData.substring(6));
                            } else {
                                logger.error("串口号不支持：" + port);
                            }
                            dataSum = dataSum.substring(RECORD_LENGTH);
                        }
                    }
                    SystemClock.sleep(20);
                } catch (Exception e) {
                    logger.error("[ReadThread]:exception", e);
                }
            }
        }
    }
}
