package entities;

/**
 * The groups of a request body. Element 0 is the group's JSON key; the others are the
 * TransactionEntities fields sent in that group.
 */
public class Constants {
    public static final String[] PARAMS = { "params", "_clerkId", "_tokenRequest", "_tokenValue", "_displayOption",
            "_batch", "_configuration", "_timeZone", "_downloadType", "_fileType", "_slotNum", "_file", "_fileName",
            "_content", "_configType", "_lineItemLeft", "_lineItemRight", "_header", "_prompt1", "_prompt2",
            "_reportOutput", "_reportType", "_line1", "_line2", "_timeOut", "_enable", "_paramCardIsHSAFSA" };

    public static final String[] TRANSACTION = { "transaction", "_amount", "_authorizedAmount", "_baseAmount",
            "_totalAmount", "_taxAmount", "_tipAmount", "_cashBackAmount", "_invoiceNbr", "_taxIndicator",
            "_allowPartialAuth", "_tranNo", "_referenceNumber", "_disableTax", "_confirmAmount", "_disableTip",
            "_processCPC", "_purchaseOrder", "_cardIsHSAFSA", "_prescriptionAmount", "_clinicAmount", "_dentalAmount",
            "_visionOpticalAmount", "_cardOnFileIndicator", "_cardBrandTransId" };
}
