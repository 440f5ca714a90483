/*
 * Gives one shared scheduled pool that delays every task by the buffering time held in
 * ReporterConfig. The single instance is created on first use, and the delay is looked up per task
 * rather than fixed when the pool is built.
 */
package com.oz.reporter.http.threadpool;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.config.ReporterConstants;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs each task after the buffering time given at init
 * (ReporterConfig.getDelayedMillionSeconds()), at once when that is 0.
 */
public class ReporterThreadPoolProxy {
    private static ReporterThreadPoolProxy instance;
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(ReporterConstants.THREAD_MAIN_SIZE);

    /**
     * Synchronized lazy creation, so concurrent first calls share one scheduler.
     */
    public static synchronized ReporterThreadPoolProxy getInstance() {
        if (instance == null) {
            instance = new ReporterThreadPoolProxy();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // The delay is read on each call. With 1500 ms, a task runs no earlier than 1.5 s after
        // this call. With 0, it runs as soon as a thread is free.
        executor.schedule(runnable, ReporterConfig.getInstance().getDelayedMillionSeconds(), TimeUnit.MILLISECONDS);
    }
}
