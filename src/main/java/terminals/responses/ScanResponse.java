/*
 * Turns the raw bytes of a scan reply into an ITerminalResponse whose one specific value is the
 * scan data string. The constructor stores the bytes and calls finalizeResponse. That method
 * parses them, sets the inherited common fields and copies the scan data from the parsed entities.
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

public class ScanResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    /**
     * No default is seeded, so this holds exactly what the parsed entities returned for scan data.
     */
    private String _scanData;

    public ScanResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        finalizeResponse();
    }

    public Host getHost() {
        return null;
    }
    public Payment getPayment() { return null; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return null; }
    public DCC getDCC() {
        return null;
    }
    /**
     * Unlike the other response types here, which return null or parsed details, getSAFDetails
     * returns an empty array, as getOpenTabDetails does.
     */
    public SAFDetails[] getSAFDetails() { return new SAFDetails[0]; }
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

    public String getScanData() {
        return _scanData;
    }

    /**
     * Errors from parsing or from setCommonResponse propagate unchanged, so the constructor fails
     * instead of returning a partly filled object.
     */
    void finalizeResponse() throws ApiException {
        try {
            this._entities = Deserialize.parse(this._response);
            super.setCommonResponse();
            this._scanData = this._entities.getScanData();
        } catch (ApiException e) { throw e; }
    }

    public ScanResponse getValues() {
        return this;
    }
}
