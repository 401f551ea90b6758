/*
 * Mail order reply, carrying host and payment details beside the common fields.
 */
package abstractions;

import entities.Host;
import entities.Payment;

public interface IMailOrderResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
}
