/*
 * Read-only data for one SAF record: amounts, transaction number, type and time, card and response
 * details, host timeout, reference number, clerk and invoice. The reference number may sit in
 * either of two fields, and getReferenceNumber picks whichever is set.
 */
package entities;

import java.math.BigDecimal;

public class SAFRecords {
    private BigDecimal _totalAmount;
    private BigDecimal _authorizedAmount;
    private BigDecimal _surcharge;
    /**
     * Transaction number and type are Integers here, while Host keeps its transaction number as a
     * String.
     */
    private Integer _tranNo;
    private Integer _transactionType;
    private String _transactionTime;
    private String _maskedPan;
    private String _cardType;
    private String _cardAcquisition;
    private String _approvalCode;
    private String _responseCode;
    private String _responseText;
    private Integer _hostTimeOut;
    private BigDecimal _baseAmount;
    private BigDecimal _taxAmount;
    private BigDecimal _tipAmount;
    private BigDecimal _requestAmount;
    private String _referenceNumber;
    private String _referenceNum;
    private Integer _clerkId;
    private String _invoiceNbr;
    //region <getters>
    public BigDecimal getTotalAmount(){ return  _totalAmount; }
    public BigDecimal getAuthorizedAmount(){ return  _authorizedAmount; }
    public BigDecimal getSurcharge(){ return  _surcharge; }
    public Integer getTransactionNumber(){ return  _tranNo; }
    public String getTransactionTime(){ return  _transactionTime; }
    public Integer getTransactionType(){ return  _transactionType; }
    public String getMaskedPAN(){ return  _maskedPan; }
    public String getCardType(){ return  _cardType; }
    public String getCardAcquisition(){ return  _cardAcquisition; }
    public String getApprovalCode(){ return  _approvalCode; }
    public String getResponseCode(){ return  _responseCode; }
    public String getResponseText(){ return  _responseText; }
    public Integer getHostTimeout(){ return  _hostTimeOut; }
    /**
     * getAmount returns the base amount, not the total; use getTotalAmount for the total.
     */
    public BigDecimal getAmount(){ return  _baseAmount; }
    public BigDecimal getTaxAmount(){ return  _taxAmount; }
    public BigDecimal getTipAmount(){ return  _tipAmount; }
    public BigDecimal getRequestAmount(){ return  _requestAmount; }
    public String getReferenceNumber(){
        // Prefers _referenceNumber and falls back to _referenceNum only when the first is null.
        // With "A" and "B" it returns "A", with null and "B" it returns "B", and with both null it
        // returns null.
        if(_referenceNumber != null){
            return  _referenceNumber;
        }
        else if (_referenceNum != null){
            return _referenceNum;
        }
        else
            return  null;
    }
    public Integer getClerkId(){ return  _clerkId; }
    /**
     * Unlike BatchDetailRecords and Payment, this invoice getter keeps the short name
     * getInvoiceNbr.
     */
    public String getInvoiceNbr(){ return  _invoiceNbr; }
    //endregion
}
