/*
 * Reversal reply; it adds only the host details to the common fields.
 */
package abstractions;

import entities.Host;

public interface IReversalResponse extends IDeviceResponse {
    Host getHost();
}
