/*
 * Runs tasks on one shared cached pool, which reuses idle threads and adds new ones without a
 * bound.
 */
package com.minovex.library.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
