/*
 * Holds the values of one terminal exchange as a mutable bag of nullable fields, each paired with
 * a getter and setter that store or return it unchanged. Numeric options are boxed Integer and
 * money is BigDecimal, so an unset value reads back as null, while the success flag reads back as
 * false until set. Three getters derive their result instead of returning a field: getBatchIds
 * prefers the ids of available batches over the stored array, getPassword prefers a password
 * computed by TerminalUtilities over the stored one, and getParamList parses the stored JSON text
 * into a new JSONObject on each call. Some fields are reached through accessors with different
 * names, so writing through one pair changes what the other pair returns.
 */
package entities;

import entities.enums.FileType;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utilities.MessageWriter;
import utilities.TerminalUtilities;

public class TransactionEntities {
	
	/**
	 * Backs getCommand and setCommand; no accessor uses the name of this field.
	 */
	private String _response;
	private String _ecrId;
	private Long _requestId;
	private String _errorCode;
	private String _errorMessage;
	/**
	 * A primitive, so unlike the boxed fields it cannot be null and reads false until setIsSuccess
	 * is called.
	 */
	private boolean _isSuccess;
	/**
	 * Boxed Integer fields like this one stay null until set, so a caller unboxing the getter
	 * result into an int gets a NullPointerException when nothing was set.
	 */
	private Integer _displayOption;
	private Integer _clerkId;
	private Integer _tokenRequest;
	private String _tokenValue;
	/**
	 * All BigDecimal amounts are stored as given, with no scaling or rounding, so scale and
	 * precision are whatever the caller passed in.
	 */
	private BigDecimal _amount;
	private BigDecimal _authorizedAmount;
	private BigDecimal _baseAmount;
	private BigDecimal _totalAmount;
	private BigDecimal _taxAmount;
	private BigDecimal _tipAmount;
	private BigDecimal _cashBackAmount;
	private String _invoiceNbr;
	private Integer _taxIndicator;
	private Integer _allowPartialAuth;
	private String _batch;
	/**
	 * The configuration array is held by reference; getConfiguration returns the same array, so
	 * changing an element through one caller shows through to every other holder.
	 */
	private String[] _configuration;
	private String _timeZone;
	private String _downloadType;
	private FileType _fileType;
	private Integer _slotNum;
	private String _file;
	private String _fileName;
	private String _content;
	private Integer _configType;
	private String _lineItemLeft;
	private String _lineItemRight;
	/**
	 * Written through setTransactionId and read through getTransactionNumber; the two names refer
	 * to this one field.
	 */
	private String _tranNo;
	private String _referenceNumber;
	private String _header;
	private String _prompt1;
	private String _prompt2;
	private String _reportOutput;
	private String _reportType;
	private String _line1;
	private String _line2;
	private Integer _timeOut;
	private Integer _enable;
	private Integer _disableTax;
	private String _confirmAmount;
	private Integer _disableTip;
	private Integer _processCPC;
	private Integer _purchaseOrder;
	private Integer _cardIsHSAFSA;
	private Integer _paramCardIsHSAFSA;
	private BigDecimal _prescriptionAmount;
	private BigDecimal _clinicAmount;
	private BigDecimal _dentalAmount;
	private BigDecimal _visionOpticalAmount;
	private String _cardOnFileIndicator;
	private String _cardBrandTransId;
	private String _data;
	private String _merchantNumber;
	private String _terminalDate;
	/**
	 * Fallback value for getPassword, returned only when no password can be computed from the
	 * arguments passed to that method.
	 */
	private String _password;
	/**
	 * Kept as raw JSON text and parsed only when getParamList is called, so malformed text is
	 * accepted here and fails later.
	 */
	private String _paramList;
	private Integer _multipleMessage;
	private Host _host;
	private Payment _payment;
	/**
	 * The EMV map is returned by reference from getEMV, so entries added by a caller change the
	 * map held here.
	 */
	private HashMap<String, String> _emv;
	private Transaction _transaction;
	private SAFDetails[] _safDetails;
	private String _merchantName;
	private BatchRecord _batchRecord;
	/**
	 * Source of the ids that getBatchIds builds; while it holds an array, the value passed to
	 * setBatchIds is ignored by that getter.
	 */
	private AvailableBatches[] _batchesAvail;
	private String[] _batchIds;
	private BatchTransaction[] _batchTransactions;
	private BatchDetailRecords[] _batchDetailRecords;
	/**
	 * Shared by getDeviceSerialNumber/setDeviceSerialNumber and
	 * getDeviceSerialNum/setDeviceSerialNum, so a value written through either pair is read back
	 * by both.
	 */
	private String _deviceSerialNum;
	private String _appVersion;
	private String _osVersion;
	private String _emvSdkVersion;
	private String _cTLSSdkVersion;
	private String _dataString;
	private HashMap<String, String> _parameters;
	private String _fileContents;
	/**
	 * Exposed as getConfigurationLength and setConfigurationLength; it is held apart from the
	 * _configuration array and is not updated when that array changes.
	 */
	private Integer _length;
	private BigDecimal _availableBalance;
	private String _emvIssuerResp;
	private OpenTabDetails[] _openTabDetails;
	private String _scanData;
	private String _merchantId;
	private String _terminalId;
	private String _terminalNumber;
	private DCC _dcc;
	
