/*
 * Batch detail reply: the merchant name and a single batch record.
 */
package abstractions;

import entities.BatchRecord;

public interface IBatchDetailResponse extends IDeviceResponse {
    String getMerchantName();
    BatchRecord getBatchRecord();
}
