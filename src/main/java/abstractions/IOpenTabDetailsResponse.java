/*
 * Open tab details reply: an array of open tab entries.
 */
package abstractions;

import entities.OpenTabDetails;

public interface IOpenTabDetailsResponse extends IDeviceResponse {
    OpenTabDetails[] getOpenTabDetails();
}
