/*
 * Opens a serial device file in several steps. It checks read and write access, then runs stty to
 * set the baud rate and raw mode with echo off and waits for it to finish. Only on exit code 0
 * does it open input and output streams on the device. Callers use the two streams directly and
 * close both through close.
 */
package com.quavivex.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial line: set to the given speed in raw mode (no echo, no byte translation) with stty, then opened
 * for reading and writing.
 */
public class SerialPort {

    private final FileInputStream mInputStream;
    private final FileOutputStream mOutputStream;

    public SerialPort(File device, int baudrate) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device);
        }
        // redirectErrorStream folds stty's error text into its output, which is never read; the
        // exit code is the only result checked.
        Process stty = new ProcessBuilder("stty", "-F", device.getAbsolutePath(), String.valueOf(baudrate), "raw", "-echo")
                .redirectErrorStream(true).start();
        try {
            if (stty.waitFor() != 0) {
                throw new IOException("stty failed on " + device + " (exit " + stty.exitValue() + ")");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers up the stack still see it.
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while setting up " + device, e);
        }
        mInputStream = new FileInputStream(device);
        mOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void close() {
        try {
            // The input is closed first; if that throws, the output close is not reached.
            mInputStream.close();
            mOutputStream.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
