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
 * Response carrying a configuration file's type, contents and length, plus the common fields from
 * setCommonResponse. The remaining getters return null, except getOpenTabDetails, which returns an
 * empty array.
 */
public class ConfigurationContent extends NucleusResponse implements ITerminalResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 * @exception ApiException
	 */
    public ConfigurationContent(byte[] response) throws ApiException
    {
        super(response);
        // Must be assigned before finalizeResponse, which parses this field rather than the base
        // class's private copy.
        this._response = response;
        this.finalizeResponse();
    }
    
    private byte[] _response;
    /**
     * These three stay null until finalizeResponse copies them from the parsed entities.
     */
    private Integer _configType;
    private String _fileContents;
    private Integer _length;

    @Override
	public Integer getConfigurationType()
    {
        return _configType;
    }

    @Override
	public String getFileContents()
    {
        return _fileContents;
    }

    @Override
	public Integer getConfigurationLength()
    {
        // Taken from the parsed entities as given; nothing here checks it against the length of
        // the file contents.
        return _length;
    }

    /**
     * finalizeResponse operation
     */
    @Override
	void finalizeResponse() throws ApiException
    {

        this._entities = Deserialize.parse(this._response);
        // Must follow the parse. Before it, _entities is the empty placeholder from the base
        // constructor, and the common fields would be copied from that.
        super.setCommonResponse();
        this._configType = this._entities.getConfigType();
        this._fileContents = this._entities.getFileContents();
        this._length = this._entities.getConfigurationLength();
    }

    /**
     * Returns this instance itself, typed as this class, so callers reach the configuration
     * getters without a cast.
     */
    @Override
	public ConfigurationContent getValues()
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
     * getParameters always returns null for EftposNucleus
     */
    @Override
	public HashMap<String, String> getParameters()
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
