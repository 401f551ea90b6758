/*
 * Serial settings apply in serial mode: baud rate, parity, stop bits and data bits. The IP address
 * applies in TCP/IP mode, and the port applies in both. The example sets either the IP address or
 * the serial settings by mode, and then the port.
 */
package abstractions;

import entities.enums.BaudRate;
import entities.enums.ConnectionModes;
import entities.enums.DataBits;
import entities.enums.IntegrationMode;
import entities.enums.Parity;
import entities.enums.StopBits;

/**
 * Connection settings of a terminal; timeouts are in seconds.
 */
public interface ITerminalConfiguration {
    ConnectionModes getConnectionMode();
    void setConnectionMode(ConnectionModes mode);
    BaudRate getBaudRate();
    void setBaudRate(BaudRate baud);
    Parity getParity();
    void setParity(Parity parity);
    StopBits getStopBits();
    void setStopBits(StopBits stopBits);
    DataBits getDataBits();
    void setDataBits(DataBits bits);
    String getPort();
    void setPort(String port);
    String getIpAddress();
    void setIpAddress(String address);
    /**
     * Integration mode has a getter but no setter here.
     */
    IntegrationMode getIntegrationMode();
    Integer getTimeout();
    void setTimeout(Integer timeout);
    Integer getDataTimeout();
    void setDataTimeout(Integer timeout);
    Integer getStatusTimeout();
    void setStatusTimeout(Integer timeout);
}
