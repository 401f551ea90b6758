/*
 * Holds the fields of a device reply behind the IDeviceResponse getters, each of which returns its
 * field unchanged. The class sets no field itself, so values come from code in this package or a
 * subclass writing the protected fields; any field left unset reads as null, and success reads as
 * false.
 */
package substructures;

import abstractions.IDeviceResponse;

public class DeviceResponse implements IDeviceResponse {

    /**
     * Boxed, like the request id, so an unset value stays null rather than zero.
     */
    protected Integer _multipleMessage;
    protected String _ecrId;
    protected Long _requestId;
    protected String _errorCode;
    protected String _errorMessage;
    protected boolean _isSuccess;
    protected String _dataString;
    protected String _merchantId;
    protected String _terminalId;
    protected String _terminalNumber;
    protected String _sendCommandData;

    @Override
    public Integer getMultipleMessage() { return _multipleMessage; }

    @Override
    public String getEcrId() { return _ecrId; }

    @Override
    public Long getRequestId() { return _requestId; }

    @Override
    public String getErrorCode() { return _errorCode; }

    @Override
    public String getErrorMessage() {
        return _errorMessage;
    }

    @Override
    public boolean isSuccess() { return _isSuccess; }

    @Override
    public String getDataString() { return _dataString; }

    @Override
    public String getMerchantId() {
        return _merchantId;
    }

    @Override
    public String getTerminalId() {
        return _terminalId;
    }

    @Override
    public String getTerminalNumber() {
        return _terminalNumber;
    }

    /**
     * Returns the send-command field, not _dataString, which getDataString returns.
     */
    @Override
    public String getData() { return _sendCommandData; }
}
