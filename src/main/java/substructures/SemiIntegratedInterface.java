package substructures;

import abstractions.DeviceController;
import abstractions.ISemiIntegratedInterface;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;
import builders.TerminalReportBuilder;

import entities.enums.CommandType;

import java.math.BigDecimal;

import utilities.exceptions.ApiException;

/**
 * Adds processor transactions and reports to the mixed command set: manage builders for inquiries,
 * batches, SAF, tabs, logon and host checks; auth builders for money movements; report builders
 * for SAF, batch and EOD reports. Amount methods preset different builder fields: sale, mailOrder
 * and forceSale the base amount, refund the total amount, preAuth and authCompletion a plain
 * amount, tipAdjust the tip amount. Amounts are BigDecimal, and no sign, zero or scale check is
 * made here. void_ carries a trailing underscore because void is a Java keyword; it and reversal
 * take the original transaction number, while deletePreAuth takes a reference number.
 */
public class SemiIntegratedInterface<T extends DeviceController> extends MixedIntegratedInterface implements ISemiIntegratedInterface {

    /**
     * This is the controller that is responsible for
     * the handling device communication
     */
    public SemiIntegratedInterface(DeviceController controller) {
        // Takes any DeviceController; it is passed to the superclass and used here only by
        // dispose.
        super(controller);
    }

    /***
     * Command used to send a balance inquiry transaction to the processor.
     */
	@Override public TerminalManageBuilder balanceInquiry() throws ApiException { return new TerminalManageBuilder(CommandType.BalanceInquiry); }


    /***
     * Command that can be used to Tokenize a credit/debit card and return the token value.
     */
	@Override public TerminalManageBuilder cardVerify() throws ApiException { return new TerminalManageBuilder(CommandType.CardVerify); }


    /***
     * Command that can be used to retrieve details of the current batch.
     */
	@Override  public TerminalManageBuilder getBatchDetails() throws ApiException { return new TerminalManageBuilder(CommandType.GetBatchDetails);  }


    /***
     * Command that can be used to retrieve a list of available batches.
     */
	@Override public TerminalManageBuilder availableBatches() throws ApiException { return new TerminalManageBuilder(CommandType.AvailableBatches); }


    /***
     * Command that can be used to send SAF transactions from the H100.
     */
	@Override public TerminalManageBuilder sendSAF() throws ApiException { return new TerminalManageBuilder(CommandType.SendSAF); }


    /***
     * This command returns the open tab details data.
     */
	@Override public TerminalManageBuilder getOpenTabDetails() throws ApiException { return new TerminalManageBuilder(CommandType.GetOpenTabDetails); }


    /***
     * This is used to delete the preAuth transaction (token only).
     * @param referenceNumber  Locally stored Transaction Reference Number assigned to a token for an authorization.
     */
	@Override public TerminalManageBuilder deletePreAuth(String referenceNumber) throws ApiException { return new TerminalManageBuilder(CommandType.DeletePreAuth).withReferenceNumber(referenceNumber); }


	/***
     * This command is used to process a Logon transaction.
     */
	@Override public TerminalManageBuilder logon() throws ApiException { return new TerminalManageBuilder(CommandType.Logon); }


	/***
     * The Communication Check command is used to test If host is reachable.
     */
	@Override public TerminalManageBuilder communicationCheck() throws ApiException { return new TerminalManageBuilder(CommandType.CommunicationCheck); }

	/***
     * Starts a sale; the payment device prompts for and accepts payment via debit or credit card.
     * @param amount Base amount for the sale.
     */
	@Override public TerminalAuthBuilder sale(BigDecimal amount) throws ApiException { return new TerminalAuthBuilder(CommandType.Sale).withBaseAmount(amount); }


	/***
     * Void is a credit card cancellation transaction for a previous Sale.
     * @param transactionNumber The Original Transaction Number for which the API should be called
     */
    @Override public TerminalAuthBuilder void_(String transactionNumber) throws ApiException { return new TerminalAuthBuilder(CommandType.Void).withTransactionNumber(transactionNumber); }


