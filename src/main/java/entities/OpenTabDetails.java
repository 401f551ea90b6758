/*
 * Read-only summary of one open tab: reference number, clerk, masked card number, card type and
 * authorized amount. Nothing here assigns the fields, so a plainly constructed instance returns
 * null throughout.
 */
package entities;

import java.math.BigDecimal;

public class OpenTabDetails {
    private String _referenceNumber;
    private Integer _clerkId;
    private String _maskedPan;
    private String _cardType;
    private BigDecimal _authorizedAmount;
    //region <getters>
    public String getReferenceNumber(){ return _referenceNumber; }
    public Integer getClerkId(){ return _clerkId; }
    public String getMaskedPan(){ return _maskedPan; }
    public String getCardType(){ return _cardType; }
    public BigDecimal getAuthorizedAmount(){ return _authorizedAmount; }
    //endregion
}
