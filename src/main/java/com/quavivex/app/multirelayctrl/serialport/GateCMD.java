/*
 * Maps each port key used by SerialManager to two fixed hex command prefixes, one for the entry
 * side and one for the exit side, to which SendHelper appends a duration byte.
 */
package com.quavivex.app.multirelayctrl.serialport;

public enum GateCMD {
    ALARM1("A1A1A1", "A6A6A6A10000A1", "A6A6A6A10200A3"),
    ALARM2("A2A2A2", "A6A6A6A20000A2", "A6A6A6A20200A0"),
    ALARM3("A3A3A3", "A6A6A6A30000A3", "A6A6A6A30200A1"),
    ALARM4("A4A4A4", "A6A6A6A40000A4", "A6A6A6A40200A6"),
    ALARM5("A5A5A5", "A6A6A6A50000A5", "A6A6A6A50200A7");

    private final String port;
    private final String entryOpen;
    private final String exitOpen;

    GateCMD(String port, String entryOpen, String exitOpen) {
        this.port = port;
        this.entryOpen = entryOpen;
        this.exitOpen = exitOpen;
    }

    /**
     * Runs a linear, case-insensitive search over all constants, and an unmatched or null port
     * yields an empty string rather than null.
     */
    public static String getEntryOpen(String port) {
        for (GateCMD cmd : GateCMD.values()) {
            if (cmd.port.equalsIgnoreCase(port)) return cmd.entryOpen;
        }
        return "";
    }

    public static String getExitOpen(String port) {
        for (GateCMD cmd : GateCMD.values()) {
            if (cmd.port.equalsIgnoreCase(port)) return cmd.exitOpen;
        }
        return "";
    }
}
