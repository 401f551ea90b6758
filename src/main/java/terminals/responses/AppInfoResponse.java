/*
 * Wraps the terminal's reply to an application-info request. The constructor hands the raw bytes
 * to the base class and keeps its own copy. It then runs finalizeResponse, which parses the bytes
 * with Deserialize.parse, lets the base class set its common fields, and copies the serial number
 * and four version strings out of the parsed entities. Callers read those five values through
 * their getters. All other ITerminalResponse getters return null, except getOpenTabDetails, which
 * returns an empty array.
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

public class AppInfoResponse extends NucleusResponse implements ITerminalResponse {

    private byte[] _response;
    private String _deviceSerialNumber;
    private String _appVersionNumber;
    private String _osVersion;
    private String _emvSdkVersion;
    private String _ctlsSdkVersion;

    public AppInfoResponse(byte[] response) throws ApiException {
        super(response);
        // _response must be assigned before finalizeResponse runs, because that method parses this
        // field; reversing the two lines would hand null to the parser.
        _response = response;
        finalizeResponse();
    }

    @Override
    public String getDeviceSerialNumber() {
        return _deviceSerialNumber;
    }

    @Override
    public String getAppVersionNumber() {
        return _appVersionNumber;
    }

    @Override
    public String getOSVersion() {
        return _osVersion;
    }

    @Override
    public String getEMVSdkVersion() {
        return _emvSdkVersion;
    }

    @Override
    public String getCTLSSdkVersion() {
        return _ctlsSdkVersion;
    }

    @Override
    void finalizeResponse() throws ApiException {
        // Parsing comes first because every copy below reads _entities. Any ApiException thrown
        // here propagates out of the constructor, so no instance is returned.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _deviceSerialNumber = _entities.getDeviceSerialNumber();
        _appVersionNumber = _entities.getAppVersionNumber();
        _osVersion = _entities.getOSVersion();
        _emvSdkVersion = _entities.getEMVSdkVersion();
        _ctlsSdkVersion = _entities.getCTLSSdkVersion();
    }

    @Override
    public AppInfoResponse getValues() {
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
    public String getMerchantName() {
        return null;
    }

    @Override
    public BatchRecord getBatchRecord() {
        return null;
    }

    @Override
    public String[] getBatchIds() {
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
