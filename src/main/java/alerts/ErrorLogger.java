package alerts;

/**
 * Marker interface for the application's error logger.
 */
public interface ErrorLogger
{
}
