package utilities.exceptions;

public class ApiException extends Exception{
    /**
     * Create an exception from a message and inner exception.
     * @param message         The message associated with the exception.
     * @param innerException  The inner exception that caused the exception.
     */
    public ApiException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * Create an exception from a message.
     * @param message  The message associated with the exception.
     */
    public ApiException(String message) {
        this(message, null);
    }

    /**
     * Create an exception from an error code and a message.
     * @param errorCode  The error code of the exception.
     * @param message    The message associated with the exception.
     */
    public ApiException(int errorCode, String message) {
        this("Error Code: " + String.valueOf(errorCode) + " - " + message, null);
    }
}
