/*
 * Card verify reply: host and payment details and EMV data as text pairs.
 */
package abstractions;

import entities.Host;
import entities.Payment;

import java.util.HashMap;

public interface ICardVerifyResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
    HashMap<String, String> getEMV();
}
