package abstractions;

import utilities.exceptions.ApiException;
import utilities.exceptions.ConfigurationException;

/**
 * A connection to the terminal (TCP/IP or serial).
 */
public interface IDeviceCommInterface {
    void connect() throws ConfigurationException;

    void disconnect();

    /**
     * Sends the message and waits for the terminal's reply.
     * @return the reply bytes
     */
    byte[] send(IDeviceMessage message) throws ApiException;
}
