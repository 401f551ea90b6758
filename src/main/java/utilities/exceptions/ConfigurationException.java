package utilities.exceptions;

public class ConfigurationException extends ApiException   {
    /**
     * Instantiate a configuration exception.
     * @param message  The message associated with the exception.
     */
    public ConfigurationException(String message) {
        super(message);
    }
}
