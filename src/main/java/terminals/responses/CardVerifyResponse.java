/*
 * Represents the terminal's reply to a card verification as host, payment and EMV values. The
 * constructor saves the raw bytes, seeds an empty Host, Payment and map, and then calls
 * finalizeResponse. That method parses the bytes, lets the base class set its common fields, and
 * replaces the three seeded values with the parsed ones. getMultipleMessage returns the inherited
 * field. Getters for data this reply does not include return null, except getOpenTabDetails, which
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

public class CardVerifyResponse extends NucleusResponse implements ITerminalResponse {

    private byte[] _response;
    private Host _host;
    private Payment _payment;
    private HashMap<String, String> _emv;

    public CardVerifyResponse(byte[] response) throws ApiException {
        super(response);
        _response = response;
        // Seed values that finalizeResponse replaces before the constructor returns; a constructed
        // instance holds the parsed objects.
        _host = new Host();
        _payment = new Payment();
        _emv = new HashMap<>();
        // Called after _response is set, because it parses that field.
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
    public HashMap<String, String> getEMV() {
        return _emv;
    }

    @Override
    public Integer getMultipleMessage() {
        return _multipleMessage;
    }

    @Override
    void finalizeResponse() throws ApiException {
        // Parsing must precede the host, payment and EMV copies, which all read _entities.
        _entities = Deserialize.parse(_response);
        super.setCommonResponse();
        _host = _entities.getHost();
        _payment = _entities.getPayment();
        _emv = _entities.getEMV();
    }

    @Override
    public CardVerifyResponse getValues() {
        return this;
    }

    @Override
    public Transaction getTransaction() {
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
    public String getMerchantName() {
        return null;
    }

    @Override
    public BatchRecord getBatchRecord() {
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
