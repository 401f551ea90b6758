package utilities.logging;

/**
 * An interface for customized logging via background tasks.
 *
 * The returned `String` becomes the message of the log.
 */
public interface BackgroundTask {
    /**
     * A method that will be invoked in the background.
     * A `String` return type is required.
     *
     * To keep logs readable by the logger, please do not include any `"["` or `"]"` characters.
     *
     * @return A custom `String` message for the log.
     */
    String executeTask();
}
