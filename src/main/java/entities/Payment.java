/*
 * Read-only card and entry details for a payment. It covers the cardholder, card type and group,
 * how the card was read, PIN, signature and fallback indicators, clerk and invoice, track data,
 * account and transaction type, POS sequence number and expiry date.
 */
package entities;

public class Payment {
    private String _cardHolderName;
    private String _cardType;
    private String _cardGroup;
    private String _ebtType;
    private String _cardAcquisition;
    private String _maskedPan;
    private String _signatureLine;
    /**
     * PIN, QPS and fallback indicators are Integers, not booleans, so callers compare values and
     * must allow for null.
     */
    private Integer _pinVerified;
    private Integer _qpsQualified;
    private String _storeAndForward;
    private Integer _clerkId;
    private String _invoiceNbr;
    private String _trackData;
    private Integer _trackNumber;
    private String _appName;
    private String _accountType;
    private String _transactionType;
    private Integer _fallback;
    private Long _posSequenceNbr;
    /**
     * Expiry date is a String; nothing here parses it or checks its format.
     */
    private String _expiryDate;
    //region <getters>
    public String getCardholderName(){ return _cardHolderName; }
    public String getCardType(){ return _cardType; }
    public String getCardGroup(){ return _cardGroup; }
    public String getEbtType(){ return _ebtType; }
    public String getCardAcquisition(){ return _cardAcquisition; }
    public String getMaskedPAN(){ return _maskedPan; }
    public String getSignatureLine(){ return _signatureLine; }
    public Integer getPINVerified(){ return _pinVerified; }
    public Integer getQpsQualified(){ return _qpsQualified; }
    /**
     * getSAF reads _storeAndForward under a shorter name.
     */
    public String getSAF(){ return _storeAndForward; }
    public Integer getClerkId(){ return _clerkId; }
    public String getTrackData(){ return _trackData; }
    public Integer getTrackNumber(){ return _trackNumber; }
    public String getInvoiceNumber(){ return _invoiceNbr; }
    public String getAppName() {return _appName;}
    public String getAccountType() {return _accountType;}
    public String getTransactionType(){ return _transactionType; }
    public Integer getFallBack(){  return _fallback; }
    public Long getPosSequenceNbr(){ return _posSequenceNbr; }
    public String getExpiryDate() {return _expiryDate;}
    //endregion
}
