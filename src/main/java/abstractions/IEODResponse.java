/*
 * EOD reply that adds the host details to the common fields.
 */
package abstractions;

import entities.Host;

public interface IEODResponse extends IDeviceResponse {
    Host getHost();
}
