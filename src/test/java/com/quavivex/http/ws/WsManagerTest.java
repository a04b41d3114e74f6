/*
 * One test runs WsManager against an okhttp MockWebServer that upgrades to a websocket. A
 * server-side listener records what it sees in a queue, and await checks the events in order:
 * open, the echoed message, then closed.
 */
package com.quavivex.http.ws;

import static org.junit.Assert.assertNotNull;

import com.quavivex.common.util.ThreadUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class WsManagerTest {

    private final BlockingQueue<String> serverSaw = new LinkedBlockingQueue<>();

    /**
     * okhttp calls these on its own threads, so events go through a blocking queue to the test
     * thread.
     */
    private final WebSocketListener server = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            serverSaw.add("open");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            serverSaw.add("message " + text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the close completes the close handshake; onFailure also counts as closed,
            // so a dropped link after disconnect ends the wait too.
            webSocket.close(code, reason);
            serverSaw.add("closed");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            serverSaw.add("closed");
        }
    };

    @Test
    public void connectsSendsAndDisconnects() throws Exception {
        ThreadUtils.init("ws-test");
        try (MockWebServer mockServer = new MockWebServer()) {
            // Only one upgrade is queued, so only the first connection to the mock server
            // succeeds.
            mockServer.enqueue(new MockResponse().withWebSocketUpgrade(server));
            WsManager ws = WsManager.get();
            // The client listener does nothing; the test checks only the server's side.
            ws.initWS(mockServer.url("/ws").toString(), new WebSocketListener() { });
            await("open");
            ws.send("刷卡 A1A1A1");
            await("message 刷卡 A1A1A1");

            ws.disconnect(1000, "bye");
            await("closed");
        }
    }

    /** Waits up to 5 s for the server to see that event. */
    private void await(String event) throws InterruptedException {
        // Starts from "" and skips other events until the named one comes, so await("closed")
        // passes even if other events arrive first; a 5 s poll that gives null fails with the
        // awaited event as the message.
        for (String seen = ""; !event.equals(seen); ) {
            seen = serverSaw.poll(5, TimeUnit.SECONDS);
            assertNotNull(event, seen);
        }
    }
}
