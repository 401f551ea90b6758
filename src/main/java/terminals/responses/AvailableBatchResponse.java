/*
 * Reads the list of batch ids a terminal reports as available. The constructor keeps the raw bytes
 * and starts with an empty id array. finalizeResponse then parses the bytes, lets the base class
 * set its common fields, and takes the id array from the parsed entities. getBatchIds is the only
 * payload getter; the rest return null, apart from getOpenTabDetails, which returns an empty
 * array.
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

public class AvailableBatchResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    /**
     * getBatchIds returns this exact array reference, not a copy, so changes made through either
     * one are visible in both.
     */
    public String[] _batchesAvail;

    public AvailableBatchResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        // Start value only; finalizeResponse replaces it with the array from the parsed entities
        // before the constructor finishes.
        _batchesAvail = new String[0];
        finalizeResponse();
    }

    @Override
    public String[] getBatchIds() {
        return _batchesAvail;
    }

    @Override
    void finalizeResponse() throws ApiException {
        // The parse must precede the copy below, which reads the batch ids from _entities.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _batchesAvail = _entities.getBatchIds();
    }

    @Override
    public AvailableBatchResponse getValues() {
        return this;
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
    public String getMerchantName() {
        return null;
    }

    @Override
    public BatchRecord getBatchRecord() {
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
