package configuration;

import abstractions.DeviceController;
import abstractions.IDeviceInterface;

import utilities.exceptions.ConfigurationException;

/**
 * Holds the services of the last configuration given to configureService; the builders run their
 * commands through its device controller.
 */
public class ServicesContainer {
    private static ConfiguredServices _services;

    public static void configureService(ConnectionConfig config) throws ConfigurationException {
        ConfiguredServices services = new ConfiguredServices();
        config.configureContainer(services);
        _services = services;
    }

    public static IDeviceInterface getDeviceInterface() {
        return _services.getDeviceInterface();
    }

    public static DeviceController getDeviceController() {
        return _services.getDeviceController();
    }
}
