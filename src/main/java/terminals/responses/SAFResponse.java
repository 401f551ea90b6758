/*
 * Turns the raw bytes of a SAF reply into an ITerminalResponse whose only specific section is an
 * array of SAFDetails. The constructor stores the bytes and calls finalizeResponse. That method
 * parses them, sets the inherited common fields and takes the SAF details from the parsed
 * entities.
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

public class SAFResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    /**
     * Unlike the other response types, no default is seeded here, so this holds exactly what the
     * parsed entities' getSAFDetails returned.
     */
    private SAFDetails[] _safDetails;

    public SAFResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        finalizeResponse();
    }

    /**
     * Host, payment, transaction, EMV and DCC are not part of this reply and always return null.
     */
    public Host getHost() {
        return null;
    }
    public Payment getPayment() { return null; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return null; }
    public DCC getDCC() {
        return null;
    }
    public SAFDetails[] getSAFDetails() {
        return _safDetails;
    }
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

    void finalizeResponse() throws ApiException {
        try {
            this._entities = Deserialize.parse(this._response);
            super.setCommonResponse();
            this._safDetails = this._entities.getSAFDetails();
        } catch (ApiException e) { throw e; }
    }

    /**
     * Narrows the return type to SAFResponse; the annotation confirms that the parent or the
     * interface declares getValues.
     */
    @Override
    public SAFResponse getValues() {
        return this;
    }
}
