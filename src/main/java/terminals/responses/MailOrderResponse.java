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
 * Response to a mail order transaction. Keeps the host, the payment and the common fields from the
 * parsed entities. The other getters return null, and getOpenTabDetails returns an empty array.
 */
public class MailOrderResponse extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
    public MailOrderResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be assigned before finalizeResponse, which parses this field and cannot see the
        // base class's private copy.
        this._response = response;
        // Placeholders only. finalizeResponse always overwrites host and payment, so these
        // instances are never returned after a successful construction.
        this._host = new Host();
        this._payment = new Payment();
        this.finalizeResponse();
    }

    private byte[] _response;
    
    /**
     * Host bank Entity.
     */
    public Host _host;

    /**
     * Payment details Entity.
     */
    public Payment _payment;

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

    /**
     * getEMV always returns null for EftposNucleus
     */
    @Override
	public HashMap<String, String> getEMV()
    {

        return null;
    }

    @Override
	public Integer getMultipleMessage()
    {
        // Filled by setCommonResponse from the parsed entities.
        return _multipleMessage;
    }

    @Override
	void finalizeResponse() throws ApiException
    {

        this._entities = Deserialize.parse(this._response);
        // Must come after the parse. Before it, _entities is the empty placeholder, and every
        // common field would be copied from that.
        super.setCommonResponse();
        this._host = this._entities.getHost();
        this._payment = this._entities.getPayment();

    }

    /**
     * Returns this instance itself, typed as this class, so callers reach its getters without a
     * cast.
     */
    @Override
	public MailOrderResponse getValues()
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
     * getOpenTabDetails always returns an empty array for EftposNucleus
     */
    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {

        // Empty array rather than null, so callers can loop without a null check.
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
