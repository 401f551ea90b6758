/*
 * Collects the amounts, flags and data-file details for terminal payment commands such as Sale,
 * Refund, PreAuth and the UD data-file operations, then sends itself to the device controller.
 * Callers chain the with methods, which only store values, and then call execute. execute first
 * runs the inherited validation against the rules registered in setupValidations for the builder's
 * command type. Only then does it hand the builder to processTransaction and cast the returned
 * values to ITerminalResponse. The protected getters expose the stored values to code that formats
 * the request.
 */
package builders;

import abstractions.ITerminalResponse;

import configuration.ServicesContainer;

import entities.enums.CommandType;

import java.math.BigDecimal;
import java.util.EnumSet;

import utilities.exceptions.ApiException;

public class TerminalAuthBuilder extends TerminalTransactionBuilder<TerminalAuthBuilder> {
    private BigDecimal _baseAmount;
    private BigDecimal _taxAmount;
    private BigDecimal _tipAmount;
    /**
     * Holds the value passed to withTaxExemption; the tax rules in setupValidations treat 0 and 1
     * differently.
     */
    private Integer _taxIndicator;
    private Integer _allowPartialAuth;
    private BigDecimal _amount;
    private BigDecimal _authorizedAmount;
    private String _file;
    private String _fileName;
    private Integer _disableTax;
    private String _confirmAmount;
    private Integer _disableTip;
    private Integer _processCPC;
    private Integer _purchaseOrder;

    protected BigDecimal getBaseAmount() {
        return _baseAmount;
    }

    protected BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    protected BigDecimal getTipAmount() {
        return _tipAmount;
    }

    protected Integer getTaxIndicator() {
        return _taxIndicator;
    }

    protected Integer getAllowPartialAuth() {
        return _allowPartialAuth;
    }

    protected BigDecimal getAmount() {
        return _amount;
    }

    protected BigDecimal getAuthorizedAmount() {
        return _authorizedAmount;
    }

    protected String getFile() {
        return _file;
    }

    @Override
    protected Integer getDisableTax() {
        return _disableTax;
    }

    @Override
    protected String getConfirmAmount() {
        return _confirmAmount;
    }

    @Override
    protected Integer getDisableTip() {
        return _disableTip;
    }

    @Override
    protected Integer getProcessCPC() {
        return _processCPC;
    }
    
    protected Integer getPurchaseOrder() {
        return _purchaseOrder;
    }

    public TerminalAuthBuilder(CommandType type) {
        super(type);
    }

    public TerminalAuthBuilder withBaseAmount(BigDecimal baseAmount) {
        _baseAmount = baseAmount;
        return this;
    }
    
    public TerminalAuthBuilder withTaxAmount(BigDecimal taxAmount) {
        _taxAmount = taxAmount;
        return this;
    }
    
    public TerminalAuthBuilder withTipAmount(BigDecimal tipAmount) {
        _tipAmount = tipAmount;
        return this;
    }

    public TerminalAuthBuilder withTaxExemption(Integer value) {
        _taxIndicator = value;
        return this;
    }

    public TerminalAuthBuilder withAllowPartialAuth(Integer value) {
        _allowPartialAuth = value;
        return this;
    }

    public TerminalAuthBuilder withAmount(BigDecimal amount) {
        _amount = amount;
        return this;
    }

    public TerminalAuthBuilder withAuthorizedAmount(BigDecimal amount) {
        _authorizedAmount = amount;
        return this;
    }

    public TerminalAuthBuilder withFile(String file) {
        _file = file;
        return this;
    }

    public TerminalAuthBuilder withFileName(String fileName) {
        _fileName = fileName;
        return this;
    }

    public TerminalAuthBuilder withDisableTax(Boolean disableTax) {
        // Maps the Boolean to 1 or 0 and keeps null as null, so an unset flag stays
        // distinguishable from false; withDisableTip does the same.
        _disableTax = disableTax == null ? null : (disableTax ? 1 : 0);
        return this;
    }

    public TerminalAuthBuilder withConfirmAmount(Boolean confirmAmount) {
        // Unlike the other flags, this one is stored as the text "Y" or "N" rather than as 1 or 0.
        _confirmAmount = confirmAmount ? "Y" : "N";
        return this;
    }

    public TerminalAuthBuilder withDisableTip(Boolean disableTip) {
        _disableTip = disableTip == null ? null : (disableTip ? 1 : 0);
        return this;
    }

    public TerminalAuthBuilder withProcessCPC(Integer processCPC) {
        _processCPC = processCPC;
        return this;
    }
    
    public TerminalAuthBuilder withPurchaseOrder(Integer purchaseOrder) {
        _purchaseOrder = purchaseOrder;
        return this;
    }
    
    @Override
    public ITerminalResponse execute() throws ApiException {
        // Runs validation before anything is sent and discards its return value; an ApiException
        // from a failed rule ends execute before the device controller is reached.
        super.execute();

        // The controller receives the whole builder, so every field set above travels with it.
        return (ITerminalResponse)ServicesContainer.getDeviceController().processTransaction(this).getValues();
    }
    
