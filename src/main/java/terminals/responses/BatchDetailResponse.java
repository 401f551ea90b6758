/*
 * Extracts a merchant name and a batch record from the terminal's batch-detail reply. The
 * constructor keeps the bytes, seeds an empty BatchRecord, and calls finalizeResponse. That method
 * parses the bytes, lets the base class fill its common fields, and copies the name and record out
 * of the parsed entities. getMultipleMessage exposes the inherited value. Getters for data this
 * reply lacks return null, except getOpenTabDetails, which returns an empty array.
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

public class BatchDetailResponse extends NucleusResponse implements ITerminalResponse {

    private byte[] _response;
    /**
     * Not seeded in the constructor; it gets its value only from the parsed entities in
     * finalizeResponse.
     */
    private String _merchantName;
    private BatchRecord _batchRecord;

    public BatchDetailResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        // Overwritten by the parsed record in finalizeResponse, so callers see this empty object
        // only if that method is skipped.
        _batchRecord = new BatchRecord();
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
        // Parse first: both copies below read the freshly assigned _entities.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _merchantName = _entities.getMerchantName();
        _batchRecord = _entities.getBatchRecord();
    }

    @Override
    public BatchDetailResponse getValues() {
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
