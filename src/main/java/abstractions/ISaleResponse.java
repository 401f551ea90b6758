/*
 * Sale reply: host and payment details, a text map of EMV data, and DCC details.
 */
package abstractions;

import entities.DCC;
import entities.Host;
import entities.Payment;

import java.util.HashMap;

public interface ISaleResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
    HashMap<String, String> getEMV();
    DCC getDCC();
}
