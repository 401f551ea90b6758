/*
 * Communication check reply; it adds nothing to the common reply fields.
 */
package abstractions;

public interface ICommunicationCheckResponse extends IDeviceResponse {
}
