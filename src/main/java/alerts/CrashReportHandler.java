package alerts;

import java.util.concurrent.TimeoutException;

/**
 * Logs every uncaught exception, then passes it to the previous handler. The one exception to
 * passing it on is described below.
 */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final AppComponent logger;

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(final AppComponent logger,
                              final Thread.UncaughtExceptionHandler defaultHandler) {
        this.logger = logger;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Logged before the default handler runs, since that handler ends the process.
        logger.logError("AppAbstract.setupThreadExceptionHandler()", throwable);
        // A TimeoutException on FinalizerWatchdogDaemon is not passed to the default handler, so
        // it does not end the process.
        if (!(thread.getName().equals("FinalizerWatchdogDaemon") && throwable instanceof TimeoutException)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
