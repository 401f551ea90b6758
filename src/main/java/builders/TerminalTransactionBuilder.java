package builders;

import abstractions.ITerminalResponse;

import entities.enums.CommandType;
import entities.enums.DisplayOption;
import entities.enums.FileType;

import java.math.BigDecimal;

/**
 * Fields and with-methods shared by the auth, manage and report builders. Serialize copies the
 * fields onto the TransactionEntities fields of the same names, and the validation rules read them
 * by name.
 */
@SuppressWarnings("unchecked")
public abstract class TerminalTransactionBuilder<T extends TerminalTransactionBuilder<T>> extends TerminalBaseBuilder<ITerminalResponse> {
    private CommandType _type;
    private String _ecrId;
    private Long _requestId;
    private Integer _clerkId;
    private Integer _tokenRequest;
    private String _tokenValue;
    private BigDecimal _cashBackAmount;
    private BigDecimal _totalAmount;
    private String _invoiceNbr;
    private String _tranNo;
    private String _referenceNumber;
    private String _batch;
    private String _reportOutput;
    private String _reportType;
    private Integer _displayOption;
    private FileType _fileType;
    private Integer _slotNum;
    private String _content;
    private Integer _cardIsHSAFSA;
    private BigDecimal _prescriptionAmount;
    private BigDecimal _clinicAmount;
    private BigDecimal _dentalAmount;
    private BigDecimal _visionOpticalAmount;
    private String _merchantNumber;
    private String _terminalDate;
    private String _deviceSerialNum;
    private String _paramList;
    private Integer _processCPC;
    private String _data;
    private Integer _dataTimeout;
    private Integer _statusTimeout;

    /**
     * Keeps the command type, then registers the command rules of the builder.
     */
    public TerminalTransactionBuilder(CommandType type) {
        _type = type;
        setupValidations();
    }

    public CommandType getCommandType() {
        return _type;
    }

    public Integer getDataTimeout() {
        return _dataTimeout;
    }

    public Integer getStatusTimeout() {
        return _statusTimeout;
    }

    protected Integer getDisableTax() {
        return null;
    }

    protected String getConfirmAmount() {
        return null;
    }

    protected Integer getDisableTip() {
        return null;
    }

    protected Integer getProcessCPC() {
        return _processCPC;
    }

    public T withRequestId(long requestId) {
        _requestId = requestId;
        return (T) this;
    }

    public T withEcrId(String ecrId) {
        _ecrId = ecrId;
        return (T) this;
    }

    public T withClerkId(Integer clerkId) {
        _clerkId = clerkId;
        return (T) this;
    }

    public T withTokenRequest(Integer tokenRequest) {
        _tokenRequest = tokenRequest;
        return (T) this;
    }

    public T withTokenValue(String tokenValue) {
        _tokenValue = tokenValue;
        return (T) this;
    }

    public T withCashBackAmount(BigDecimal cashBackAmount) {
        _cashBackAmount = cashBackAmount;
        return (T) this;
    }

    public T withTotalAmount(BigDecimal totalAmount) {
        _totalAmount = totalAmount;
        return (T) this;
    }

    public T withInvoiceNumber(String invoiceNumber) {
        _invoiceNbr = invoiceNumber;
        return (T) this;
    }

    public T withTransactionNumber(String transactionNumber) {
        _tranNo = transactionNumber;
        return (T) this;
    }

    public T withReferenceNumber(String referenceNumber) {
        _referenceNumber = referenceNumber;
        return (T) this;
    }

    public T withBatchNumber(String batchNumber) {
        _batch = batchNumber;
        return (T) this;
    }

    public T withReportOutput(String reportOutput) {
        _reportOutput = reportOutput;
        return (T) this;
    }

    public T withReportType(String reportType) {
        _reportType = reportType;
        return (T) this;
    }

    /**
     * Stores the option's value. Null stays null.
     */
    public T withDisplayOption(DisplayOption displayOption) {
        _displayOption = displayOption == null ? null : displayOption.getValue();
        return (T) this;
    }

    public T withFileType(FileType fileType) {
        _fileType = fileType;
        return (T) this;
    }

    public T withSlotNumber(Integer slotNumber) {
        _slotNum = slotNumber;
        return (T) this;
    }

    public T withContent(String content) {
        _content = content;
        return (T) this;
    }

    public T withCardIsHSAFSA(Integer cardIsHSAFSA) {
        _cardIsHSAFSA = cardIsHSAFSA;
        return (T) this;
    }

    public T withPrescriptionAmount(BigDecimal prescriptionAmount) {
        _prescriptionAmount = prescriptionAmount;
        return (T) this;
    }

    public T withClinicAmount(BigDecimal clinicAmount) {
        _clinicAmount = clinicAmount;
        return (T) this;
    }

    public T withDentalAmount(BigDecimal dentalAmount) {
        _dentalAmount = dentalAmount;
        return (T) this;
    }

    public T withVisionOpticalAmount(BigDecimal visionOpticalAmount) {
        _visionOpticalAmount = visionOpticalAmount;
        return (T) this;
    }

    /**
     * With the terminal date and the device serial number, gives the password sent with the
     * request.
     */
    public T withMerchantNumber(String merchantNumber) {
        _merchantNumber = merchantNumber;
        return (T) this;
    }

    /**
     * The terminal's date as MM/dd/yyyy.
     */
    public T withTerminalDate(String terminalDate) {
        _terminalDate = terminalDate;
        return (T) this;
    }

    public T withDeviceSerialNum(String deviceSerialNum) {
        _deviceSerialNum = deviceSerialNum;
        return (T) this;
    }

    /**
     * The parameters to set, as the text of a JSON object.
     */
    public T withParamList(String paramList) {
        _paramList = paramList;
        return (T) this;
    }

    /**
     * Null stays null; true becomes 1 and false becomes 0.
     */
    public T withProcessCPC(Boolean processCPC) {
        _processCPC = processCPC == null ? null : (processCPC ? 1 : 0);
        return (T) this;
    }

    /**
     * The content of a raw command, sent as it is: JSON text, or a message already framed with
     * STX.
     */
    public T withData(String data) {
        _data = data;
        return (T) this;
    }

    /**
     * Seconds to wait for the reply after the terminal's ACK; null keeps the default.
     */
    public T setDataTimeout(Integer dataTimeout) {
        _dataTimeout = dataTimeout;
        return (T) this;
    }

    /**
     * Seconds to wait for the terminal's status after the reply; null keeps the default.
     */
    public T setTerminalStatusTimeout(Integer statusTimeout) {
        _statusTimeout = statusTimeout;
        return (T) this;
    }
}
