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
 * End-of-day response. Only the host and the common fields are taken from the parsed entities.
 * Other getters return null, and getOpenTabDetails returns an empty array.
 */
public class EODResponse extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
    public EODResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be set before finalizeResponse, which parses this field rather than the base
        // class's private copy.
        this._response = response;
        // Placeholder; finalizeResponse replaces it with the parsed host.
        this._host = new Host();
        this.finalizeResponse();
    }

    private byte[] _response;
    
      /**
     * Host bank Entity.
    */
    private Host _host;

    @Override
	public Host getHost()
    {
        return _host;
    }

    @Override
	public Integer getMultipleMessage()
    {
        return _multipleMessage;
    }

    @Override
	void finalizeResponse() throws ApiException
    {
        this._entities = Deserialize.parse(this._response);
        // Must come after the parse; otherwise the common fields come from the empty placeholder
        // entities.
        super.setCommonResponse();
        this._host = this._entities.getHost();

    }

    @Override
	public EODResponse getValues()
    {
        return this;
    }

    /**
     * finalizeResponse reads no payment, transaction, EMV, device or parameter data. This and the
     * following getters up to getParameters therefore always return null.
     */
    @Override
	public Payment getPayment()
    {
        return null;
    }

    @Override
	public Transaction getTransaction()
    {
        return null;
    }

    @Override
	public HashMap<String, String> getEMV()
    {
        return null;
    }

    @Override
	public SAFDetails[] getSAFDetails()
    {
        return null;
    }

    @Override
	public String getDeviceSerialNumber()
    {
        return null;
    }

    @Override
	public String getAppVersionNumber()
    {
        return null;
    }

    @Override
	public String getOSVersion()
    {
        return null;
    }

    @Override
	public String getEMVSdkVersion()
    {
        return null;
    }

    @Override
	public String getCTLSSdkVersion()
    {
        return null;
    }

    @Override
	public HashMap<String, String> getParameters()
    {
       
        return null;
    }

    /**
     * getBatchIds always returns null for EftposNucleus.
     */
    @Override
	public String[] getBatchIds()
    {

        return null;
    }

    /**
     * getConfigurationType always returns null for EftposNucleus.
     */
    @Override
	public Integer getConfigurationType()
    {

        return null;
    }

    /**
     * getFileContents always returns null for EftposNucleus.
     */
    @Override
	public String getFileContents()
    {

        return null;
    }

    /**
     * getConfigurationLength always returns null for EftposNucleus.
     */
    @Override
	public Integer getConfigurationLength()
    {

        return null;
    }

    /**
     * getMerchantName always returns null for EftposNucleus.
     */
    @Override
	public String getMerchantName()
    {

        return null;
    }

    /**
     * getBatchRecord always returns null for EftposNucleus.
     */
    @Override
	public BatchRecord getBatchRecord()
    {

        return null;
    }

    /**
     *  OpenTabDetails always returns an empty array for EftposNucleus.
     */
    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {

        // Empty array, not null, so callers can iterate without checking.
        return new OpenTabDetails[0];
    }

    /**
     * getScanData always returns null for EftposNucleus.
     */
    @Override
	public String getScanData()
    {

        return null;
    }

    /**
     * getDCC always returns null for EftposNucleus.
     */
    @Override
	public DCC getDCC()
    {
        return null;
    }
}
