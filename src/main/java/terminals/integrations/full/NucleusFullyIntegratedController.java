/*
 * Controller for a fully integrated terminal. It exposes itself through a NucleusFullyIntegrated
 * interface and talks to the device over a NucleusSocket built from the configuration. Each of the
 * three transaction entry points builds a request from its builder and stores the reply from send
 * in _rawResponse. It then runs getTerminalResponse for the builder's command type and returns the
 * _terminalResponse field.
 */
package terminals.integrations.full;

import abstractions.DeviceController;
import abstractions.IDeviceCommInterface;
import abstractions.IDeviceMessage;
import abstractions.IFullyIntegratedInterface;
import abstractions.ITerminalConfiguration;
import abstractions.ITerminalResponse;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;
import builders.TerminalReportBuilder;

import entities.enums.CommandType;

import terminals.NucleusSocket;

import utilities.TerminalUtilities;
import utilities.exceptions.ApiException;
import utilities.exceptions.ConfigurationException;

public class NucleusFullyIntegratedController extends DeviceController {

    private ITerminalResponse _terminalResponse;
    /**
     * Reply bytes from the latest send, overwritten by every entry point on each call.
     */
    private byte[] _rawResponse;

    public NucleusFullyIntegratedController(ITerminalConfiguration configuration) throws ConfigurationException {
        super(configuration);
    }

    @Override
    public IFullyIntegratedInterface configureInterface() throws ConfigurationException {
        return new NucleusFullyIntegrated(this);
    }

    @Override
    public IDeviceCommInterface configureConnector() throws ConfigurationException {
        // Always a socket connector: unlike the semi-integrated controller, this one never
        // consults the configured connection mode.
        return new NucleusSocket(_configuration);
    }

    @Override
    public ITerminalResponse processTransaction(TerminalAuthBuilder builder) throws ApiException {
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        _rawResponse = send(request);
        // Runs after send so it sees this call's reply. The method returns the _terminalResponse
        // field rather than a value produced by this call.
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    @Override
    public ITerminalResponse manageTransaction(TerminalManageBuilder builder) throws ApiException {
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        _rawResponse = send(request);
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    @Override
    public ITerminalResponse reportTransaction(TerminalReportBuilder builder) throws ApiException {
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        _rawResponse = send(request);
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    private void getTerminalResponse(CommandType type) throws ApiException {

    }
}
