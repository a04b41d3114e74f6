package com.quavivex.http.ws;

import static org.junit.Assert.assertEquals;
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
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            serverSaw.add("closed");
        }
    };

    @Test
    public void connectsSendsDisconnectsAndConnectsAgain() throws Exception {
        ThreadUtils.init("ws-test");
        try (MockWebServer mockServer = new MockWebServer()) {
            mockServer.enqueue(new MockResponse().withWebSocketUpgrade(server));
            mockServer.enqueue(new MockResponse().withWebSocketUpgrade(server));
            String url = mockServer.url("/ws").toString();
            WsManager ws = WsManager.get();

            ws.initWS(url, new WebSocketListener() { });
            assertEquals("open", next());
            ws.send("刷卡 A1A1A1");
            assertEquals("message 刷卡 A1A1A1", next());

            ws.disconnect(1000, "bye");
            assertEquals("closed", next());

            ws.initWS(url, new WebSocketListener() { });
            assertEquals("open", next());
            assertEquals(2, mockServer.getRequestCount());
            ws.disconnect(1000, "bye");
        }
    }

    private String next() throws InterruptedException {
        String event = serverSaw.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }
}
