package alerts;

/**
 * The application's error logger.
 */
public interface ErrorLogger
{
    void logError(String message, Throwable throwable);
}
