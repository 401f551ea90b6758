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

/**
 * Response holding terminal parameters as string key/value pairs, plus the common fields. The
 * other getters return null, and getOpenTabDetails returns an empty array.
 */
public class ParameterResponse extends NucleusResponse implements ITerminalResponse
{
	
    /**
     * 
     * @param response response from POS device in byte array format
     */
    public ParameterResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be set before finalizeResponse, which parses this field rather than the base
        // class's private copy.
        this._response = response;
        // Placeholder map. finalizeResponse replaces it with the map from the parsed entities, so
        // nothing put here survives construction.
        this._parameters = new HashMap<String, String>();
        this.finalizeResponse();

    }

    private byte[] _response;
    private HashMap<String, String> _parameters;

    @Override
	public HashMap<String, String> getParameters()
    {
        // Returns the held map itself, not a copy. Changes made by a caller are seen by later
        // calls.
        return _parameters;
    }

    /**
     * finalize response operation
     */
    @Override
	void finalizeResponse() throws ApiException
    {
        this._entities = Deserialize.parse(this._response);
        // Must come after the parse; otherwise the common fields are copied from the empty
        // placeholder entities.
        super.setCommonResponse();
        this._parameters = this._entities.getParameters();
    }

    /**
     * Returns this instance itself, typed as this class, so callers reach getParameters without a
     * cast.
     */
    @Override
	public ParameterResponse getValues()
    {
        return this;
    }

    /**
     * getDeviceSerialNumber always returns null for EftposNucleus
     */
    @Override
	public String getDeviceSerialNumber()
    {

        return null;
    }

    /**
     * getAppVersionNumber always returns null for EftposNucleus
     */
    @Override
	public String getAppVersionNumber()
    {

        return null;
    }

    /**
     * getOSVersion always returns null for EftposNucleus
     */
    @Override
	public String getOSVersion()
    {

        return null;
    }

    /**
     * getEMVSdkVersion always returns null for EftposNucleus
     */
    @Override
	public String getEMVSdkVersion()
    {

        return null;
    }

    /**
     * getCTLSSdkVersion always returns null for EftposNucleus
     */
    @Override
	public String getCTLSSdkVersion()
    {

        return null;
    }

    /**
     * getMerchantName always returns null for EftposNucleus
     */
    @Override
	public String getMerchantName()
    {

        return null;
    }

    /**
     * getBatchRecord always returns null for EftposNucleus
     */
    @Override
	public BatchRecord getBatchRecord()
    {

        return null;
    }

    /**
     * getHost always returns null for EftposNucleus
     */
    @Override
	public Host getHost()
    {

        return null;
    }

    /**
     * getPayment always returns null for EftposNucleus
     */
    @Override
	public Payment getPayment()
    {

        return null;
    }

    /**
     * getTransaction always returns null for EftposNucleus
     */
    @Override
	public Transaction getTransaction()
    {

        return null;
    }

    /**
     * getEMV always returns null for EftposNucleus
     */
    @Override
	public HashMap<String, String> getEMV()
    {
        return null;
    }

    /**
     * getSAFDetails always returns null for EftposNucleus
     */
    @Override
	public SAFDetails[] getSAFDetails()
    {

        return null;
    }

    /**
     * getBatchIds always returns null for EftposNucleus
     */
    @Override
	public String[] getBatchIds()
    {

        return null;
    }

    /**
     * getConfigurationType always returns null for EftposNucleus
     */
    @Override
	public Integer getConfigurationType()
    {

        return null;
    }

    /**
     * getFileContents always returns null for EftposNucleus
     */
    @Override
	public String getFileContents()
    {

        return null;
    }

    /**
     * getConfigurationLength always returns null for EftposNucleus
     */
    @Override
	public Integer getConfigurationLength()
    {

        return null;
    }

    /**
     * getOpenTabDetails always returns an empty array for EftposNucleus
     */
    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {

        return new OpenTabDetails[0];
    }

    /**
     * getScanData always returns null for EftposNucleus
     */
    @Override
	public String getScanData()
    {
        return null;
    }

    /**
     * getDCC always returns null for EftposNucleus
     */
    @Override
	public DCC getDCC()
    {
        return null;
    }
}
