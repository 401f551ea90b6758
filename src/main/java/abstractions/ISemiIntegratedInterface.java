/*
 * Each payment command takes the amount or transaction number it acts on and returns an auth
 * builder, and the caller adds the rest with with-methods before running it. The example does this
 * as sale(amount).withRequestId(1).withEcrId("1").execute(). Batch, SAF, tab, logon and check
 * commands return a manage builder. The SAF report, batch report and EOD commands return a report
 * builder.
 */
package abstractions;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;
import builders.TerminalReportBuilder;

import java.math.BigDecimal;

import utilities.exceptions.ApiException;

/**
 * Commands of a semi-integrated terminal: payments, reports and batch handling.
 */
public interface ISemiIntegratedInterface extends IMixedIntegratedInterface {
    TerminalManageBuilder balanceInquiry() throws ApiException;
    TerminalManageBuilder cardVerify() throws ApiException;
    TerminalManageBuilder getBatchDetails() throws ApiException;
    TerminalManageBuilder availableBatches() throws ApiException;
    TerminalManageBuilder sendSAF() throws ApiException;
    TerminalManageBuilder getOpenTabDetails() throws ApiException;
    /**
     * Takes the reference number of the pre-auth to delete.
     */
    TerminalManageBuilder deletePreAuth(String referenceNumber) throws ApiException;
    TerminalManageBuilder logon() throws ApiException;
    TerminalManageBuilder communicationCheck() throws ApiException;
    TerminalAuthBuilder sale(BigDecimal amount) throws ApiException;
    /**
     * The trailing underscore is there because void is a Java keyword.
     */
    TerminalAuthBuilder void_(String transactionNumber) throws ApiException;
    TerminalAuthBuilder tipAdjust(BigDecimal tipAmount) throws ApiException;
    TerminalAuthBuilder refund(BigDecimal refundAmount) throws ApiException;
    TerminalAuthBuilder preAuth(BigDecimal amount) throws ApiException;
    TerminalAuthBuilder authCompletion(BigDecimal amount) throws ApiException;
    TerminalAuthBuilder reversal(String transactionNumber) throws ApiException;
    TerminalAuthBuilder mailOrder(BigDecimal baseAmount) throws ApiException;
    TerminalAuthBuilder forceSale(BigDecimal baseAmount) throws ApiException;
    TerminalAuthBuilder updateTaxInfo() throws ApiException;
    TerminalReportBuilder getSAFReport() throws ApiException;
    TerminalReportBuilder getBatchReport() throws ApiException;
    TerminalReportBuilder eodProcessing() throws ApiException;
    TerminalReportBuilder getLastEOD() throws ApiException;
}
