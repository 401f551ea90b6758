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
 * Response to a pre-authorisation. Keeps the host, the payment, the EMV map and the common fields
 * from the parsed entities. The other getters return null, and getOpenTabDetails returns an empty
 * array.
 */
public class PreAuthResponse extends NucleusResponse implements ITerminalResponse
{
	
    /**
     * 
     * @param response response from POS device in byte array format
     * @exception ApiException
     */
    public PreAuthResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be assigned before finalizeResponse, which parses this field and cannot see the
        // base class's private copy.
        this._response = response;
        // Host, payment and EMV map are placeholders. finalizeResponse overwrites all three with
        // the parsed values.
        this._host = new Host();
        this._payment = new Payment();
        this._emv = new HashMap<String, String>();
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


     /**
      * Holds whatever the parsed entities return for EMV once construction finishes.
      */
     public HashMap<String, String> _emv;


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
	public HashMap<String, String> getEMV()
    {
        // Returns the held map itself, not a copy, so caller changes are visible through later
        // calls.
        return _emv;
    }

    @Override
	public Integer getMultipleMessage()
    {
        // Set by setCommonResponse from the parsed entities.
        return _multipleMessage;
    }

     /**
     * finalize response operation
     */
    @Override

    void finalizeResponse() throws ApiException
    {

        this._entities = Deserialize.parse(this._response);
        // Must follow the parse. Before it, _entities is the empty placeholder, and the common
        // fields would be copied from that.
        super.setCommonResponse();
       
        this._host = this._entities.getHost();
        this._payment = this._entities.getPayment();
        this._emv = this._entities.getEMV();

    }

    /**
     * Returns this instance itself, typed as this class, so callers need no cast.
     */
    @Override
	public PreAuthResponse getValues()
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