	/**
	 * Returns _response, the field that setCommand writes.
	 */
	public String getCommand() { return this._response; }
	public void setCommand(String command) { this._response = command; }
	public String getEcrId() { return this._ecrId; }
	public void setEcrId(String ecrId) { this._ecrId = ecrId; }
	public Long getRequestId() { return this._requestId; }
	public void setRequestId(Long requestId) { 
		this._requestId = requestId; 
	}
	public String getErrorCode() { return this._errorCode; }
	public void setErrorCode(String errorCode) { this._errorCode = errorCode; }
	public String getErrorMessage() { return this._errorMessage; }
	public void setErrorMessage(String errorMessage) { this._errorMessage = errorMessage; }
	/**
	 * Getter for the primitive flag; it returns false when setIsSuccess has never been called.
	 */
	public boolean isSuccess() { return this._isSuccess; }
	public void setIsSuccess(boolean isSuccess) { this._isSuccess = isSuccess; }
	public Integer getDisplayOption() { return this._displayOption; }
	public void setDisplayOption(Integer displayOption) { this._displayOption = displayOption; }
	public Integer getClerkId() { return this._clerkId; }
	public void setClerkId(Integer clerkId) { this._clerkId = clerkId; }
	public Integer getTokenRequest() { return this._tokenRequest; }
	public void setTokenRequest(Integer tokenRequest) { this._tokenRequest = tokenRequest; }
	public String getTokenValue() { return this._tokenValue; }
	public void setTokenValue(String token) { this._tokenValue = token; }
	public BigDecimal getAmount() { return this._amount; }
	public void setAmount(BigDecimal amount) {
		this._amount = amount;
	}
	public BigDecimal getAuthorizedAmount() { return this._authorizedAmount; }
	public void setAuthorizedAmount(BigDecimal authorizedAmount) { this._authorizedAmount = authorizedAmount; }
	public BigDecimal getBaseAmount() { return this._baseAmount; }
	public void setBaseAmount(BigDecimal baseAmount) { this._baseAmount = baseAmount; }
	public BigDecimal getTotalAmount() { return this._totalAmount; }
	public void setTotalAmount(BigDecimal totalAmount) { this._totalAmount = totalAmount; }
	public BigDecimal getTaxAmount() { return this._taxAmount; }
	public void setTaxAmount(BigDecimal taxAmount) { this._taxAmount = taxAmount; }
	public BigDecimal getTipAmount() { return this._tipAmount; }
	public void setTipAmount(BigDecimal tipAmount) {
		this._tipAmount = tipAmount;
	}
	public BigDecimal getCashbackAmount() { return this._cashBackAmount; }
	public void setCashbackAmount(BigDecimal cashbackAmount) { this._cashBackAmount = cashbackAmount; }
	public BigDecimal getAvailableBalance() { return this._availableBalance; }
	public void setAvailableBalance(BigDecimal availableBalance) { this._availableBalance = availableBalance; }
	public String getInvoiceNumber() { return this._invoiceNbr; }
	public void setInvoiceNumber(String invoiceNumber) { this._invoiceNbr = invoiceNumber; }
	public Integer getTaxIndicator() { return this._taxIndicator; }
	public void setTaxIndicator(Integer taxIndicator) { this._taxIndicator = taxIndicator; }
	public Integer getAllowPartialAuth() { return this._allowPartialAuth; }
	public void setAllowPartialAuth(Integer allowPartialAuth) { this._allowPartialAuth = allowPartialAuth; }
	public String getBatchNumber() { return this._batch; }
	public void setBatchNumber(String batchNumber) { this._batch = batchNumber; }
	/**
	 * Returns the stored array itself, not a copy, and null when nothing was set.
	 */
	public String[] getConfiguration() { return this._configuration; }
	public void setConfiguration(String[] configuration) { this._configuration = configuration; }
	public String getTimeZone() { return this._timeZone; }
	public void setTimeZone(String timeZone) { this._timeZone = timeZone; }
	public String getDownloadType() { return this._downloadType; }
	public void setDownloadType(String downloadType) { this._downloadType = downloadType; }
	public FileType getFileType() { return this._fileType; }
	public void setFileType(FileType fileType) { this._fileType = fileType; }
	public Integer getSlotNumber() { return this._slotNum; }
	public void setSlotNumber(Integer slotNumber) { this._slotNum = slotNumber; }
	public String getFile() { return this._file; }
	public void setFile(String file) { this._file = file; }
	public String getFileName() { return this._fileName; }
	public void setFileName(String fileName) { this._fileName = fileName; }
	public String getContent() { return this._content; }
	public void setContent(String content) { this._content = content; }
	public Integer getConfigType() { return this._configType; }
	public void setConfigType(Integer configType) { this._configType = configType; }
	public String getLineItemLeft() { return this._lineItemLeft; }
	public void setLineItemLeft(String lineItemLeft) { this._lineItemLeft = lineItemLeft; }
	public String getLineItemRight() { return this._lineItemRight; }
	public void setLineItemRight(String lineItemRight) { this._lineItemRight = lineItemRight; }
	public String getTransactionNumber() { return this._tranNo; }
	/**
	 * Stores into _tranNo, so getTransactionNumber returns whatever is passed here; no getter uses
	 * the transaction-id name.
	 */
	public void setTransactionId(String transactionId) { this._tranNo = transactionId; }
	public String getReferenceNumber() { return this._referenceNumber; }
	public void setReferenceNumber(String referenceNumber) { this._referenceNumber = referenceNumber; }
	public Integer getMultipleMessage() { return this._multipleMessage; }
	public void setMultipleMessage(Integer multipleMessage) { this._multipleMessage = multipleMessage; }
	public Host getHost() { return this._host; }
	public void setHost(Host host) { this._host = host; }
	public Payment getPayment() { return this._payment; }
	public void setPayment(Payment payment) { this._payment = payment; }
	/**
	 * Returns the same HashMap instance passed to setEMV, so the map and its entries are shared
	 * with the caller.
	 */
	public HashMap<String, String> getEMV() { return this._emv; }
	public void setEMV(HashMap<String, String> emv) {
		this._emv = emv;
	}
	public Transaction getTransaction() { return this._transaction; }
	public void setTransaction(Transaction transaction) { this._transaction = transaction; }
	public SAFDetails[] getSAFDetails() { return this._safDetails; }
	public void setSAFDetails(SAFDetails[] safDetails) { this._safDetails = safDetails; }
	public String getMerchantName() { return this._merchantName; }
	public void setMerchantName(String merchantName) { this._merchantName = merchantName; }
	public BatchRecord getBatchRecord() { return this._batchRecord; }
	public void setBatchRecord(BatchRecord batchRecord) { this._batchRecord = batchRecord; }
	/**
	 * Builds the ids fresh on every call from the available batches, in their order. Without
	 * available batches it returns the array passed to setBatchIds.
	 */
	public String[] getBatchIds() { 
		// A new writer per call means ids from an earlier call are never carried into this one.
		MessageWriter writer = new MessageWriter();
		// Returns the ids given to setBatchIds, which may be null, when no available batches are
		// held, so callers must check for null.
		if(_batchesAvail == null) return _batchIds;
		// Reads one id per available batch, so the result has as many entries as _batchesAvail; a
		// null element in that array throws NullPointerException when getBatchId is called on it.
		for (AvailableBatches b : _batchesAvail) {
			writer.addString(b.getBatchId());
		}
		return writer.toStringArray(); 
	}
	/**
	 * The stored array is returned by getBatchIds only while no available batches are held.
	 */
	public void setBatchIds(String[] batchIds) { this._batchIds = batchIds; }
	public BatchTransaction[] getBatchTransactions() { return this._batchTransactions; }
	public void setBatchTransactions(BatchTransaction[] batchTransactions) { this._batchTransactions = batchTransactions; }
	public BatchDetailRecords[] getBatchDetailRecords() { return this._batchDetailRecords; }
	public void setBatchDetailRecords(BatchDetailRecords[] batchDetailRecords) { this._batchDetailRecords = batchDetailRecords; }
	public String getDeviceSerialNumber() { return this._deviceSerialNum; }
	public void setDeviceSerialNumber(String deviceSerialNum) { this._deviceSerialNum = deviceSerialNum; }
	public String getAppVersionNumber() { return this._appVersion; }
	public void setAppVersionNumber(String appVersion) { this._appVersion = appVersion; }
	public String getOSVersion() { return this._osVersion; }
	public void setOSVersion(String osVersion) { this._osVersion = osVersion; }
	public String getEMVSdkVersion() { return this._emvSdkVersion; }
	public void setEMVSdkVersion(String emvSdkVersion) { this._emvSdkVersion = emvSdkVersion; }
	public String getCTLSSdkVersion() { return this._cTLSSdkVersion; }
	public void setCTLSSdkVersion(String ctlsSdkVersion) { this._cTLSSdkVersion = ctlsSdkVersion; }
	public String getDataString() { return this._dataString; }
	public void setDataString(String dataString) { this._dataString = dataString; }
	/**
	 * Returns the stored map itself, so changes made by the caller are seen by every other holder
	 * of this object.
	 */
	public HashMap<String, String> getParameters() { return this._parameters; }
	public void setParameters(HashMap<String, String> parameters) { this._parameters = parameters; }
	public String getFileContents() { return this._fileContents; }
	public void setFileContents(String fileContents) { this._fileContents = fileContents; }
	/**
	 * Reads _length, the same field setConfigurationLength writes; null when unset.
	 */
	public Integer getConfigurationLength() { return this._length; }
	public void setConfigurationLength(Integer length) { this._length = length; }
	public String getEmvIssuerResp() { return this._emvIssuerResp; }
	public void setEmvIssuerResp(String emvIssuerResp) { this._emvIssuerResp = emvIssuerResp; }
	public OpenTabDetails[] getOpenTabDetails() { return this._openTabDetails; }
	public void setOpenTabDetails(OpenTabDetails[] openTabDetails) { this._openTabDetails = openTabDetails; }
	public String getHeader() { return this._header; }
	public void setHeader(String header) { this._header = header; }
	public String getPrompt1() { return this._prompt1; }
	public void setPrompt1(String prompt1) { this._prompt1 = prompt1; }
	public String getPrompt2() { return this._prompt2; }
	public void setPrompt2(String prompt2) { this._prompt2 = prompt2; }
	public String getReportOutput() { return this._reportOutput; }
	public void setReportOutput(String reportOutput) {
		this._reportOutput = reportOutput;
	}
	public String getReportType() { return this._reportType; }
	public void setReportType(String reportType) {
		this._reportType = reportType;
	}
	public String getScanData() { return this._scanData; }
	public void setScanData(String scanData) { this._scanData = scanData; }
	public String getLine1() { return this._line1; }
	public void setLine1(String line1) { this._line1 = line1; }
	public String getLine2() { return this._line2; }
	public void setLine2(String line2) { this._line2 = line2; }
	public Integer getDisableTax() { return this._disableTax; }
	public void setDisableTax(Integer disableTax) { this._disableTax = disableTax; }
	public String getConfirmAmount() { return this._confirmAmount; }
	public void setConfirmAmount(String confirmAmount) { this._confirmAmount = confirmAmount; }
	public Integer getDisableTip() { return this._disableTip; }
	public void setDisableTip(Integer disableTip) { this._disableTip = disableTip; }
	public Integer getProcessCPC() { return this._processCPC; }
	public void setProcessCPC(Integer processCPC) { this._processCPC = processCPC; }
	public Integer getTimeOut() { return this._timeOut; }
	public void setTimeOut(Integer timeOut) {
		this._timeOut = timeOut;
	}
	public Integer getEnable() { return this._enable; }
	public void setEnable(Integer enable) {
		this._enable = enable;
	}
	public String getMerchantId() { return this._merchantId; }
	public void setMerchantId(String merchantId) {
		this._merchantId = merchantId;
	}
	public String getTerminalId() { return this._terminalId; }
	public void setTerminalId(String terminalId) {
		this._terminalId = terminalId;
	}
	public String getTerminalNumber() { return this._terminalNumber; }
	public void setTerminalNumber(String terminalNumber) {
		this._terminalNumber = terminalNumber;
	}
	public Integer getPurchaseOrder() { return this._purchaseOrder; }
	public void setPurchaseOrder(Integer purchaseOrder) { this._purchaseOrder = purchaseOrder; }
	public Integer getCardIsHSAFSA() { return this._cardIsHSAFSA; }
	public void setCardIsHSAFSA(Integer cardIsHSAFSA) { this._cardIsHSAFSA = cardIsHSAFSA; }
	public Integer getParamCardIsHSAFSA() { return this._paramCardIsHSAFSA; }
	public void setParamCardIsHSAFSA(Integer paramCardIsHSAFSA) { this._paramCardIsHSAFSA = paramCardIsHSAFSA; }
	public BigDecimal getPrescriptionAmount() { return this._prescriptionAmount; }
	public void setPrescriptionAmount(BigDecimal prescriptionAmount) { this._prescriptionAmount = prescriptionAmount; }
	public BigDecimal getClinicAmount() { return this._clinicAmount; }
	public void setClinicAmount(BigDecimal clinicAmount) { this._clinicAmount = clinicAmount; }
	public BigDecimal getDentalAmount() { return this._dentalAmount; }
	public void setDentalAmount(BigDecimal dentalAmount) { this._dentalAmount = dentalAmount; }
	public BigDecimal getVisionOpticalAmount() { return this._visionOpticalAmount; }
	public void setVisionOpticalAmount(BigDecimal visionOpticalAmount) { this._visionOpticalAmount = visionOpticalAmount; }
	public String getCardOnFileIndicator() { return this._cardOnFileIndicator; }
	public void setCardOnFileIndicator(String cardOnFileIndicator) { this._cardOnFileIndicator = cardOnFileIndicator; }
	public String getCardBrandTransId() { return this._cardBrandTransId; }
	public void setCardBrandTransId(String cardBrandTransId) { this._cardBrandTransId = cardBrandTransId; }
	public String getData() { return this._data; }
	public void setData(String data) { this._data = data; }
	public DCC getDCC() { return this._dcc; }
	public void setDCC(DCC dcc) { this._dcc = dcc; }
	public String getMerchantNumber() { return this._merchantNumber; }
	public void setMerchantNumber(String merchantNumber) { this._merchantNumber = merchantNumber; }
	public String getTerminalDate() { return this._terminalDate; }
	public void setTerminalDate(String terminalDate) { this._terminalDate = terminalDate; }
	/**
	 * Same field as getDeviceSerialNumber; the two getters always return the same value.
	 */
	public String getDeviceSerialNum() { return this._deviceSerialNum; }
	/**
	 * Writes the field also read by getDeviceSerialNumber, replacing any value set through
	 * setDeviceSerialNumber.
	 */
	public void setDeviceSerialNum(String deviceSerialNum) { this._deviceSerialNum = deviceSerialNum; }
	/**
	 * Builds its result from its three arguments, not from the merchant number, serial number or
	 * terminal date fields of this object, so callers must pass those values in themselves.
	 */
	public String getPassword(String merchantNumber, String deviceSerialNumber, String terminalDate) {
		// With a null serial number TerminalUtilities is not called at all; for example
		// getPassword(m, null, d) goes straight to the fallback and returns _password whatever m
		// and d are.
		String password = (deviceSerialNumber != null) 
			? TerminalUtilities.getMegaPwd(merchantNumber, deviceSerialNumber, terminalDate) 
			: null;
		// A null from TerminalUtilities also falls back to _password, so the method returns null
		// only when both the computed value and the stored one are null.
		if (password != null)
			return password;
		else
			return _password;
	}
	public void setPassword(String password) { this._password = password; }
	/**
	 * Parses on every call and returns a new JSONObject each time, so edits to the returned object
	 * do not change the stored text. A null string parses as an empty object, while text that is
	 * not valid JSON throws JSONException.
	 */
	public JSONObject getParamList() throws JSONException { 
		// Substituting "{}" for null means an unset list reads as an empty object with no keys
		// rather than causing an exception.
		return new JSONObject(_paramList != null ? _paramList : "{}");
	}
	/**
	 * Stores the text without checking it, so a syntax error only shows up as a JSONException when
	 * getParamList is called.
	 */
	public void setParamList(String paramList) { this._paramList = paramList; }
}
