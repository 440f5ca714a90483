package com.oz.reporter;

import com.oz.reporter.database.entity.ReporterEntity;
import com.oz.reporter.database.manager.ReporterDBManager;

import java.util.List;

/**
 * Waits for the library's background work in tests.
 */
public final class Waits {

    /** Waits for the resend thread that Reporter.init starts. */
    public static void awaitResend() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("postLastEventList")) {
                thread.join(10000);
            }
        }
    }

    /** Polls the stored rows until there are {@code count} of them, for at most five seconds. */
    public static List<ReporterEntity> awaitRows(int count) throws InterruptedException {
        List<ReporterEntity> rows = ReporterDBManager.getInstance().loadReportListImp();
        for (int i = 0; i < 50 && rows.size() != count; i++) {
            Thread.sleep(100);
            rows = ReporterDBManager.getInstance().loadReportListImp();
        }
        return rows;
    }
}
