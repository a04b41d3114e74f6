package com.quavivex.app.multirelayctrl.serialport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quavivex.app.multirelayctrl.event.EventCardNumber;
import com.quavivex.common.util.SPUtils;

import board.RelayBoard;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialLinkTest {

    /**
     * Filled on whatever thread posts the event, since the default EventBus thread mode is
     * POSTING, and drained on the test thread, so it must be a thread-safe queue.
     */
    private final BlockingQueue<EventCardNumber> events = new LinkedBlockingQueue<>();
    private RelayBoard board;

    @Before
    public void connect() throws IOException {
        board = new RelayBoard();
        // Each test gets its own board and cable, so the path is set anew before the serial
        // manager is started on it.
        System.setProperty("serial.path", board.appEnd());
        SerialManager.getInstance().initialSerial();
        EventBus.getDefault().register(this);
    }

    @After
    public void disconnect() {
        // Unregistering first keeps any event raised while the port shuts down out of a queue
        // whose test has ended; the app's end is closed before the board tears the cable down.
        EventBus.getDefault().unregister(this);
        SerialManager.getInstance().closeSerialPort();
        board.close();
    }

    @Subscribe
    public void onCardNumber(EventCardNumber event) {
        events.add(event);
    }

    private EventCardNumber next() throws InterruptedException {
        // poll gives null after 5 s, which the assertion turns into a failure instead of a hang.
        EventCardNumber event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }

    @Test
    public void entryAndExitSwipesArriveWithPortAndCard() throws Exception {
        // 12345678 is 0x00BC614E in the frame's entry field; the app must report state 1, port
        // "A2A2A2" and the card zero-padded to ten decimal digits, "0012345678".
        board.swipe("A2", "in", "12345678");
        EventCardNumber entry = next();
        assertEquals(1, entry.getState());
        assertEquals("A2A2A2", entry.getPort());
        assertEquals("0012345678", entry.getCardNumber());

        board.swipe("A5", "out", "87654321");
        EventCardNumber exit = next();
        assertEquals(2, exit.getState());
        assertEquals("A5A5A5", exit.getPort());
        assertEquals("0087654321", exit.getCardNumber());
    }

    @Test
    public void splitFrameArrivesOnceAndFramesWithoutReaderOrCardPostNothing() throws Exception {
        String frame = RelayBoard.frame("A3", "in", "48879");
        // The first 12 hex characters are six bytes (A3 three times, 5A, 00 and the card's first
        // byte 00); the 200 ms pause lets the app read the halves separately, yet exactly one
        // event must follow.
        board.write(frame.substring(0, 12));
        Thread.sleep(200);
        board.write(frame.substring(12));
        assertEquals("0000048879", next().getCardNumber());

        // A6 is no reader and card 0 gives an all-zero frame; since events arrive in order,
        // getting A1's card 1 as the next event proves neither earlier frame posted anything, and
        // the final 300 ms poll proves nothing comes after it.
        board.swipe("A6", "in", "12345678");
        board.swipe("A1", "in", "0");
        board.swipe("A1", "out", "1");
        EventCardNumber last = next();
        assertEquals("A1A1A1", last.getPort());
        assertEquals("0000000001", last.getCardNumber());
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void openCommandsReachTheBoardWithTheDurationByte() throws Exception {
        // With gate_duration not set in this test, the duration byte is B4 (180 s).
        SendHelper.getInstance().sendOpenCmd("A1A1A1", 1);
        assertEquals(GateCMD.getEntryOpen("A1A1A1") + "B4", board.commands.poll(5, TimeUnit.SECONDS));

        // "30" becomes 1E; "300" does not fit in one byte and comes out as FF, the largest value.
        SPUtils.put("gate_duration", "30");
        SendHelper.getInstance().sendOpenCmd("A4A4A4", 2);
        assertEquals(GateCMD.getExitOpen("A4A4A4") + "1E", board.commands.poll(5, TimeUnit.SECONDS));

        SPUtils.put("gate_duration", "300");
        SendHelper.getInstance().sendOpenCmd("A1A1A1", 1);
        assertEquals(GateCMD.getEntryOpen("A1A1A1") + "FF", board.commands.poll(5, TimeUnit.SECONDS));
    }
}
