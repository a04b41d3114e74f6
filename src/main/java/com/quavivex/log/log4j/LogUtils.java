package com.quavivex.log.log4j;

import org.apache.log4j.Level;

import de.mindpipe.android.logging.log4j.LogConfigurator;

public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Sends log4j to rolling files in the folder, and to logcat too.
     *
     * @param folder the folder of the log files
     * @param debug  true logs from DEBUG up, false from INFO up
     */
    public static void init(String folder, boolean debug) {
        LogConfigurator configurator = new LogConfigurator();
        configurator.setFileName(folder + "log.txt");
        configurator.setRootLevel(debug ? Level.DEBUG : Level.INFO);
        configurator.setFilePattern("%d %-5p [%t] %c{1} - %m%n");
        configurator.setMaxFileSize(5 * 1024 * 1024);
        configurator.setMaxBackupSize(10);
        configurator.configure();
    }

}
