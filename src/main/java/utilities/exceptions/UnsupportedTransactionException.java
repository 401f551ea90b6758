package utilities.exceptions;

public class UnsupportedTransactionException extends ApiException {
    /**
     * Create an exception from a message.
     * @param message  The message associated with the exception.
     */
    public UnsupportedTransactionException(String message) {
        super(message);
    }
}
