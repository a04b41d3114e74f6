/*
 * Holds one process-wide WebSocket connection behind a lazily created singleton. initWS opens the
 * socket with a 10-second ping interval and a listener supplied by the caller, and does nothing
 * while a socket exists. The send and disconnect methods run on a background thread from
 * ThreadUtils. A failed send or a disconnect closes the socket and clears it, so initWS must be
 * called again to reconnect.
 */
package com.quavivex.http.ws;

import com.quavivex.common.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.apache.log4j.Logger;

public final class WsManager {

    /**
     * Declared volatile so the double-checked locking in get() never hands out a partly built
     * instance.
     */
    private static volatile WsManager instance = null;

    private final Logger logger = Logger.getLogger(WsManager.class);

    private WebSocket mWebSocket = null;

    private WsManager() {
        // no instance
    }

    public static WsManager get() {
        if (instance == null) {
            synchronized (WsManager.class) {
                if (instance == null) {
                    instance = new WsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each connect builds a new OkHttpClient, and newWebSocket returns at once, so the debug log
     * marks that the connection has started, not that it is open.
     */
    public void initWS(String url, WebSocketListener listener) {
        if (mWebSocket == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(url).build();
            mWebSocket = okHttpClient.newWebSocket(request, listener);
            logger.debug("finish to connect web socket...");
        } else {
            logger.warn("web socket had connected...");
        }
    }

    public void send(final String msg) {
        ThreadUtils.execute(() -> {
            if (mWebSocket != null) {
                // Returns false when the socket is closing, closed or canceled, or when its
                // outgoing queue is full; in that case the socket is released with close code
                // 1000, the WebSocket normal-closure code.
                boolean isOk = mWebSocket.send(msg);
                if (!isOk) {
                    logger.error("web socket is closing, closed, or canceled.");
                    release(1000, "send failed, need reconnect!");
                }
            } else {
                logger.warn("web socket do not connect, send failed.");
            }
        });
    }

    public void send(final ByteString byteString) {
        ThreadUtils.execute(() -> {
            if (mWebSocket != null) {
                boolean isOk = mWebSocket.send(byteString);
                if (!isOk) {
                    logger.error("web socket is closing, closed, or canceled.");
                    release(1000, "send failed, need reconnect!");
                }
            } else {
                logger.warn("web socket do not connect, send failed.");
            }
        });
    }

    public void disconnect(final int code, final String reason) {
        ThreadUtils.execute(() -> {
            if (mWebSocket != null) {
                release(code, reason);
            } else {
                logger.warn("web socket do not connect, close failed.");
            }
        });
    }

    /**
     * Tries a graceful close first and cancels outright if close is refused, then drops the
     * reference so initWS can open a new socket. Callers check mWebSocket for null before calling
     * this.
     */
    private void release(int code, String reason) {
        if (!mWebSocket.close(code, reason)) {
            mWebSocket.cancel();
        }
        mWebSocket = null;
    }
}
