/*
 * Read-only tip, surcharge and total amounts as BigDecimal; the total is stored, not computed from
 * the other two.
 */
package entities;

import java.math.BigDecimal;

public class Transaction {
    private BigDecimal _tipAmount;
    private BigDecimal _surcharge;
    private BigDecimal _totalAmount;
    //region <getters>
    public BigDecimal getTipAmount(){ return _tipAmount; }
    public BigDecimal getSurcharge(){ return _surcharge; }
    public BigDecimal getTotalAmount(){ return _totalAmount; }
    //endregion

}
