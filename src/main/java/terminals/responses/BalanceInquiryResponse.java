/*
 * Holds the terminal's answer to a balance inquiry as host and payment data. The constructor
 * stores the raw bytes, seeds an empty Host and Payment, and calls finalizeResponse. That method
 * parses the bytes with Deserialize.parse, lets the base class set its common fields, and takes
 * both objects from the parsed entities. getMultipleMessage passes through the inherited value.
 * Unrelated getters return null, and getOpenTabDetails returns an empty array.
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

public class BalanceInquiryResponse extends NucleusResponse implements ITerminalResponse {
    private byte[] _response;
    private Host _host;
    private Payment _payment;


    public BalanceInquiryResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        // Placeholders that finalizeResponse overwrites before construction completes; the getters
        // therefore return the parsed objects.
        _host = new Host();
        _payment = new Payment();
        finalizeResponse();
    }

    @Override
    public Host getHost() {
        return _host;
    }

    @Override
    public Payment getPayment() {
        return _payment;
    }

    @Override
    public Integer getMultipleMessage() {
        return _multipleMessage;
    }

    @Override
    void finalizeResponse() throws ApiException {
        // _entities must be populated before the host and payment copies below read from it.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _host = _entities.getHost();
        _payment = _entities.getPayment();
    }

    @Override
    public BalanceInquiryResponse getValues() {
        return this;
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
    public SAFDetails[] getSAFDetails() {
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
