/*
 * Reply listing the batch IDs the terminal reports as available.
 */
package abstractions;

public interface IAvailableBatchResponse extends IDeviceResponse {
    String[] getBatchIds();
}
