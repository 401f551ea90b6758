/*
 * Base for the Nucleus reply classes. It keeps the raw bytes and holds the TransactionEntities
 * that a subclass fills in finalizeResponse. Its setCommonResponse copies the fields shared by
 * every reply into the DeviceResponse fields, and each subclass here calls it right after parsing.
 */
package terminals.responses;

import entities.TransactionEntities;

import substructures.DeviceResponse;

import utilities.exceptions.ApiException;

public abstract class NucleusResponse extends DeviceResponse
{
	
	/**
	 * 
	 * @param response response from POS device in byte array format
	 */
    public NucleusResponse(byte[] response)
    {
        this._response = response;        
        // Stays empty until a subclass parses the bytes.
        this._entities = new TransactionEntities();
    }

    private byte[] _response;

    /**
     * Entities parsed from the device response
     */
    protected TransactionEntities _entities;

    /**
     * finalizeResponse operation
     */
    abstract void finalizeResponse() throws ApiException;

    
    /**
     * setCommonResponse operation
     */
    void setCommonResponse() throws ApiException
    {
        this._multipleMessage = _entities.getMultipleMessage();
        this._ecrId = _entities.getEcrId();
        this._requestId = _entities.getRequestId();
        this._errorCode = _entities.getErrorCode();
        this._errorMessage = _entities.getErrorMessage();
        this._isSuccess = _entities.isSuccess();
        this._merchantId = _entities.getMerchantId();
        this._terminalId = _entities.getTerminalId();
        this._terminalNumber = _entities.getTerminalNumber();

    }

    /**
     * String Override
     */
    @Override
    public String toString()
    {
        // Decodes the raw bytes with the platform default charset.
        return new String(this._response);
    }

}
