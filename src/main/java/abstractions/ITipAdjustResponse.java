/*
 * Tip adjust reply: host, payment and transaction details.
 */
package abstractions;

import entities.Host;
import entities.Payment;
import entities.Transaction;

public interface ITipAdjustResponse extends IDeviceResponse {
    Host getHost();
    Payment getPayment();
    Transaction getTransaction();
}
