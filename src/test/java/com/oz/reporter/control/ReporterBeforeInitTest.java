package com.oz.reporter.control;

import static org.junit.Assert.assertEquals;

import com.oz.reporter.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In a JVM of its own (see surefire's reuseForks): no init has run before this test. */
@RunWith(RobolectricTestRunner.class)
public class ReporterBeforeInitTest {

    @Test
    public void eventBeforeInitRecordsNothing() throws Exception {
        Reporter.event("too_early", "k", "v");
        Reporter.init(RuntimeEnvironment.getApplication(), "late");
        Waits.awaitResend();
        assertEquals(0, Waits.awaitRows(0).size());
    }
}
