/*
 * Turns the raw bytes of a void reply into an ITerminalResponse with host, payment, EMV and DCC
 * sections. The constructor stores the bytes, seeds empty defaults and calls finalizeResponse.
 * That method parses them with Deserialize.parse, sets the inherited common fields and replaces
 * the defaults with the parsed sections.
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

public class VoidResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    private Host _host;
    private Payment _payment;
    private HashMap<String, String> _emv;
    /**
     * Public, unlike the other three sections, so it can be read or reassigned without getDCC.
     */
    public DCC _dcc;

    public VoidResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        this._host = new Host();
        this._payment = new Payment();
        this._emv = new HashMap<>();
        this._dcc = new DCC();
        // Must stay after the _response assignment and the defaults, since it reads the former and
        // overwrites the latter.
        finalizeResponse();
    }

    public Host getHost() {
        return _host;
    }
    public Payment getPayment() { return _payment; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return _emv; }
    public DCC getDCC() {
        return _dcc;
    }
    /**
     * Sections outside a void reply return null, except getOpenTabDetails, which returns an empty
     * array.
     */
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
     * An ApiException from parsing or setCommonResponse propagates, so a failed parse aborts
     * construction.
     */
    void finalizeResponse() throws ApiException {
        try {
            this._entities = Deserialize.parse(this._response);
            super.setCommonResponse();
            this._host = this._entities.getHost();
            this._payment = this._entities.getPayment();
            this._emv = this._entities.getEMV();
            this._dcc = this._entities.getDCC();
        } catch (ApiException e) { throw e; }
    }

    /**
     * Returns this instance typed as VoidResponse.
     */
    public VoidResponse getValues() {
        return this;
    }
}
