package abstractions;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;
import builders.TerminalReportBuilder;

import utilities.exceptions.ApiException;
import utilities.exceptions.ConfigurationException;

/**
 * Holds a terminal's configuration and the connection opened from it, and runs the builders'
 * commands over that connection.
 */
public abstract class DeviceController {
    protected ITerminalConfiguration _configuration;
    private IDeviceCommInterface _connector;

    /**
     * Keeps the configuration and opens the connection that configureConnector gives.
     */
    public DeviceController(ITerminalConfiguration configuration) throws ConfigurationException {
        _configuration = configuration;
        _connector = configureConnector();
    }

    public abstract IMixedIntegratedInterface configureInterface() throws ConfigurationException;

    public abstract IDeviceCommInterface configureConnector() throws ConfigurationException;

    public abstract ITerminalResponse processTransaction(TerminalAuthBuilder builder) throws ApiException;

    public abstract ITerminalResponse manageTransaction(TerminalManageBuilder builder) throws ApiException;

    public abstract ITerminalResponse reportTransaction(TerminalReportBuilder builder) throws ApiException;

    /**
     * Sends the message over the connection.
     * @return the terminal's reply
     */
    public byte[] send(IDeviceMessage message) throws ApiException {
        return _connector.send(message);
    }

    /**
     * Closes the connection.
     */
    public void dispose() {
        _connector.disconnect();
    }
}
