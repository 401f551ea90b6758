/*
 * Builds a device interface from a ConnectionConfig by configuring the static ServicesContainer,
 * then reading the interface back from it.
 */
package configuration;

import abstractions.IDeviceInterface;

import utilities.exceptions.ConfigurationException;

public class DeviceService<T> {

    public static IDeviceInterface create(ConnectionConfig config) throws ConfigurationException {
        ServicesContainer.configureService(config);
        return ServicesContainer.getDeviceInterface();
    }
}
