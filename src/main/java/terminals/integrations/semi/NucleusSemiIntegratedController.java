/*
 * Drives semi-integrated terminal commands. Each of the three entry points builds a device message
 * from its builder, copies the builder's data and status timeouts into the shared configuration,
 * and sends the message through the connector. It then turns the reply bytes into a response
 * object chosen by command type. The reply travels through two instance fields: _rawResponse, set
 * from send, and _terminalResponse, set by getTerminalResponse. These steps must run in that
 * order, and every call on one controller reuses the same two fields. configureConnector picks a
 * serial or socket connector from the configured connection mode, and configureInterface wraps
 * this controller in a DeviceInterface.
 */
package terminals.integrations.semi;

import abstractions.DeviceController;
import abstractions.IDeviceCommInterface;
import abstractions.IDeviceMessage;
import abstractions.ISemiIntegratedInterface;
import abstractions.ITerminalConfiguration;
import abstractions.ITerminalResponse;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;
import builders.TerminalReportBuilder;

import entities.BatchRecord;
import entities.DCC;
import entities.Host;
import entities.OpenTabDetails;
import entities.Payment;
import entities.SAFDetails;
import entities.Transaction;
import entities.TransactionEntities;
import entities.enums.CommandType;

import java.util.HashMap;

import substructures.DeviceInterface;

import terminals.NucleusSerial;
import terminals.NucleusSocket;
import terminals.responses.AppInfoResponse;
import terminals.responses.AuthCompletionResponse;
import terminals.responses.AvailableBatchResponse;
import terminals.responses.BalanceInquiryResponse;
import terminals.responses.BatchDetailResponse;
import terminals.responses.BatchReportResponse;
import terminals.responses.CardVerifyResponse;
import terminals.responses.CommunicationCheckResponse;
import terminals.responses.ConfigurationContent;
import terminals.responses.DeletePreAuthResponse;
import terminals.responses.EODResponse;
import terminals.responses.ForceSaleResponse;
import terminals.responses.MailOrderResponse;
import terminals.responses.OpenTabDetailsResponse;
import terminals.responses.ParameterResponse;
import terminals.responses.PreAuthResponse;
import terminals.responses.RefundResponse;
import terminals.responses.ReversalResponse;
import terminals.responses.SAFResponse;
import terminals.responses.SaleResponse;
import terminals.responses.ScanResponse;
import terminals.responses.TipAdjustResponse;
import terminals.responses.VoidResponse;

import utilities.Deserialize;
import utilities.TerminalUtilities;
import utilities.exceptions.ApiException;
import utilities.exceptions.ConfigurationException;

public class NucleusSemiIntegratedController extends DeviceController {

    /**
     * Response built by the latest getTerminalResponse call, and what each entry point returns. If
     * building a new one throws, the field keeps the previous call's value and the exception
     * leaves the entry point.
     */
    private ITerminalResponse _terminalResponse;
    /**
     * The bytes returned by send; getTerminalResponse parses these.
     */
    private byte[] _rawResponse;

    /**
     * @param configuration terminal configuration
     */
    public NucleusSemiIntegratedController(ITerminalConfiguration configuration) throws ConfigurationException {
        super(configuration);
    }

    /**
     * @return ISemiIntegratedInterface
     */
    @Override
    public ISemiIntegratedInterface configureInterface() throws ConfigurationException {
        // Returns the generic DeviceInterface bound to this controller, not the
        // NucleusSemiIntegrated class.
        return new DeviceInterface<>(this);
    }

