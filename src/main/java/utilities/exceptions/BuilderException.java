package utilities.exceptions;

/**
 * An exception that is thrown when building a request fails.
 */
public class BuilderException extends ApiException {
    /**
     * Create an exception from a message.
     * @param message  The message associated with the exception.
     */
    public BuilderException(String message) {
        super(message);
    }
}
