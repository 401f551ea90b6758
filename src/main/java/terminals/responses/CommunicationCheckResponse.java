/*
 * Wraps a terminal's byte reply to a communication check and exposes only the host data from it.
 * The constructor passes the bytes to NucleusResponse, keeps its own reference to them, then calls
 * finalizeResponse. That method parses the bytes, has the base class copy the fields common to all
 * replies, and stores the parsed host. Of the ITerminalResponse getters, getHost and
 * getMultipleMessage return parsed values, getOpenTabDetails returns an empty array, and the rest
 * return null.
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

public class CommunicationCheckResponse extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * Create a new CommunicationCheckResponse with a byte array
	 * 
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
	public CommunicationCheckResponse(byte[] response) throws ApiException
	{
		super(response);
		// The base class keeps its copy private, so finalizeResponse reads this field instead; it
		// must be set before that call.
		this._response = response;
		// finalizeResponse replaces this with the host parsed from the bytes.
		this._host = new Host();
		this.finalizeResponse();		
	}
	
	private byte[] _response;
	 /**
     * Host bank Entity.
     */
    public Host _host;

    @Override
	public Host getHost()
    {
        return _host;
    }

    @Override
	public Payment getPayment()
    {
        return null;
    }

    @Override
	public HashMap<String, String> getEMV()
    {
        
        return null;
    }

    @Override
	public Integer getMultipleMessage()
    {
        // Set by setCommonResponse from the parsed entities.
        return _multipleMessage;
    }

    @Override
	void finalizeResponse() throws ApiException
    {

        // Replaces the empty TransactionEntities created by the base constructor.
        this._entities = Deserialize.parse(this._response);
        // Must follow the parse, since setCommonResponse reads _entities.
        super.setCommonResponse();
        this._host = this._entities.getHost();

    }

    @Override
	public CommunicationCheckResponse getValues()
    {
        return this;
    }

    @Override
	public Transaction getTransaction()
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
	public String[] getBatchIds()
    {
        
        return null;
    }

    /**
     * Gets value from the field ConfigurationType
     * 
     * for all nucleus OS response ConfigurationType is null
     */
    @Override
	public Integer getConfigurationType()
    {
        return null;
    }

    @Override
	public String getFileContents()
    {
        return null;
    }

    /**
     * Gets value from the field ConfigurationLength
     * 
     * for all nucleus OS response ConfigurationLength is null
     */
    @Override
	public Integer getConfigurationLength()
    {
        return null;
    }

    @Override
	public HashMap<String, String> getParameters()
    {
        return null;
    }

    @Override
	public String getMerchantName()
    {
        
        return null;
    }

    @Override
	public BatchRecord getBatchRecord()
    {
        
        return null;
    }

    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {

        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new OpenTabDetails[0];
    }

    @Override
	public String getScanData()
    {

        return null;
    }

    @Override
	public DCC getDCC()
    {

        return null;
    }
}
