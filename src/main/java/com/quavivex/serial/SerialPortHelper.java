package com.quavivex.serial;

import java.io.IOException;

import org.apache.log4j.Logger;

public final class SerialPortHelper {

    private static final Logger logger = Logger.getLogger(SerialPortHelper.class);

    private SerialPortHelper() {
    }

    /**
     * Writes the bytes that the hex text stands for (two digits a byte, a last lone digit a byte of its own)
     * to the port.
     */
    public static void sendCmd(SerialPort serialPort, String hex) {
        byte[] bytes = new byte[(hex.length() + 1) / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, Math.min(2 * i + 2, hex.length())), 16);
        }
        try {
            serialPort.getOutputStream().write(bytes);
            serialPort.getOutputStream().flush();
        } catch (IOException e) {
            logger.error("send failed: " + hex, e);
        }
    }
}
