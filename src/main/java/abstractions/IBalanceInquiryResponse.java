/*
 * Balance inquiry reply, carrying host and payment details beside the common fields.
 */
package abstractions;

import entities.Host;
import entities.Payment;

public interface IBalanceInquiryResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
}
