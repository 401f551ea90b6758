package abstractions;

/**
 * The interface DeviceService.create hands to the point of sale.
 */
public interface IDeviceInterface extends ISemiIntegratedInterface {
}
