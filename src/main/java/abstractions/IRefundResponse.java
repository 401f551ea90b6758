/*
 * Refund reply: host and payment details and a text map of EMV data.
 */
package abstractions;

import entities.Host;
import entities.Payment;

import java.util.HashMap;

public interface IRefundResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
    HashMap<String, String> getEMV();
}
