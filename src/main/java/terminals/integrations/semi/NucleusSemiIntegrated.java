/*
 * Semi-integrated terminal interface that only passes its controller to the
 * SemiIntegratedInterface base; the semi controller's configureInterface returns a DeviceInterface
 * rather than this class.
 */
package terminals.integrations.semi;

import abstractions.ISemiIntegratedInterface;

import substructures.SemiIntegratedInterface;

import utilities.exceptions.ConfigurationException;

public class NucleusSemiIntegrated extends SemiIntegratedInterface<NucleusSemiIntegratedController> implements ISemiIntegratedInterface {

    public NucleusSemiIntegrated(NucleusSemiIntegratedController controller) throws ConfigurationException {
        super(controller);
    }
}
