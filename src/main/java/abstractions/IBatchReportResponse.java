/*
 * Batch report reply: the merchant name and a single batch record.
 */
package abstractions;

import entities.BatchRecord;

public interface IBatchReportResponse extends IDeviceResponse {
    String getMerchantName();
    BatchRecord getBatchRecord();
}
