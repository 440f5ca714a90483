/*
 * Exercises the stored-event table and the settings, both reached through the manager after a real
 * init. Each test starts from an empty table. Rows are rendered as "json@createTime" text, so one
 * string compare checks contents, order and times. The tests cover adding, updating, deleting by
 * create time, clearing, the 120-second gate on the older-rows query, and string and user-id
 * settings.
 */
package com.oz.reporter.database.manager;

import static org.junit.Assert.assertEquals;

import com.oz.reporter.Waits;
import com.oz.reporter.control.Reporter;
import com.oz.reporter.database.entity.ReporterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The provider is installed from the manifest, as an app installs it. */
@RunWith(RobolectricTestRunner.class)
public class ReporterDBManagerTest {
    private ReporterDBManager manager;

    @Before
    public void init() throws Exception {
        // Inits first so the manager has a context, and joins the resend thread so it cannot race
        // the clear below.
        Reporter.init(RuntimeEnvironment.getApplication(), "store");
        Waits.awaitResend();
        manager = ReporterDBManager.getInstance();
        // Removes rows left by init or earlier tests, so every test starts from an empty table.
        manager.clearData();
    }

    private static ReporterEntity entity(String json, long createTime) {
        ReporterEntity entity = new ReporterEntity();
        entity.reporterJson = json;
        entity.createTime = createTime;
        return entity;
    }

    /**
     * For example, rows a at 100 and b at 200 give "a@100 b@200". No rows give "".
     */
    private String jsonOf(List<ReporterEntity> rows) {
        StringBuilder text = new StringBuilder();
        for (ReporterEntity row : rows) {
            text.append(row.reporterJson).append('@').append(row.createTime).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void storedEventsAreAddedUpdatedDeletedAndCleared() {
        manager.addReporter(entity("a", 100));
        manager.addAllReporterList(Arrays.asList(entity("b", 200), entity("c", 200)));
        List<ReporterEntity> rows = manager.loadReportListImp();
        // Expects rows back in the order they were added.
        assertEquals("a@100 b@200 c@200", jsonOf(rows));

        rows.get(0).reporterJson = "a2";
        manager.updateReporter(rows.get(0));
        rows.get(1).reporterJson = "b2";
        rows.get(2).reporterJson = "c2";
        manager.updateAllReporter(rows.subList(1, 3));
        assertEquals("a2@100 b2@200 c2@200", jsonOf(manager.loadReportListImp()));

        // Deletes by create time passed as a string, so both rows at 200 go and only a2 at 100 is
        // left.
        manager.deleteReporter("200");
        assertEquals("a2@100", jsonOf(manager.loadReportListImp()));
        manager.clearData();
        assertEquals("", jsonOf(manager.loadReportListImp()));
    }

    @Test
    public void lessListQueryRunsOnceWithin120Seconds() {
        manager.addReporter(entity("left", 300));
        // the query of the resend at init opened a window; this one starts as if it had closed
        SharedPreferencesHelper.putLastLessTime(0);
        // The current time as a string. The row at 300 is far below it, so it qualifies.
        String now = System.currentTimeMillis() + "";
        assertEquals("left@300", jsonOf(manager.loadReporterListLessCurrentTimeImp(now)));
        // A second call inside the 120-second window returns nothing, though the row still exists.
        assertEquals("", jsonOf(manager.loadReporterListLessCurrentTimeImp(now)));
        // The gated query only reads, so the row is still stored.
        assertEquals("left@300", jsonOf(manager.loadReportListImp()));
    }

    @Test
    public void settingsAreKeptThroughTheProvider() {
        manager.putString("color", "blue");
        assertEquals("blue", manager.getString("color", "none"));
        assertEquals("none", manager.getString("size", "none"));
        // No user id has been stored, so the getter returns an empty string.
        assertEquals("", SharedPreferencesHelper.getUserID());
        SharedPreferencesHelper.setUserID("user-7");
        assertEquals("user-7", SharedPreferencesHelper.getUserID());
    }
}