    /**
     * @return IDeviceCommInterface
     */
    @Override
    public IDeviceCommInterface configureConnector() throws ConfigurationException {
        // SERIAL gives NucleusSerial and TCP_IP gives NucleusSocket. Any other mode throws
        // UnsupportedOperationException, which is unchecked and so is not a
        // ConfigurationException.
        switch (_configuration.getConnectionMode()) {
            case SERIAL:
                return new NucleusSerial(_configuration);
            case TCP_IP:
                return new NucleusSocket(_configuration);
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * @return ITerminalResponse
     */
    @Override
    public ITerminalResponse processTransaction(TerminalAuthBuilder builder) throws ApiException {
        // The request is built before the configuration is touched, so if buildRequest throws, the
        // configured timeouts stay as they were.
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        // The builder's timeouts are written into the shared configuration before send. They stay
        // there after the call and are only replaced by the next call's values.
        _configuration.setDataTimeout(builder.getDataTimeout());
        _configuration.setStatusTimeout(builder.getStatusTimeout());
        _rawResponse = send(request);
        // Must run after send, because it reads the bytes that send just stored in _rawResponse.
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    @Override
    public ITerminalResponse manageTransaction(TerminalManageBuilder builder) throws ApiException {
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        _configuration.setDataTimeout(builder.getDataTimeout());
        _configuration.setStatusTimeout(builder.getStatusTimeout());
        // Same order as processTransaction: timeouts first, then send stores the reply, then
        // getTerminalResponse parses that reply.
        _rawResponse = send(request);
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    @Override
    public ITerminalResponse reportTransaction(TerminalReportBuilder builder) throws ApiException {
        IDeviceMessage request = TerminalUtilities.buildRequest(builder);
        _configuration.setDataTimeout(builder.getDataTimeout());
        _configuration.setStatusTimeout(builder.getStatusTimeout());
        // Same send-then-parse order; the report builder's command type selects the parser.
        _rawResponse = send(request);
        getTerminalResponse(builder.getCommandType());
        return _terminalResponse;
    }

    /**
     * @param type terminal command type
     */
    private void getTerminalResponse(CommandType type) throws ApiException {
        // Maps each command type to the response class that parses its reply. Every constructor
        // receives the same _rawResponse bytes, so the reply must already be stored. Any exception
        // from a constructor skips the assignment and leaves the previous _terminalResponse in
        // place.
        switch (type) {
            case GetAppInfo:
                _terminalResponse = new AppInfoResponse(_rawResponse);
                break;
            case GetParam:
                _terminalResponse = new ParameterResponse(_rawResponse);
                break;
            case GetConfigContents:
                _terminalResponse = new ConfigurationContent(_rawResponse);
                break;
            case Sale:
                _terminalResponse = new SaleResponse(_rawResponse);
                break;
            case Void:
                _terminalResponse = new VoidResponse(_rawResponse);
                break;
            case BalanceInquiry:
                _terminalResponse = new BalanceInquiryResponse(_rawResponse);
                break;
            case CardVerify:
                _terminalResponse = new CardVerifyResponse(_rawResponse);
                break;
            case TipAdjust:
                _terminalResponse = new TipAdjustResponse(_rawResponse);
                break;
            case Refund:
                _terminalResponse = new RefundResponse(_rawResponse);
                break;
            case SendSAF:
                _terminalResponse = new SAFResponse(_rawResponse);
                break;
            // Shares SAFResponse with SendSAF, so callers must tell these two apart by command
            // type, not by response class.
            case GetSAFReport:
                _terminalResponse = new SAFResponse(_rawResponse);
                break;
            case EODProcessing:
                _terminalResponse = new EODResponse(_rawResponse);
                break;
            // Shares EODResponse with EODProcessing, so the response class alone does not show
            // which command produced it.
            case GetLastEOD:
                _terminalResponse = new EODResponse(_rawResponse);
                break;
            case GetBatchReport:
                _terminalResponse = new BatchReportResponse(_rawResponse);
                break;
            case GetBatchDetails:
                _terminalResponse = new BatchDetailResponse(_rawResponse);
                break;
            case AvailableBatches:
                _terminalResponse = new AvailableBatchResponse(_rawResponse);
                break;
            case PreAuth:
                _terminalResponse = new PreAuthResponse(_rawResponse);
                break;
            case DeletePreAuth:
                _terminalResponse = new DeletePreAuthResponse(_rawResponse);
                break;
            case AuthCompletion:
                _terminalResponse = new AuthCompletionResponse(_rawResponse);
                break;
            case GetOpenTabDetails:
                _terminalResponse = new OpenTabDetailsResponse(_rawResponse);
                break;
            case Reversal:
                _terminalResponse = new ReversalResponse(_rawResponse);
                break;
            case Scan:
                _terminalResponse = new ScanResponse(_rawResponse);
                break;
            case MailOrder:
                _terminalResponse = new MailOrderResponse(_rawResponse);
                break;
            case ForceSale:
                _terminalResponse = new ForceSaleResponse(_rawResponse);
                break;
            case CommunicationCheck:
                _terminalResponse = new CommunicationCheckResponse(_rawResponse);
                break;
            default:
                // Commands without a dedicated response type get a generic response
                getDeviceResponse();
                break;
        }

    }

    /**
     * Builds a generic response for commands with no dedicated type. Only the common fields (ECR
     * id, request id, multiple message, error code and message, success flag, data string, data)
     * are filled from the reply.
     */
    private void getDeviceResponse() throws ApiException {
        // Local response type used only for commands with no dedicated parser. It parses the bytes
        // once in its constructor, then answers getters from stored fields, from the parsed
        // entities, or with fixed null or empty values.
        class TerminalResponse implements ITerminalResponse {

            /**
             * Holds the bytes passed in; only finalizeResponse reads them.
             */
            private byte[] _response;
            private String _ecrId;
            private Long _requestId;
            private String _errorCode;
            private String _errorMessage;
            private boolean _isSuccess;
            private String _dataString;
            /**
             * Starts as an empty TransactionEntities and is replaced by Deserialize.parse during
             * construction. getMultipleMessage still reads it afterwards.
             */
            private TransactionEntities _entities;
            /**
             * Payload extracted by Deserialize.parseData and returned by getData, which is
             * separate from _dataString.
             */
            private String _sendCommandData;

            /**
             * Parsing happens inside the constructor, so if a Deserialize call throws, the
             * exception leaves the constructor and no half-filled response is stored.
             */
            public TerminalResponse(byte[] response) throws ApiException {
                this._response = response;
                this._entities = new TransactionEntities();
                finalizeResponse();
            }

            @Override
            public String getEcrId() {
                return _ecrId;
            }

            @Override
            public Long getRequestId() {
                return _requestId;
            }

            @Override
            public String getErrorCode() {
                return _errorCode;
            }

            @Override
            public String getErrorMessage() {
                return _errorMessage;
            }

            @Override
            public boolean isSuccess() {
                return _isSuccess;
            }

            @Override
            public String getDataString() {
                return _dataString;
            }

            /**
             * Returns the parseData payload, not _dataString; the two come from different
             * Deserialize calls on the same bytes.
             */
            @Override
            public String getData() {
                return _sendCommandData;
            }

            void finalizeResponse() throws ApiException {
                // Reads the same bytes twice: parse fills the entity fields copied below, and
                // parseData extracts the command data that getData returns.
                _entities = Deserialize.parse(_response);
                _sendCommandData = Deserialize.parseData(_response);
                // Copies the common fields once, so the getters above return stored values without
                // touching _entities or reparsing.
                _ecrId = _entities.getEcrId();
                _requestId = _entities.getRequestId();
                _errorCode = _entities.getErrorCode();
                _errorMessage = _entities.getErrorMessage();
                _isSuccess = _entities.isSuccess();
                _dataString = _entities.getDataString();
            }

            /**
             * Returns this same instance, so the values view and the response are one object.
             */
            @Override
            public TerminalResponse getValues() {
                return this;
            }

            /**
             * The generic reply supplies no source for this and most of the getters below, so they
             * return null.
             */
            @Override
            public String getMerchantName() {
                return null;
            }

            @Override
            public BatchRecord getBatchRecord() {
                return null;
            }

            /**
             * Returns an empty array rather than null, so a caller can loop over it without a null
             * check; getOpenTabDetails does the same.
             */
            @Override
            public SAFDetails[] getSAFDetails() {
                return new SAFDetails[0];
            }

            @Override
            public Host getHost() {
                return null;
            }

            @Override
            public Payment getPayment() {
                return null;
            }

            @Override
            public Transaction getTransaction() {
                return null;
            }

            @Override
            public HashMap<String, String> getEMV() {
                return null;
            }

            /**
             * Unlike the other common fields, this one is read from _entities on each call instead
             * of being copied in finalizeResponse.
             */
            @Override
            public Integer getMultipleMessage() {
                return _entities.getMultipleMessage();
            }

            @Override
            public String getDeviceSerialNumber() {
                return null;
            }

            @Override
            public String getAppVersionNumber() {
                return null;
            }

            @Override
            public String getOSVersion() {
                return null;
            }

            @Override
            public String getEMVSdkVersion() {
                return null;
            }

            @Override
            public String getCTLSSdkVersion() {
                return null;
            }

            @Override
            public String[] getBatchIds() {
                return null;
            }

            @Override
            public Integer getConfigurationType() {
                return null;
            }

            @Override
            public String getFileContents() {
                return null;
            }

            @Override
            public Integer getConfigurationLength() {
                return null;
            }

            @Override
            public HashMap<String, String> getParameters() {
                return null;
            }

            @Override
            public OpenTabDetails[] getOpenTabDetails() {
                return new OpenTabDetails[0];
            }

            @Override
            public String getScanData() {
                return null;
            }

            @Override
            public String getMerchantId() {
                return null;
            }

            @Override
            public String getTerminalId() {
                return null;
            }

            @Override
            public String getTerminalNumber() {
                return null;
            }

            @Override
            public DCC getDCC() {
                return null;
            }

        }
        // Parses _rawResponse as it stands at this point, so getDeviceResponse must only be called
        // after send has stored the reply.
        _terminalResponse = new TerminalResponse(_rawResponse);
    }
}
