/*
 * Checks that the crash handler logs an uncaught exception under the app's log tag before it
 * passes the exception to the next handler. The next handler here throws an Error, so nothing
 * would run after it, and exactly one log entry holding the same throwable must remain.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import core.ServiceLocator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class CrashReportHandlerTest {

    @Test
    public void aCrashIsLoggedBeforeTheDefaultHandlerEndsTheProcess() {
        IllegalStateException crash = new IllegalStateException("boom");
        // The default handler ends the process: nothing after it runs.
        Thread.UncaughtExceptionHandler endsProcess = (thread, throwable) -> {
            throw new Error("process ended");
        };
        // The Error is swallowed so the log can still be checked; if the handler logged only after
        // delegating, the Error would skip the logging and the size check would fail.
        try {
            new CrashReportHandler(ServiceLocator.getAppComponent(), endsProcess).uncaughtException(new Thread("worker"), crash);
        } catch (Error ended) {
        }

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AppComponent.TAG);
        assertEquals(1, logs.size());
        // assertSame requires the very exception object, not a copy or a wrapper.
        assertSame(crash, logs.get(0).throwable);
    }
}
