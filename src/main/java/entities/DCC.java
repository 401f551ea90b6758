/*
 * Read-only exchange details: exchange rate and markup as BigDecimal, and currency and amount as
 * Strings. The fields are protected, so subclasses or classes in the same package assign them.
 */
package entities;

import java.math.BigDecimal;

public class DCC {
    protected BigDecimal _exchangeRate;
    protected BigDecimal _markUp;
    protected String _transactionCurrency;
    protected String _transactionAmount;
    //region <getters>
    public BigDecimal getExchangeRate() {return _exchangeRate;}
    public BigDecimal getMarkUp() {return _markUp;}
    public String getTransactionCurrency() {return _transactionCurrency;}
    public String getTransactionAmount() {return _transactionAmount;}
    //endregion
}
