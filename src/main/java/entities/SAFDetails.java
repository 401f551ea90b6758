/*
 * Groups SAF records of one type with a count and a total. Nothing here checks those against the
 * records array, which getSAFRecords returns as the same reference.
 */
package entities;

import java.math.BigDecimal;

public class SAFDetails {
    private String _safType;
    private Integer _safCount;
    private BigDecimal _safTotal;
    private SAFRecords[] _safRecords;
    //region <getters>
    public String getSAFType(){ return _safType; }
    public Integer getSAFCount(){ return _safCount; }
    public BigDecimal getSAFTotal(){ return _safTotal; }
    public SAFRecords[] getSAFRecords(){ return _safRecords; }
    //endregion
}
