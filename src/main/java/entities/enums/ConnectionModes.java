/*
 * Two ways to connect to the device: serial or TCP/IP.
 */
package entities.enums;

public enum ConnectionModes {
    SERIAL,
    TCP_IP
}
