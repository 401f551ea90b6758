/*
 * Read-only totals for one card type within a batch, with the same count and amount fields as the
 * batch-level figures in BatchRecord.
 */
package entities;

import java.math.BigDecimal;

public class BatchTransaction {
    /**
     * The card type is the only field that tells entries apart; nothing here enforces one entry
     * per type.
     */
    private String _cardType;
    private BigDecimal _totalAmount;
    /**
     * Total count and total amount are stored values, not sums of the credit, debit, sale and
     * return figures.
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
    // region <getters>
    public String getCardType() {return _cardType;}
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
    // endregion
}
