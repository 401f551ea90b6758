/*
 * Provides a generic ITerminalResponse in which every section getter returns null, or an empty
 * array for open tabs. Unlike the other response types, it does not parse the bytes itself. The
 * constructor hands them to the parent and installs an empty TransactionEntities, and then
 * finalizeResponse only sets the inherited common fields.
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
import entities.TransactionEntities;

import java.util.HashMap;

import utilities.exceptions.ApiException;

public class TerminalResponse extends NucleusResponse implements ITerminalResponse {

    public TerminalResponse(byte[] response) throws ApiException {
        super(response);
        // Gives _entities an empty value before setCommonResponse runs, since this class never
        // calls Deserialize.parse.
        this._entities = new TransactionEntities();
        finalizeResponse();
    }

    public Host getHost() { return null; }
    public Payment getPayment() { return null; }
    public Transaction getTransaction() { return null; }
    public HashMap<String, String> getEMV() { return null; }
    public SAFDetails[] getSAFDetails() { return null; }
    public DCC getDCC() {
        return null;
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

    /**
     * Only the common fields are set; any ApiException from setCommonResponse propagates out of
     * the constructor.
     */
    void finalizeResponse() throws ApiException {
        try {
            super.setCommonResponse();
        } catch (ApiException e) { throw e; }
    }

    /**
     * Returns this same instance, typed as TerminalResponse.
     */
    public TerminalResponse getValues() {
        return this;
    }
}
