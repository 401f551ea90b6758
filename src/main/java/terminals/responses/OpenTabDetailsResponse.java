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
 * Response listing open tabs. Holds only the open-tab details and the common fields. getHost,
 * getPayment and the remaining getters return null.
 */
public class OpenTabDetailsResponse extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
    public OpenTabDetailsResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be set before finalizeResponse, which parses this field; the base class's copy is
        // private.
        this._response = response;
        this.finalizeResponse();
    }

    private byte[] _response;
    /**
     * Null until finalizeResponse assigns what the parsed entities return for open tabs.
     */
    private OpenTabDetails[] _openTabDetails;

    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {
        // Returns the value from the parsed entities as is. Unlike the other responses, this class
        // supplies no empty-array default.
        return _openTabDetails;
    }

    @Override
	void finalizeResponse() throws ApiException
    {
        this._entities = Deserialize.parse(this._response);
        // Must follow the parse, since setCommonResponse reads _entities and would otherwise see
        // the empty placeholder.
        super.setCommonResponse();
        this._openTabDetails = this._entities.getOpenTabDetails();
    }

    /**
     * Returns this instance itself, typed as this class, so callers need no cast.
     */
    @Override
	public OpenTabDetailsResponse getValues()
    {
        return this;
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
     * getSAFDetails always returns null for EftposNucleus
     */
    @Override
	public SAFDetails[] getSAFDetails()
    {


        return null;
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
     * getParameters always returns null for EftposNucleus
     */
    @Override
	public HashMap<String, String> getParameters()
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
     * getEMV always returns null for EftposNucleus
     */
    @Override
	public HashMap<String, String> getEMV()
    {

        return null;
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
