/*
 * Holds a terminal's connection settings (mode, serial line parameters, port, IP address and
 * timeouts) and wires them into a ConfiguredServices container. Setters store values without
 * validation. The exceptions are the three timeouts, which fall back to their starting values 10,
 * 60 and 30 when given null. configureContainer keeps the container and passes it the integration
 * mode. It then builds a NucleusSemiIntegratedController around this object and hands it over, and
 * the container in turn asks that controller for its device interface.
 */
package configuration;

import abstractions.Configuration;
import abstractions.ITerminalConfiguration;

import entities.enums.BaudRate;
import entities.enums.ConnectionModes;
import entities.enums.DataBits;
import entities.enums.IntegrationMode;
import entities.enums.Parity;
import entities.enums.StopBits;

import terminals.integrations.semi.NucleusSemiIntegratedController;

import utilities.exceptions.ConfigurationException;

public class ConnectionConfig extends Configuration implements ITerminalConfiguration {
    private ConnectionModes _connectionMode;
    private BaudRate _baudRate;
    private Parity _parity;
    private StopBits _stopBits;
    private DataBits _dataBits;
    private String _port;
    private String _ipAddress;
    /**
     * No setter exists for this field, so every instance reports SI and passes SI to the
     * container.
     */
    private IntegrationMode _integrationMode = IntegrationMode.SI;
    /**
     * These are boxed so the setters can receive null, which they turn back into these defaults
     * instead of storing it.
     */
    private Integer _timeout = 10;
    private Integer _dataTimeout = 60;
    private Integer _statusTimeout = 30;
    /**
     * Null until configureContainer runs.
     */
    private ConfiguredServices _services;
    @Override
    public ConnectionModes getConnectionMode(){
        return _connectionMode;
    }
    @Override
    public void setConnectionMode(ConnectionModes mode){
        _connectionMode = mode;
    }
    @Override
    public BaudRate getBaudRate(){
        return _baudRate;
    }
    @Override
    public void setBaudRate(BaudRate baud){
        _baudRate = baud;
    }
    @Override
    public Parity getParity(){
        return _parity;
    }
    @Override
    public void setParity(Parity parity){
        _parity = parity;
    }
    @Override
    public StopBits getStopBits(){
        return _stopBits;
    }
    @Override
    public void setStopBits(StopBits stopBits){
        _stopBits = stopBits;
    }
    @Override
    public DataBits getDataBits(){
        return _dataBits;
    }
    @Override
    public void setDataBits(DataBits bits){
        _dataBits = bits;
    }
    @Override
    public String getPort(){
        return _port;
    }
    @Override
    public void setPort(String port){
        _port = port;
    }
    @Override
    public String getIpAddress(){
        return _ipAddress;
    }
    @Override
    public void setIpAddress(String address){
        _ipAddress = address;
    }
    @Override
    public IntegrationMode getIntegrationMode(){
        return _integrationMode;
    }
    @Override
    public Integer getTimeout(){
        return _timeout;
    }
    @Override
    public void setTimeout(Integer timeout){
        // Only null is replaced; zero or a negative value is stored as given.
        if (timeout == null){  _timeout = 10; }
        else { _timeout = timeout; }
    }
    @Override
    public Integer getDataTimeout(){
        return _dataTimeout;
    }
    @Override
    public void setDataTimeout(Integer timeout){
        if (timeout == null){  _dataTimeout = 60; }
        else { _dataTimeout = timeout; }
    }
    @Override
    public Integer getStatusTimeout(){
        return _statusTimeout;
    }
    @Override
    public void setStatusTimeout(Integer timeout){
        if (timeout == null){  _statusTimeout = 30; }
        else { _statusTimeout = timeout; }
    }

    @Override
    public void configureContainer(ConfiguredServices services) throws ConfigurationException {
        _services = services;
        // The mode reaches the container before the controller is created, so if setController
        // then throws, the container already holds the mode and this object keeps the container
        // reference.
        _services.setIntegrationMode(_integrationMode);
        setController();
    }
    private void setController() throws ConfigurationException {
        // A new controller is built on each call, so calling configureContainer again replaces the
        // controller and interface held by the container.
        _services.setDeviceController(new NucleusSemiIntegratedController(this));
    }
}
