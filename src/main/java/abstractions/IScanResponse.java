/*
 * Scan reply carrying the scanned data as text.
 */
package abstractions;

public interface IScanResponse extends IDeviceResponse {
    String getScanData();
}
