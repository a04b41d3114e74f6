/*
 * Stand-in for the relay board with its five card readers, a device that isn't attached here. A pseudo-terminal
 * pair made by socat stands for the serial cable: appEnd() is the app's end (what SerialManager opens), and this
 * class holds the board's end. It writes swipe frames as a reader would, and reads back the relay commands that
 * the app sends.
 *
 * A swipe frame is 17 bytes: the port's byte three times (A1...A5), 0x5A, 0x00, the entry card (4 bytes), 0x00,
 * the exit card (4 bytes), then 00 00 00; the card of the other direction is 00000000.
 * A relay command is 8 bytes: A6 A6 A6, the port byte, 00 00 (entry) or 02 00 (exit), a check byte, then the
 * duration in seconds.
 */
package board;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class RelayBoard implements Closeable {

    private static final int COMMAND_LENGTH = 8;

    /** Each relay command the board got, as upper-case hex. */
    public final BlockingQueue<String> commands = new LinkedBlockingQueue<>();

    private final Path dir;
    private final Process socat;
    private final FileOutputStream out;
    private final FileInputStream in;

    public RelayBoard() throws IOException {
        dir = Files.createTempDirectory("relay-board");
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("app"),
                "pty,raw,echo=0,link=" + dir.resolve("board")).redirectErrorStream(true).start();
        for (int i = 0; i < 500 && !(Files.exists(dir.resolve("app")) && Files.exists(dir.resolve("board"))); i++) {
            sleep(10);
        }
        out = new FileOutputStream(dir.resolve("board").toFile());
        in = new FileInputStream(dir.resolve("board").toFile());
        Thread reader = new Thread(this::readCommands, "relay-board");
        reader.setDaemon(true);
        reader.start();
    }

    /** The app's end of the cable, for -Dserial.path. */
    public String appEnd() {
        return dir.resolve("app").toString();
    }

    /** The frame of a swipe: port A1 to A5 (A6 and others are no reader), "in" or "out", a decimal card number. */
    public static String frame(String port, String direction, String card) {
        String cardHex = String.format("%08X", Long.parseLong(card));
        String none = "00000000";
        boolean in = "in".equals(direction);
        return port + port + port + "5A" + "00" + (in ? cardHex : none) + "00" + (in ? none : cardHex) + "000000";
    }

    public void swipe(String port, String direction, String card) throws IOException {
        write(frame(port, direction, card));
    }

    /** Writes the bytes of the hex text to the cable. */
    public void write(String hex) throws IOException {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        out.write(bytes);
        out.flush();
    }

    /** What a relay command says: its port, its direction and how many seconds. */
    public static String describe(String command) {
        String direction = command.startsWith("0000", 8) ? "in" : command.startsWith("0200", 8) ? "out" : "?";
        return "relay " + command.substring(6, 8) + " " + direction + " "
                + Integer.parseInt(command.substring(14, 16), 16) + " s";
    }

    private void readCommands() {
        StringBuilder command = new StringBuilder();
        try {
            for (int b; (b = in.read()) >= 0; ) {
                command.append(String.format("%02X", b));
                if (command.length() == 2 * COMMAND_LENGTH) {
                    commands.add(command.toString());
                    command.setLength(0);
                }
            }
        } catch (IOException e) {
            // the cable is gone
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        socat.destroy();
        try {
            in.close();
            out.close();
            socat.waitFor();
            Files.deleteIfExists(dir.resolve("app"));
            Files.deleteIfExists(dir.resolve("board"));
            Files.deleteIfExists(dir);
        } catch (IOException | InterruptedException ignored) {
            // already closed
        }
    }
}
