/*
 * Read-only summary of one batch: id, sequence number and status, and open and close times as
 * strings. It also holds counts and amounts split into credit, debit, sale and return, plus
 * per-card-type totals and per-transaction rows.
 */
package entities;

import java.math.BigDecimal;

public class BatchRecord {
    private String _batchId;
    private Integer _batchSeqNbr;
    private String _batchStatus;
    private String _openUtcDateTime;
    private String _closeUtcDateTime;
    private String _openTnxId;
    private BigDecimal _totalAmount;
    /**
     * Counts are stored separately from _totalCnt; nothing here checks that the split counts or
     * amounts add up to the totals.
     */
    private Integer _totalCnt;
    private Integer _creditCnt;
    private BigDecimal _creditAmt;
    private Integer _debitCnt;
    private BigDecimal _debitAmt;
    private Integer _saleCnt;
    private BigDecimal _saleAmt;
    private Integer _returnCnt;
    private BigDecimal _returnAmt;
    private BigDecimal _totalGratuityAmt;
    private BatchTransaction[] _batchTransactions;
    private BatchDetailRecords[] _batchDetailRecords;
    //region <getters>
    public String getBatchId() {return _batchId;}
    /**
     * Sequence number is an Integer here but a Long in Host, so comparing them needs a widening
     * conversion.
     */
    public Integer getBatchSequenceNumber() {return _batchSeqNbr;}
    public String getBatchStatus() {return _batchStatus;}
    public String getOpenUTCDateTime() {return _openUtcDateTime;}
    public String getCloseUTCDateTime() {return _closeUtcDateTime;}
    public String getOpenTransactionId() {return _openTnxId;}
    public BigDecimal getTotalAmount() {return _totalAmount;}
    public Integer getTotalCount() {return _totalCnt;}
    public Integer getCreditCount() {return _creditCnt;}
    public BigDecimal getCreditAmount() {return _creditAmt;}
    public Integer getDebitCount() {return _debitCnt;}
    public BigDecimal getDebitAmount() {return _debitAmt;}
    public Integer getSaleCount() {return _saleCnt;}
    public BigDecimal getSaleAmount() {return _saleAmt;}
    public Integer getReturnCount() {return _returnCnt;}
    public BigDecimal getReturnAmount() {return _returnAmt;}
    public BigDecimal getTotalGratuityAmount() {return _totalGratuityAmt;}
    /**
     * Both array getters return the stored array itself, not a copy, so changing an element
     * changes this record; either array may be null.
     */
    public BatchTransaction[] getBatchTransactions() {return _batchTransactions;}
    public BatchDetailRecords[] getBatchDetailRecords() {return _batchDetailRecords;}
    //endregion
}
