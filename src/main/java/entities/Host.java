/*
 * Read-only view of a host response: gateway, bank, ISO and issuer result codes and texts, AVS and
 * CVV results, token data, amounts, amounts still due and batch identifiers. Every field is
 * protected and has only a getter, so values come from subclasses or from classes in the entities
 * package. A plainly constructed instance returns null from every getter, and getters return
 * fields with no conversion or defaults.
 */
package entities;

import java.math.BigDecimal;

public class Host {
    protected Long _responseId;
    protected String _tranNo;
    protected String _respDateTime;
    /**
     * The gateway code is an Integer and the response code a String; they are separate fields, and
     * neither is derived from the other.
     */
    protected Integer _gatewayResponseCode;
    protected String _gatewayResponseMessage;
    protected String _responseCode;
    protected String _responseText;
    protected String _approvalCode;
    /**
     * Reference number is a String here but a Long in BatchDetailRecords, so matching the two
     * needs parsing.
     */
    protected String _referenceNumber;
    protected String _avsResultCode;
    protected String _cvvResultCode;
    protected String _avsResultText;
    protected String _cvvResultText;
    /**
     * Additional tip is held apart from _tipAmount; nothing here adds the two together.
     */
    protected BigDecimal _additionalTipAmount;
    protected BigDecimal _amount;
    protected BigDecimal _baseAmount;
    protected BigDecimal _tipAmount;
    protected BigDecimal _taxAmount;
    protected BigDecimal _cashBackAmount;
    protected BigDecimal _authorizedAmount;
    protected BigDecimal _totalAmount;
    /**
     * Amounts are independent BigDecimals; the total is not computed from the base, tip, tax,
     * cashback or surcharge amounts.
     */
    protected BigDecimal _surcharge;
    protected Integer _tokenRspCode;
    protected String _tokenRspMsg;
    protected String _tokenValue;
    protected String _txnDescriptor;
    protected Integer _recurringDataCode;
    protected Integer _cavvResultCode;
    protected Integer _tokenPANLast;
    /**
     * Partial approval is an Integer rather than a boolean, so callers compare its value and must
     * allow for null.
     */
    protected Integer _partialApproval;
    protected Integer _traceNumber;
    /**
     * Balance due and its base, tax and tip parts are stored separately; nothing here requires the
     * parts to add up to it.
     */
    protected BigDecimal _balanceDue;
    protected BigDecimal _baseDue;
    protected BigDecimal _taxDue;
    protected BigDecimal _tipDue;
    protected BigDecimal _availableBalance;
    protected String _emvIssuerResp;    
    protected String _batchId;
    protected String _cpcInd;
    /**
     * Bank code is an Integer while the ISO and issuer codes are Strings, so each needs its own
     * comparison.
     */
    protected Integer _bankRespCode;
    protected String _isoRespCode;
    protected String _issuerResp;
    /**
     * Sequence number is a Long here but an Integer in BatchRecord.
     */
    protected Long _batchSeqNbr;
    //region <getters>
    public Long getResponseId(){ return _responseId; }
    public String getTransactionNumber(){ return _tranNo; }
    public String getResponseDateTime(){ return _respDateTime; }
    public Integer getGatewayResponseCode(){ return _gatewayResponseCode; }
    public String getGatewayResponseMessage(){ return _gatewayResponseMessage; }
    public String getResponseCode(){ return _responseCode; }
    public String getResponseText(){ return _responseText; }
    public String getApprovalCode(){ return _approvalCode; }
    public String getReferenceNumber(){ return _referenceNumber; }
    public String getAvsResultCode(){ return _avsResultCode; }
    public String getCvvResultCode(){ return _cvvResultCode; }
    public String getAvsResultText(){ return _avsResultText; }
    public String getCvvResultText(){ return _cvvResultText; }
    public BigDecimal getAdditionalTipAmount(){ return _additionalTipAmount; }
    public BigDecimal getAmount(){ return _amount; }
    public BigDecimal getBaseAmount(){ return _baseAmount; }
    public BigDecimal getTipAmount(){ return _tipAmount; }
    public BigDecimal getTaxAmount(){ return _taxAmount; }
    public BigDecimal getCashBackAmount(){ return _cashBackAmount; }
    public BigDecimal getAuthorizedAmount(){ return _authorizedAmount; }
    public BigDecimal getTotalAmount(){ return _totalAmount; }
    public BigDecimal getSurcharge(){ return _surcharge; }
    public Integer getTokenResponseCode(){ return _tokenRspCode; }
    public String getTokenResponseMessage(){ return _tokenRspMsg; }
    public String getTokenValue(){ return _tokenValue; }
    public String getTransactionDescriptor(){ return _txnDescriptor; }
    public Integer getRecurringDataCode(){ return _recurringDataCode; }
    public Integer getCavvResultCode(){ return _cavvResultCode; }
    public Integer getTokenPANLast(){ return _tokenPANLast; }
    public Integer getPartialApproval(){ return _partialApproval; }
    public Integer getTraceNumber(){ return _traceNumber; }
    public BigDecimal getBalanceDue(){ return _balanceDue; }
    public BigDecimal getBaseDue(){ return _baseDue; }
    public BigDecimal getTaxDue(){ return _taxDue; }
    public BigDecimal getTipDue(){ return _tipDue; }
    public BigDecimal getAvailableBalance(){ return _availableBalance; }
    public String getEmvIssuerResp(){ return _emvIssuerResp; }    
    public String getBatchId(){ return _batchId; }
    public String getCpcInd(){ return _cpcInd; }
    public Integer getBankRespCode(){ return _bankRespCode; }
    public String getIsoRespCode(){ return _isoRespCode; }
    public String getIssuerResp(){ return _issuerResp; }
    public Long getBatchSeqNbr(){ return _batchSeqNbr; }
    //endregion
}
