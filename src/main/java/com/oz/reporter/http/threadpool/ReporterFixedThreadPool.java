/*
 * Gives one shared fixed-size thread pool that runs each task as soon as a thread is free, with no
 * delay. The single instance is created on first use.
 */
package com.oz.reporter.http.threadpool;

import com.oz.reporter.config.ReporterConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks at once on a fixed pool of ReporterConstants.THREAD_MAIN_SIZE threads.
 */
public class ReporterFixedThreadPool {
    private static ReporterFixedThreadPool instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(ReporterConstants.THREAD_MAIN_SIZE);

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance and one pool.
     */
    public static synchronized ReporterFixedThreadPool getInstance() {
        if (instance == null) {
            instance = new ReporterFixedThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // When all threads are busy, the task waits in the pool's queue until one frees.
        executor.execute(runnable);
    }
}
