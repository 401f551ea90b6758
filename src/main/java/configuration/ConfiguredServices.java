/*
 * Holds the device controller, the device interface that controller builds, and an integration
 * mode. The interface field is assigned only inside setDeviceController, so getDeviceInterface
 * returns null until that call succeeds.
 */
package configuration;

import abstractions.DeviceController;
import abstractions.IDeviceInterface;
import abstractions.ISemiIntegratedInterface;

import entities.enums.IntegrationMode;

import utilities.exceptions.ConfigurationException;

public class ConfiguredServices<T> {
    private ISemiIntegratedInterface _semiIntegrated;
    private IDeviceInterface _deviceInterface;
    private DeviceController _deviceController;
    private IntegrationMode _integrationMode;
    public void setDeviceController(DeviceController controller) throws ConfigurationException {
        _deviceController = controller;
            // Runs after the controller is stored, so if configureInterface throws or its result
            // is not an IDeviceInterface, the new controller stays in place while the old
            // interface remains.
            _deviceInterface = (IDeviceInterface) _deviceController.configureInterface();
    }
    public void setIntegrationMode(IntegrationMode mode){
        _integrationMode = mode;
    }
    public ISemiIntegratedInterface getSemiIntegratedInterface(){
        return _semiIntegrated;
    }
    public IDeviceInterface getDeviceInterface(){
        return _deviceInterface;
    }

    public DeviceController getDeviceController() {
        return _deviceController;
    }
}