	/***
     * Adjusts the tip amount of a transaction.
     * @param tipAmount Tip Amount
     */
	@Override public TerminalAuthBuilder tipAdjust(BigDecimal tipAmount) throws ApiException { return new TerminalAuthBuilder(CommandType.TipAdjust).withTipAmount(tipAmount); }


	/***
     * This message requests that the specific transaction be refunded.
     * @param refundAmount Total amount to refund.
     */
	@Override public TerminalAuthBuilder refund(BigDecimal refundAmount) throws ApiException { return new TerminalAuthBuilder(CommandType.Refund).withTotalAmount(refundAmount); }


	/***
     * Authorizes payment by credit card using payment device.
     * A hold is placed on funds allowing merchant to finalize charges later.
     * @param amount Amount to authorize.
     */
	@Override public TerminalAuthBuilder preAuth(BigDecimal amount) throws ApiException { return new TerminalAuthBuilder(CommandType.PreAuth).withAmount(amount); }


	/***
     * This command must be used to complete preAuth transactions.
     * @param amount Amount to complete.
     */
	@Override public TerminalAuthBuilder authCompletion(BigDecimal amount) throws ApiException { return new TerminalAuthBuilder(CommandType.AuthCompletion).withAmount(amount);}


    /***
     * Reverses any previous approved Sale credit card transaction not settled by a Batch command.
     * @param transactionNumber The Original Transaction Number for which the API should be called
     * @return TerminalAuthBuilder
     */
	@Override public TerminalAuthBuilder reversal(String transactionNumber) throws ApiException { return new TerminalAuthBuilder(CommandType.Reversal).withTransactionNumber(transactionNumber); }


	/***
     * Command is used to process Mail Order and Phone order (MOTO) transactions. It is very similar to a Sale.
     * @param baseAmount Base amount for the sale.
     * @return TerminalAuthBuilder
     */
	@Override public TerminalAuthBuilder mailOrder(BigDecimal baseAmount) throws ApiException { return new TerminalAuthBuilder(CommandType.MailOrder).withBaseAmount(baseAmount); }


	/***
     * Command is used to process a transaction that must be force accepted at the issuer. It is very similar to a Sale.
     * @param baseAmount Base amount for the sale.
     * @return TerminalAuthBuilder
     */
	@Override public TerminalAuthBuilder forceSale(BigDecimal baseAmount) throws ApiException { return new TerminalAuthBuilder(CommandType.ForceSale).withBaseAmount(baseAmount); }


	/***
     * The Update Tax Info command allows for the user to send one or more tax rates to be loaded to the H100 display.
     * @return TerminalAuthBuilder
     */
	@Override public TerminalAuthBuilder updateTaxInfo() throws ApiException { return new TerminalAuthBuilder(CommandType.UpdateTaxInfo); }


	/***
     * This command is used to process a report with the details of SAFs.
     */
	@Override public TerminalReportBuilder getSAFReport() throws ApiException { return new TerminalReportBuilder(CommandType.GetSAFReport); }


    /**
     * This command is used to process a report with the details of the total number of Transactions per Card Type for a Batch.
     */
    @Override public TerminalReportBuilder getBatchReport() throws ApiException { return new TerminalReportBuilder(CommandType.GetBatchReport); }


    /**
     * Performs a batch close or end-of-day close.
     */

    @Override public TerminalReportBuilder eodProcessing() throws ApiException { return new TerminalReportBuilder(CommandType.EODProcessing); }


	/*
	This command is used to retrieve the last EOD information.
	 */
	@Override public TerminalReportBuilder getLastEOD() throws ApiException
	  {
	    // Only reads the last EOD result; eodProcessing is the command that performs the close.
	    return new TerminalReportBuilder(CommandType.GetLastEOD);
	  }


	/**
	 *  This will dispose the device. This cannot be undone in any way but you can reconstruct the controller
	 */
	@Override
	public void dispose()
    {
        // Same behavior as the inherited dispose; _controller still holds the disposed controller
        // afterwards.
        _controller.dispose();
	}
}
