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
 * Response to deleting a pre-authorisation. Keeps the host, the payment and the common fields from
 * the parsed entities. The other getters return null, and getOpenTabDetails returns an empty
 * array.
 */
public class DeletePreAuthResponse extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
    public DeletePreAuthResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be set before finalizeResponse runs, since it parses this field; the base class's
        // copy is private.
        this._response = response;
        // Host and payment are placeholders. finalizeResponse overwrites both with the parsed
        // values, so once construction succeeds the getters never return these instances.
        this._host = new Host();
        this._payment = new Payment();
        this.finalizeResponse();
    }

    private byte[] _response;
    
    /**
     * Host bank Entity.
     */
    private Host _host;

    /**
     * Payment details Entity.
     */
    private Payment _payment;

    @Override
	public Host getHost()
    {
        return _host;
    }

    @Override
	public Payment getPayment()
    {
        return _payment;
    }

    @Override
	public Integer getMultipleMessage()
    {
        // Copied from the parsed entities by setCommonResponse.
        return _multipleMessage;
    }

    @Override
	void finalizeResponse() throws ApiException
    {
        this._entities = Deserialize.parse(this._response);
        // Order matters: setCommonResponse reads _entities, which holds the parse result only
        // after the line above.
        super.setCommonResponse();

        this._host = this._entities.getHost();
        this._payment = this._entities.getPayment();

    }

    /**
     * Returns this instance itself, typed as this class, so callers need no cast.
     */
    @Override
	public DeletePreAuthResponse getValues()
    {
        return this;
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