    @Override
    protected void setupValidations() {
        // The strings passed to check and when are field names, either declared here (such as
        // _baseAmount) or inherited (such as _requestId), and they match those fields exactly.
        // This rule requires a numeric request id for every payment and data-file command listed.
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.Void, CommandType.Refund, CommandType.TipAdjust, CommandType.CancelTransaction, CommandType.LoadUDDataFile, CommandType.RemoveUDDataFile, CommandType.ExecuteUDDataFile, CommandType.InjectUDDataFile, CommandType.PreAuth, CommandType.AuthCompletion, CommandType.Reversal, CommandType.MailOrder, CommandType.UpdateTaxInfo))
            .check("_requestId").isNotNull().check("_requestId").isNumeric();
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.Void, CommandType.Refund, CommandType.TipAdjust, CommandType.CancelTransaction, CommandType.LoadUDDataFile, CommandType.RemoveUDDataFile, CommandType.ExecuteUDDataFile, CommandType.InjectUDDataFile, CommandType.PreAuth, CommandType.AuthCompletion, CommandType.Reversal, CommandType.MailOrder, CommandType.UpdateTaxInfo))
            .check("_ecrId").isNotNull();
        // when makes the check conditional: an absent clerk id passes, but one set to 0 fails.
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.TipAdjust, CommandType.Refund, CommandType.PreAuth))
            .when("_clerkId").isNotNull().check("_clerkId").isNotEqualTo(0);
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.TipAdjust, CommandType.Refund, CommandType.MailOrder)) 
            .when("_invoiceNbr") 
            .isNotNull() 
            .check("_invoiceNbr") 
            .isNotEqualTo(0L); 
        
        // Each data-file command needs its own inputs: Load needs the file, Inject needs a file
        // name and content, and all four need a file type.
        _validations.of(CommandType.LoadUDDataFile).check("_file").isNotNull();
        _validations.of(CommandType.InjectUDDataFile).check("_fileName").isNotNull();
        _validations.of(EnumSet.of(CommandType.LoadUDDataFile, CommandType.RemoveUDDataFile, CommandType.ExecuteUDDataFile, CommandType.InjectUDDataFile))
            .check("_fileType").isNotNull();
        // A slot number is required for Remove, Load and Execute but not for Inject.
        _validations.of(EnumSet.of(CommandType.RemoveUDDataFile, CommandType.LoadUDDataFile, CommandType.ExecuteUDDataFile))
            .check("_slotNum").isNotNull();
        _validations.of(CommandType.InjectUDDataFile).check("_content").isNotNull();
        
        // The base amount is mandatory for Sale and MailOrder and must lie between 0 and 99999.99
        // inclusive; for example, 100000.00 fails.
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.MailOrder)).check("_baseAmount").isNotNull()
            .check("_baseAmount").isLessThanOrEqual(99999.99).check("_baseAmount").isGreaterThanOrEqual(0);
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.AuthCompletion, CommandType.MailOrder)).when("_tipAmount").isNotNull()
            .check("_tipAmount").isLessThanOrEqual(9999.99);
        // The tax amount is capped only when the indicator set by withTaxExemption is 0 and an
        // amount was given. With indicator 1, the next rule requires the tax amount to be absent,
        // so withTaxExemption(1) plus withTaxAmount(5.00) fails on a Sale.
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.AuthCompletion, CommandType.MailOrder)).when("_taxIndicator").isEqualTo(0).when("_taxAmount")
            .isNotNull().check("_taxAmount").isLessThanOrEqual(9999.99);
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.AuthCompletion)).when("_taxIndicator").isEqualTo(1)
            .check("_taxAmount").isNull();
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.MailOrder)).when("_cashBackAmount").isNotNull()
            .check("_cashBackAmount").isLessThanOrEqual(9999.99);
        _validations.of(EnumSet.of(CommandType.Sale, CommandType.TipAdjust, CommandType.Refund, CommandType.AuthCompletion)) 
        .when("_invoiceNbr") 
        .isNotNull() 
        .check("_invoiceNbr") 
        .isNotEqualTo(0L);
        _validations.of(EnumSet.of(CommandType.Reversal)).check("_tranNo").isNotNull();
        // For TipAdjust the tip is mandatory, unlike Sale, where it is only capped when present.
        _validations.of(CommandType.TipAdjust).check("_tipAmount").isNotNull().check("_tipAmount")
            .isLessThanOrEqual(9999.99);
        // _totalAmount is inherited; a Refund needs it to be between 0 and 99999.99.
        _validations.of(CommandType.Refund).check("_totalAmount").isNotNull().check("_totalAmount")
            .isLessThanOrEqual(99999.99).check("_totalAmount").isGreaterThanOrEqual(0);
        
        _validations.of(EnumSet.of(CommandType.PreAuth, CommandType.AuthCompletion)).check("_amount").isNotNull().check("_amount")
            .isLessThanOrEqual(99999.99).check("_amount").isGreaterThanOrEqual(0);
        // A completion needs a reference number from 1000 to 9999999999999999, that is, four to
        // sixteen digits; 999 fails the lower bound.
        _validations.of(CommandType.AuthCompletion).check("_referenceNumber").isNotNull().check("_referenceNumber").isLessThanOrEqual(9999999999999999L).check("_referenceNumber").isGreaterThan(999L);
        // PreAuth applies the same bounds only when a reference number is supplied, split across
        // two conditional rules.
        _validations.of(CommandType.PreAuth).when("_referenceNumber").isNotNull().check("_referenceNumber").isGreaterThan(999L);
        _validations.of(CommandType.PreAuth).when("_referenceNumber").isNotNull().check("_referenceNumber").isLessThanOrEqual(9999999999999999L);
        // For Reversal the authorized amount is optional, but when given it is capped at 99999.99.
        _validations.of(CommandType.Reversal).when("_authorizedAmount").isNotNull().check("_authorizedAmount").isLessThanOrEqual(99999.99);
    }

    @Override
    protected void setParamValidations() {
        // The base constructor calls this method, so the SetParam rule is in place from
        // construction; the parameter list is checked only when one was given.
        _validations.of(CommandType.SetParam).when("_paramList").isNotNull().check("_paramList").isValidParameter();
    }
}
