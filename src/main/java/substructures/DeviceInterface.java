package substructures;

import abstractions.DeviceController;
import abstractions.IDeviceInterface;

import terminals.integrations.semi.NucleusSemiIntegrated;
import terminals.integrations.semi.NucleusSemiIntegratedController;

import utilities.exceptions.ConfigurationException;

/**
 * Adds nothing beyond a constructor; all device behavior comes from the Nucleus semi-integrated
 * superclass.
 */
public class DeviceInterface<T extends DeviceController> extends NucleusSemiIntegrated implements IDeviceInterface {

    /**
     * This is the controller that is responsible for
     * the handling device communication
     */
    public DeviceInterface(NucleusSemiIntegratedController controller) throws ConfigurationException {
        // A ConfigurationException from the superclass constructor propagates to the caller.
        super(controller);
    }
}
