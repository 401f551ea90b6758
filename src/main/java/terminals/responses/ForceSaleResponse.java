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
 * Response to a forced sale. Keeps the host, the payment and the common fields from the parsed
 * entities; all other getters return null.
 */
public class ForceSaleResponse extends NucleusResponse implements ITerminalResponse
{
	
    /**
     * 
     * @param response response from POS device in byte array format
     * @exception ApiException
     */
    public ForceSaleResponse(byte[] response) throws ApiException
    {
        super(response);
        // Must be set before finalizeResponse, which parses this field; the base class's copy is
        // private.
        this._response = response;
        // Placeholders; finalizeResponse overwrites both host and payment with the parsed values.
        this._host = new Host();
        this._payment = new Payment();
        this.finalizeResponse();
    }

    private byte[] _response;
    public Host _host;
    public Payment _payment;

    /**
     * finalizeResponse Operation
     */
    @Override
    void finalizeResponse() throws ApiException
    {
        this._entities = Deserialize.parse(this._response);
        // Must follow the parse; setCommonResponse reads _entities, which is only the empty
        // placeholder before it.
        super.setCommonResponse();
        this._host = this._entities.getHost();
        this._payment = this._entities.getPayment();

    }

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
        return _multipleMessage;
    }

    @Override
	public ForceSaleResponse getValues()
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
     * finalizeResponse copies only host and payment. This and the getters down to getParameters
     * therefore return null.
     */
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
	public HashMap<String, String> getParameters()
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
     * getBatchIds always returns null for EftposNucleus
     */
    @Override
	public String[] getBatchIds()
    {        

        return null;
    }

    /**
     * getOpenTabDetails always returns null for EftposNucleus
     */
    @Override
	public OpenTabDetails[] getOpenTabDetails()
    {

        // Unlike most of the other responses, this returns null rather than an empty array, so
        // callers must check before iterating.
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
