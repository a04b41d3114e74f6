/*
 * Shared cached thread pool whose threads get a name prefix and a counter; init must run before
 * execute, or sExecutor is null.
 */
package com.quavivex.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    private static ExecutorService sExecutor;

    private ThreadUtils() {
    }

    public static void init(String name) {
        AtomicInteger count = new AtomicInteger();
        // For example, init("io") names threads io-1, io-2 and so on; each init replaces the pool
        // reference and restarts the count.
        sExecutor = Executors.newCachedThreadPool(r -> new Thread(r, name + "-" + count.incrementAndGet()));
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

}
