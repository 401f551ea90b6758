package utilities.logging;

/**
 * An interface for viewing logs as they are generated.
 */
public interface LoggingUtil {
    void getLine(String line);
}
