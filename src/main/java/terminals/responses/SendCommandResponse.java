/*
 * Turns the raw bytes of a reply to a sent command into an ITerminalResponse with host, payment
 * and EMV sections. The constructor stores the bytes, seeds empty defaults and calls
 * finalizeResponse. That method parses them, sets the inherited common fields and swaps in the
 * three sections from the parsed entities. DCC is not taken from the parse, so getDCC returns
 * null.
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

public class SendCommandResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    /**
     * Public fields; the getters below simply return their current values.
     */
    public Host _host;
    public Payment _payment;
    public HashMap<String, String> _emv;

    public SendCommandResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        this._host = new Host();
        this._payment = new Payment();
        this._emv = new HashMap<>();
        // Runs after the defaults so the parsed sections replace them; it depends on _response
        // already being set.
        finalizeResponse();
    }

    public Host getHost() {
        return _host;
    }
    public Payment getPayment() { return _payment; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return _emv; }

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

    /**
     * Always null, even if the parsed entities hold DCC data, because finalizeResponse never
     * copies it.
     */
    public DCC getDCC() {
        return null;
    }

    public Integer getMultipleMessage() {
        return _multipleMessage;
    }

    void finalizeResponse() throws ApiException {
        try {
            this._entities = Deserialize.parse(this._response);
            super.setCommonResponse();
            this._host = this._entities.getHost();
            this._payment = this._entities.getPayment();
            this._emv = this._entities.getEMV();
        } catch (ApiException e) { throw e; }
    }

    /**
     * Returns this instance with its concrete type, avoiding a cast.
     */
    public SendCommandResponse getValues() {
        return this;
    }

}
