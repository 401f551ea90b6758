package abstractions;

import configuration.ConfiguredServices;

import utilities.exceptions.ConfigurationException;

/**
 * A configuration that can set up the services it describes.
 */
public abstract class Configuration {
    public abstract void configureContainer(ConfiguredServices services) throws ConfigurationException;
}
