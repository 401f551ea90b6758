/*
 * Turns the raw bytes of a reversal reply into an ITerminalResponse whose only specific section is
 * the host. The constructor stores the bytes, seeds an empty Host and calls finalizeResponse. That
 * method parses the bytes, sets the inherited common fields and takes the host from the parsed
 * entities; every other getter returns null or an empty array.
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

public class ReversalResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    /**
     * Public, so it can be read or reassigned directly as well as through getHost.
     */
    public Host _host;

    public ReversalResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        this._host = new Host();
        // Must follow the _response assignment, since it parses that field; a parse failure
        // propagates out of the constructor.
        finalizeResponse();
    }

    public Host getHost() {
        return _host;
    }
    public Payment getPayment() { return null; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return null; }
    public SAFDetails[] getSAFDetails() { return null; }
    public String getDeviceSerialNumber() { return null; }
    public String getAppVersionNumber() { return null; }
    public String getOSVersion() { return null; }
    public String getEMVSdkVersion() { return null; }
    public String getCTLSSdkVersion() { return null; }
    public String[] getBatchIds() { return null; }
    public Integer getConfigurationType() { return null; }
    public String getFileContents() { return null; }
    public Integer getConfigurationLength() { return null; }
    public HashMap<String, String> getParameters() { return null; }
    public String getMerchantName() { return null; }
    public BatchRecord getBatchRecord() { return null; }
    public OpenTabDetails[] getOpenTabDetails() { return new OpenTabDetails[0]; }
    public String getScanData() { return null; }

    public Integer getMultipleMessage() {
        return _multipleMessage;
    }
    /**
     * Errors from parsing or from setCommonResponse reach the caller as the same ApiException.
     */
    void finalizeResponse() throws ApiException {
        try {
            this._entities = Deserialize.parse(this._response);
            super.setCommonResponse();
            this._host = this._entities.getHost();
        } catch (ApiException e) { throw e; }
    }

    public DCC getDCC() {
        return null;
    }

    public ReversalResponse getValues() {
        return this;
    }
}
