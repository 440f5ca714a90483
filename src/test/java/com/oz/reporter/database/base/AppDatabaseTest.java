/*
 * Checks two pieces of the storage layer in Robolectric. Work handed to executeTask runs on a
 * thread named "db-io", read back through a one-slot queue. DataConverter turns a list of longs
 * into JSON array text and back.
 */
package com.oz.reporter.database.base;

import static org.junit.Assert.assertEquals;

import com.oz.reporter.bean.DataConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void executeTaskRunsOnTheDbIoThread() throws Exception {
        // One slot for the single name the task reports back.
        final BlockingQueue<String> threadNames = new ArrayBlockingQueue<>(1);
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).executeTask(new Runnable() {
            public void run() {
                threadNames.add(Thread.currentThread().getName());
            }
        });
        // poll returns null if the task has not run within ten seconds, which fails the
        // comparison.
        assertEquals("db-io", threadNames.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void dataConverterTurnsListsToJsonTextAndBack() {
        // No spaces in the text, and parsing it back gives an equal list of longs.
        assertEquals("[1,2]", DataConverter.listToString(Arrays.asList(1L, 2L)));
        assertEquals(Arrays.asList(1L, 2L), DataConverter.stringToList("[1,2]"));
    }
}
