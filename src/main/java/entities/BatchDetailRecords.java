/*
 * Read-only row for one transaction in a batch: identifiers, clerk, time and status, card and
 * response details, and the amounts involved. No code in the class assigns its private fields, so
 * a plainly constructed instance returns null from every getter.
 */
package entities;

import java.math.BigDecimal;

public class BatchDetailRecords {
    /**
     * Reference number and gateway id are Long here, while Host holds its reference number as a
     * String, so matching the two needs a conversion.
     */
    private Long _referenceNumber;
    private Long _gatewayTxnId;
    private String _invoiceNbr;
    private Integer _clerkId;
    /**
     * Time is kept as a String; nothing here parses it or checks its format.
     */
    private String _transactionTime;
    private String _transactionStatus;
    private String _maskedPan;
    private String _cardType;
    private String _transactionType;
    private String _cardSwiped;
    private String _approvalCode;
    private String _responseCode;
    private String _responseText;
    /**
     * Amounts are BigDecimal to keep exact decimals. The total is a separate field and is not
     * checked against the base, tip, tax or cashback amounts.
     */
    private BigDecimal _cashbackAmount;
    private BigDecimal _tipAmount;
    private BigDecimal _taxAmount;
    private BigDecimal _authorizedAmount;
    private BigDecimal _settleAmount;
    private BigDecimal _requestedAmount;
    private BigDecimal _baseAmount;
    private BigDecimal _totalAmount;
    //region <getters>
    public Long getReferenceNumber(){ return _referenceNumber; }
    /**
     * Getter names spell out the abbreviated field names; for example, getGatewayTransactionId
     * reads _gatewayTxnId.
     */
    public Long getGatewayTransactionId(){ return _gatewayTxnId; }
    public String getInvoiceNumber() {return _invoiceNbr;}
    public Integer getClerkId() {return _clerkId;}
    public String getTransactionTime() {return _transactionTime;}
    public String getTransactionStatus() {return _transactionStatus;}
    public String getMaskedPAN() {return _maskedPan;}
    public String getCardType() {return _cardType;}
    public String getTransactionType() {return _transactionType;}
    public String getCardSwiped() {return _cardSwiped;}
    public String getApprovalCode() {return _approvalCode;}
    public String getResponseCode() {return _responseCode;}
    public String getResponseText() {return _responseText;}
    public BigDecimal getCashbackAmount() {return _cashbackAmount;}
    public BigDecimal getTipAmount() {return _tipAmount;}
    public BigDecimal getTaxAmount() {return _taxAmount;}
    public BigDecimal getAuthorizedAmount() {return _authorizedAmount;}
    public BigDecimal getSettleAmount() {return _settleAmount;}
    public BigDecimal getRequestedAmount() {return _requestedAmount;}
    public BigDecimal getBaseAmount() {return _baseAmount;}
    public BigDecimal getTotalAmount() {return _totalAmount;}
    //endregion
}
