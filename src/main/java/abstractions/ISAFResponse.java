/*
 * SAF reply: an array of SAF detail entries.
 */
package abstractions;

import entities.SAFDetails;

public interface ISAFResponse extends IDeviceResponse {
    SAFDetails[] getSAFDetails();
}
