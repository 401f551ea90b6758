/*
 * Carries the terminal's batch-report reply as a merchant name plus a batch record. After storing
 * the bytes and seeding an empty BatchRecord, the constructor calls finalizeResponse. That method
 * runs Deserialize.parse on the stored bytes, lets the base class set its common fields, and then
 * copies the two values from the parsed entities. getMultipleMessage returns the inherited field.
 * The other getters return null, or an empty array for open tabs.
 */
package terminals.responses;

import abstractions.ITerminalResponse;

import entities.BatchRecord;
import entities.DCC;
import entities.Host;
import entities.OpenTabDetails;
import entities.Payment;
import entities.SAFDetails;
import entities.Transaction;

import java.util.HashMap;

import utilities.Deserialize;
import utilities.exceptions.ApiException;

public class BatchReportResponse extends NucleusResponse implements ITerminalResponse {

    private byte[] _response;
    /**
     * Left unset by the constructor; it is filled only in finalizeResponse from the parsed
     * entities.
     */
    private String _merchantName;
    private BatchRecord _batchRecord;

    public BatchReportResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        _batchRecord = new BatchRecord();
        // Must stay after _response is assigned, because finalizeResponse parses that field.
        finalizeResponse();
    }

    @Override
    public String getMerchantName() {
        return _merchantName;
    }

    @Override
    public BatchRecord getBatchRecord() {
        return _batchRecord;
    }

    @Override
    public Integer getMultipleMessage() {
        return _multipleMessage;
    }

    @Override
    void finalizeResponse() throws ApiException {
        // Parsing comes first because the name and record copies both depend on _entities.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _merchantName = _entities.getMerchantName();
        _batchRecord = _entities.getBatchRecord();
    }

    @Override
    public BatchReportResponse getValues() {
        return this;
    }

    @Override
    public SAFDetails[] getSAFDetails() {
        return null;
    }

    @Override
    public Host getHost() {
        return null;
    }

    @Override
    public Payment getPayment() {
        return null;
    }

    @Override
    public Transaction getTransaction() {
        return null;
    }

    @Override
    public HashMap<String, String> getEMV() {
        return null;
    }

    @Override
    public String getDeviceSerialNumber() {
        return null;
    }

    @Override
    public String getAppVersionNumber() {
        return null;
    }

    @Override
    public String getOSVersion() {
        return null;
    }

    @Override
    public String getEMVSdkVersion() {
        return null;
    }

    @Override
    public String getCTLSSdkVersion() {
        return null;
    }

    @Override
    public Integer getConfigurationType() {
        return null;
    }

    @Override
    public String getFileContents() {
        return null;
    }

    @Override
    public Integer getConfigurationLength() {
        return null;
    }

    @Override
    public HashMap<String, String> getParameters() {
        return null;
    }

    @Override
    public String[] getBatchIds() {
        return null;
    }

    @Override
    public OpenTabDetails[] getOpenTabDetails() {
        return new OpenTabDetails[0];
    }

    @Override
    public String getScanData() {
        return null;
    }

    @Override
    public DCC getDCC() {
        return null;
    }

}
