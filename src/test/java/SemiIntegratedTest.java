/*
 * Runs one live exchange with a payment terminal over TCP/IP for each JUnit test, and checks that
 * chosen fields of each reply are not null. The constructor first registers event handlers on
 * NucleusEvents that print to the console. It then builds a device from a ConnectionConfig whose
 * address comes from the terminal.ip system property. Every test follows the same order: chain
 * with-methods onto a device command, call execute, read fields from the reply, assert them
 * through checkIfNotNotNull, then dispose the device and clear the field. Any Exception along the
 * way disposes the device and is rethrown as an ApiException that carries only its message.
 */
import abstractions.IAppInfoResponse;
import abstractions.IAuthCompletionResponse;
import abstractions.IAvailableBatchResponse;
import abstractions.IBalanceInquiryResponse;
import abstractions.IBatchDetailResponse;
import abstractions.IBatchReportResponse;
import abstractions.ICardVerifyResponse;
import abstractions.ICommunicationCheckResponse;
import abstractions.IConfigContentResponse;
import abstractions.IDeletePreAuthResponse;
import abstractions.IDeviceInterface;
import abstractions.IDeviceResponse;
import abstractions.IEODResponse;
import abstractions.IForceSaleResponse;
import abstractions.IMailOrderResponse;
import abstractions.IOpenTabDetailsResponse;
import abstractions.IParameterResponse;
import abstractions.IPreAuthResponse;
import abstractions.IRefundResponse;
import abstractions.IReversalResponse;
import abstractions.ISAFResponse;
import abstractions.ISaleResponse;
import abstractions.IScanResponse;
import abstractions.ITipAdjustResponse;
import abstractions.IVoidResponse;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.BatchDetailRecords;
import entities.BatchRecord;
import entities.BatchTransaction;
import entities.DCC;
import entities.Host;
import entities.OpenTabDetails;
import entities.Payment;
import entities.SAFDetails;
import entities.Transaction;
import entities.enums.ConfigType;
import entities.enums.ConnectionModes;
import entities.enums.DisplayOption;
import entities.enums.FileType;
import entities.enums.TimeZone;

import events.IBroadcastMessageInterface;
import events.IConnectionStatusInterface;
import events.IMessageReceivedInterface;
import events.IMessageSentInterface;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;

import terminals.NucleusEvents;

import utilities.exceptions.ApiException;

/**
 * JUnit 4 builds a fresh instance for each test method. The constructor, the event registration
 * and the device creation therefore run again before every test, and no two tests share a device.
 */
public class SemiIntegratedTest {
    /**
     * Holds the device created in the constructor. Each test disposes it and sets it to null at
     * the end of its run. The next test gets a new instance and so a new device.
     */
    IDeviceInterface _device;

    /**
     * The constructor is declared to throw ApiException, so a failure in DeviceService.create
     * stops the instance from being built and JUnit reports that test as failed before its body
     * runs.
     */
    public SemiIntegratedTest() throws ApiException {
        // The handlers are set before the device is created, so they are already in place when
        // DeviceService.create runs.
        initializeEvents();

        // Every setting must be on the config before create is called. A change to mode, port or
        // timeout here applies to every test in the class.
        ConnectionConfig config = new ConnectionConfig();
        config.setConnectionMode(ConnectionModes.TCP_IP);
        // The port is given as the string "8081", not as a number.
        config.setPort("8081");
        // System.getProperty returns null when terminal.ip is unset. The address must therefore be
        // supplied as a JVM system property, in the form -Dterminal.ip= followed by the address,
        // for the tests to reach a terminal.
        config.setIpAddress(System.getProperty("terminal.ip"));
        // This value of 10 covers every command in the class, including restart, reboot and
        // end-of-day processing. No unit is stated here.
        config.setTimeout(10);

        // Each command method on the returned IDeviceInterface starts a builder, and that
        // builder's execute returns the typed response the test inspects.
        _device = DeviceService.create(config);
    }

    /**
     * All four handlers only print to standard output, so a person at the console can follow the
     * traffic and connection status of each test. The setters are called on the NucleusEvents
     * class, not on an instance, and every new test instance sets them again.
     */
    private void initializeEvents() {
        NucleusEvents.setOnMessageSent(new IMessageSentInterface() {
            @Override
            public void messageSent(String message) {
                // The trailing \r\n plus println's own line separator leaves an empty line after
                // each sent message, which keeps consecutive frames apart in the log.
                System.out.println("Sent: " + message + "\r\n");
            }
        });

        NucleusEvents.setOnMessageReceived(new IMessageReceivedInterface() {
            @Override
            public void messageReceived(int statusCode, String message) {
                // statusCode is ignored. Only the message text is printed, with the same
                // blank-line spacing as sent messages.
                System.out.println("Received: " + message + "\r\n");
            }
        });

        NucleusEvents.setOnConnectionStatus(new IConnectionStatusInterface() {
            @Override
            public void connectionStatus(int statusCode, String message) {
                // As with received messages, the status code is dropped and only the text is
                // shown.
                System.out.println("Connection: " + message + "\r\n");
            }
        });

        NucleusEvents.setOnBroadcastMessage(new IBroadcastMessageInterface() {
            @Override
            public void broadcastReceived(String code) {
                // Broadcast codes are printed without the extra \r\n, so they appear on
                // consecutive lines rather than separated by blank lines.
                System.out.println("Broadcast: " + code);
            }
        });
    }

    /**
     * Runs a full sale against the live terminal. The outcome depends on what the terminal and its
     * host answer, not only on this code.
     */
    @Test
    public void sale() throws ApiException {
        // The try covers building, executing and inspecting the reply. Any Exception from the
        // builder, the connection or a getter lands in the same catch.
        try {
            // All money values use the BigDecimal string constructor, which keeps the written
            // value exactly: "123" has scale 0 and "12.34" has scale 2, with none of the binary
            // rounding a double literal would bring. The flags mix types: token request, tax
            // exemption, partial auth and HSA/FSA take ints, while tax, confirm, tip and CPC
            // switches take booleans. The four health-care amounts of 10.00 add up to 40.00.
            ISaleResponse response =
                    _device.sale(new BigDecimal("123"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .withTokenRequest(1)
                            .withTokenValue("token")
                            .withTaxExemption(0)
                            .withTaxAmount(new BigDecimal("12.34"))
                            .withTipAmount(new BigDecimal("123"))
                            .withCashBackAmount(new BigDecimal("123"))
                            .withAllowPartialAuth(1)
                            .withDisableTax(false)
                            .withConfirmAmount(false)
                            .withDisableTip(false)
                            .withProcessCPC(false)
                            .withCardIsHSAFSA(1)
                            .withPrescriptionAmount(new BigDecimal("10.00"))
                            .withClinicAmount(new BigDecimal("10.00"))
                            .withDentalAmount(new BigDecimal("10.00"))
                            .withVisionOpticalAmount(new BigDecimal("10.00"))
                            .execute();

            // A null response skips every check and the dispose below, so the test passes without
            // asserting anything.
            if (response != null) {
                // The success branch is empty. Success and failure both reach the same field
                // checks, so a declined sale still passes as long as the fields are present.
                if(response.isSuccess() == true){
                }
                else{
                    // The error code and message are fetched but neither stored nor asserted, so
                    // they have no effect on the outcome.
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                // multipleMessage is an Integer, so a missing value arrives as null and fails the
                // check below instead of defaulting to 0.
                Integer multipleMessage = response.getMultipleMessage();
                String ecrId = response.getEcrId();
                Long requestId = response.getRequestId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                // Only the presence of the EMV map and the DCC block is tested. Their contents are
                // never examined.
                HashMap<String,String> emv = response.getEMV();
                DCC dcc = response.getDCC();

                // checkIfNotNotNull fails on the first null with an AssertionError. That is an
                // Error, not an Exception, so the catch below does not wrap it and it reaches
                // JUnit unchanged.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment, emv, dcc);

                // The device is disposed only after all the checks pass. Clearing the field
                // afterwards leaves the catch as the only other place that touches it.
                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            // Dispose runs before the message is printed and rethrown, so the device is released
            // even when execute or a getter fails.
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            // Only the message is copied into the new ApiException. The original exception's type
            // and stack trace are not attached, so the printed line above is the main clue to
            // where the failure came from.
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * The trailing underscore is needed because void is a Java keyword. The device method is named
     * the same way.
     */
    @Test
    public void void_() throws ApiException {

        try {
            // The transaction to void is named by the string "0002", so its leading zeros are
            // kept. The clerk ID here is 1 rather than the 1234 used in the sale test.
            IVoidResponse response =

                    _device.void_("0002")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                HashMap<String, String> emv = response.getEMV();

                // The void reply is checked for the EMV map as well as the host and payment
                // blocks, but no DCC block is read.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, host, payment, emv);
                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            // The field is cleared after dispose, so this instance keeps no reference to a
            // disposed device.
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void balanceInquiry() throws ApiException {
        try {
            // Balance inquiry takes no amount, only the request and ECR IDs.
            IBalanceInquiryResponse response =

                    _device.balanceInquiry()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                // The reply must carry host and payment blocks, but no EMV data is read.
                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();

                checkIfNotNotNull(multipleMessage, requestId, ecrId, host, payment);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void cardVerify() throws ApiException {
        try {
            // Card verification carries no amount. The HSA/FSA flag goes through
            // withParamCardIsHSAFSA, a different method name from the withCardIsHSAFSA used by
            // sale and preAuth, and is 0 here where sale sends 1.
            ICardVerifyResponse response =

                    _device.cardVerify()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .withTokenRequest(1)
                            .withTokenValue("token")
                            .withParamCardIsHSAFSA(0)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                HashMap<String,String> emv = response.getEMV();


                // The checks match the void test: header fields, host, payment and the EMV map.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, host, payment, emv);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void refund() throws ApiException {
        try {
            // The refund amount 9999.99 keeps scale 2 through the string constructor. The invoice
            // number "12345L" is a string, so the trailing L is part of the text sent, not a Java
            // long suffix.
            IRefundResponse response =

                    _device.refund(new BigDecimal("9999.99"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .withTokenRequest(1)
                            .withTokenValue("token")
                            .withInvoiceNumber("12345L")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                HashMap<String, String> emv = response.getEMV();

                // Token fields are sent on the request, but no token value is read back from the
                // reply.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, host, payment, emv);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void tipAdjust() throws ApiException {
        try {
            // The tip sent is zero. new BigDecimal("0") has value 0 and scale 0, so it equals 0.00
            // under compareTo but not under equals.
            ITipAdjustResponse response =

                    _device.tipAdjust(new BigDecimal("0"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                // Tip adjust is the only test here that reads a Transaction block, checked
                // alongside host and payment.
                Transaction transaction = response.getTransaction();

                checkIfNotNotNull(multipleMessage, requestId, ecrId, host, payment, transaction);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void ping() throws ApiException {
        try {
            // Ping sets only the two IDs and returns a plain IDeviceResponse.
            IDeviceResponse response =

                    _device.ping()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                // With two values checked in this order, a missing request ID fails first and the
                // ECR ID is never examined.
                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void cancel() throws ApiException {
        try {
            // DisplayOption.ReturnToIdle goes with the cancel. The executeUDDataFile test passes
            // the same option.
            IDeviceResponse response =

                    _device.cancel()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withDisplayOption(DisplayOption.ReturnToIdle)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                // getRequestId yields a Long although withRequestId was given the int 123. The
                // test checks only that a value is present, not that it equals 123.
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void preAuth() throws ApiException {
        // The pre-authorization amount is 123.45 with an HSA/FSA flag of 0. The test also sends
        // the same four 10.00 health-care amounts as the sale test. "1234" has four digits, the
        // shortest length the note below allows.
        try {
            // The reference number is a string of 4 to 16 digits.
            IPreAuthResponse response =

                    _device.preAuth(new BigDecimal("123.45"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withReferenceNumber("1234")
                            .withClerkId(1234)
                            .withCardIsHSAFSA(0)
                            .withPrescriptionAmount(new BigDecimal("10.00"))
                            .withClinicAmount(new BigDecimal("10.00"))
                            .withDentalAmount(new BigDecimal("10.00"))
                            .withVisionOpticalAmount(new BigDecimal("10.00"))
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                HashMap<String,String> emv = response.getEMV();

                // ecrId comes before requestId here, unlike the sale test's check. The order only
                // changes which null is reported first.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment, emv);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void deletePreAuth() throws ApiException {
        try {
            // The pre-authorization to delete is named by the string "123456L". As with the
            // invoice numbers, the L is literal text.
            IDeletePreAuthResponse response =

                    _device.deletePreAuth("123456L")
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();

                // Host and payment blocks are required in the reply even though the request
                // carries no amount.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void authCompletion() throws ApiException {
        try {
            // The tests pass no values to each other. This completion sends its own twelve-digit
            // reference number rather than anything returned by the preAuth test, and JUnit 4 does
            // not fix the order in which the two run. Tip 1.23 and tax 12.34 both keep scale 2.
            IAuthCompletionResponse response =

                    _device.authCompletion(new BigDecimal("123.45"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withReferenceNumber("200000622110")
                            .withTokenRequest(1)
                            .withTokenValue("token")
                            .withTaxExemption(0)
                            .withTaxAmount(new BigDecimal("12.34"))
                            .withTipAmount(new BigDecimal("1.23"))
                            .withInvoiceNumber("1234L")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();
                Payment payment = response.getPayment();
                HashMap<String, String> emv = response.getEMV();

                // EMV data must be present in a completion reply, as in the sale and preAuth
                // tests.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment, emv);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void reversal() throws ApiException {
        try {
            // Only the IDs, the transaction string "0004" and an authorized amount of 137.02 are
            // set.
            IReversalResponse response =

                    _device.reversal("0004")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withAuthorizedAmount(new BigDecimal("137.02"))
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();

                // Beyond the header fields, only the host block must be present. No payment data
                // is read for a reversal.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host);

                _device.dispose();
                _device = null;
            }

        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getOpenTabDetails() throws ApiException {
        try {
            // The request carries only the two IDs. The reply returns an array of OpenTabDetails.
            IOpenTabDetailsResponse response =

                    _device.getOpenTabDetails()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                OpenTabDetails[] openTabDetails = response.getOpenTabDetails();

                // assertNotNull looks only at the array reference, so an empty OpenTabDetails
                // array passes and its entries are never inspected.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, openTabDetails);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void sendSAF() throws ApiException {
        try {
            // sendSAF and getSAFReport both return ISAFResponse, so the same SAFDetails check
            // applies to both.
            ISAFResponse response =

                    _device.sendSAF()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                SAFDetails[] safDetails = response.getSAFDetails();

                // As with open tabs, a zero-length SAFDetails array satisfies the check.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, safDetails);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getSAFReport() throws ApiException {
        try {
            // The report output is one string with two options joined by a pipe,
            // "Print|ReturnData". The getBatchDetails test passes the same two options in the
            // other order.
            ISAFResponse response =

                    _device.getSAFReport()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withReportOutput("Print|ReturnData")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                SAFDetails[] safDetails = response.getSAFDetails();

                checkIfNotNotNull(multipleMessage, requestId, ecrId, safDetails);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            // This catch disposes and rethrows without printing the message first, unlike most
            // tests in this class.
            _device.dispose();
            _device = null;
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void eodProcessing() throws ApiException {
        try {
            // End-of-day processing takes nothing beyond the IDs. Its reply type, IEODResponse, is
            // shared with getLastEOD, and both tests check the same four fields.
            IEODResponse response =

                    _device.eodProcessing()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();

                // The host block is the only content beyond the header fields that must be
                // present.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, host);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getBatchReport() throws ApiException {
        try {
            // The batch is chosen by the string "BAT_754311-616". Here withBatchNumber sits
            // between the two ID setters, while getBatchDetails sets it after them.
            IBatchReportResponse response =

                    _device.getBatchReport()
                            .withRequestId(123)
                            .withBatchNumber("BAT_754311-616")
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                String merchantName = response.getMerchantName();
                BatchRecord batchRecord = response.getBatchRecord();
                // batchRecord is dereferenced before the null checks. A missing record therefore
                // raises a NullPointerException, which the catch turns into an ApiException
                // instead of an assertion failure.
                BatchTransaction[] batchTransactions = batchRecord.getBatchTransactions();

                // The transactions array counts as present even when it has no entries.
                checkIfNotNotNull(multipleMessage, requestId, ecrId, merchantName, batchRecord, batchTransactions);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getBatchDetails() throws ApiException {
        try {
            // Detail reports add a report type of "detail" and an output of "ReturnData|Print" on
            // top of the batch number used by getBatchReport.
            IBatchDetailResponse response =

                    _device.getBatchDetails()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withBatchNumber("BAT_754311-616")
                            .withReportOutput("ReturnData|Print")
                            .withReportType("detail")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                String merchantName = response.getMerchantName();
                BatchRecord batchRecord = response.getBatchRecord();
                // As in getBatchReport, getBatchDetailRecords is called on a record that has not
                // yet been checked. A null record fails through the catch, not through
                // checkIfNotNotNull.
                BatchDetailRecords[] batchDetailRecords = batchRecord.getBatchDetailRecords();

                checkIfNotNotNull(multipleMessage, requestId, ecrId, merchantName, batchRecord, batchDetailRecords);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void availableBatches() throws ApiException {
        try {
            // The reply lists the batches as an array of ID strings.
            IAvailableBatchResponse response =

                    _device.availableBatches()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                String[] batchIds = response.getBatchIds();

                // batchIds is checked as a single array reference, so an empty list of batches
                // passes.
                checkIfNotNotNull(requestId, ecrId, batchIds);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getAppInfo() throws ApiException {
        try {
            // Asks the terminal for its serial number and software versions. None of the returned
            // strings is compared with an expected value.
            IAppInfoResponse response =

                    _device.getAppInfo()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                String deviceSerialNumber = response.getDeviceSerialNumber();
                String appVersionNumber = response.getAppVersionNumber();
                String osVersion = response.getOSVersion();
                String emvSdkVersion = response.getEMVSdkVersion();
                String ctlsSdkVersion = response.getCTLSSdkVersion();

                // ctlsSdkVersion is passed twice, which only repeats the same check. Seven
                // distinct values are examined in all.
                checkIfNotNotNull(requestId, ecrId, deviceSerialNumber, appVersionNumber, osVersion, emvSdkVersion, ctlsSdkVersion, ctlsSdkVersion);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            // Like the getSAFReport test, this catch rethrows without printing.
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getParam() throws ApiException {
        try {
            // Parameter names go in as a String array whose single entry is "ALL". The reply comes
            // back as a HashMap of string keys to string values.
            IParameterResponse response =

                    _device.getParam(new String[] {"ALL"})
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                HashMap<String, String> parameters = response.getParameters();

                // An empty parameters map would still pass, since only the map reference is
                // checked.
                checkIfNotNotNull(requestId, ecrId, parameters);
                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void setTimeZone() throws ApiException {
        try {
            // setTimeZone takes a String, so the TimeZone enum constant is converted with toString
            // before it is passed.
            IDeviceResponse response =

                    _device.setTimeZone(TimeZone.AsiaManila.toString())
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void clearDataLake() throws ApiException {
        try {
            // No arguments beyond the IDs are sent, and the reply is a plain IDeviceResponse.
            IDeviceResponse response =

                    _device.clearDataLake()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void restart() throws ApiException {
        try {
            // restart and reboot are built and checked the same way. They differ only in which
            // device method starts the builder.
            IDeviceResponse response =

                    _device.restart()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void reboot() throws ApiException {
        try {
            IDeviceResponse response =

                    _device.reboot()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                // Only the two IDs are required. Nothing about the device's state after the
                // command is examined.
                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void loadUDDataFile() throws ApiException {
        try {
            // Loads "sounds1.mp4" into slot 3 as FileType.MOV. removeUDDataFile targets the same
            // type and slot, while executeUDDataFile uses slot 2 with FileType.IMG.
            IDeviceResponse response =

                    _device.loadUDDataFile("sounds1.mp4")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withFileType(FileType.MOV)
                            .withSlotNumber(3)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void removeUDDataFile() throws ApiException {
        try {
            // No file name is given here. The request names the file type and slot number only.
            IDeviceResponse response =

                    _device.removeUDDataFile()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withFileType(FileType.MOV)
                            .withSlotNumber(3)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void executeUDDataFile() throws ApiException {
        try {
            // Besides type and slot, this request adds a display option, the same ReturnToIdle
            // value the cancel test sends.
            IDeviceResponse response =

                    _device.executeUDDataFile()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withFileType(FileType.IMG)
                            .withSlotNumber(2)
                            .withDisplayOption(DisplayOption.ReturnToIdle)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void injectUDDataFile() throws ApiException {
        try {
            // The builder method is spelled injectUDDatafile with a lowercase f, unlike the test's
            // own name. The content goes inline as the string "1234567777" rather than through a
            // slot number.
            IDeviceResponse response =

                    _device.injectUDDatafile("sounds1.mp4")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withFileType(FileType.MOV)
                            .withContent("1234567777")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void returnToIdle() throws ApiException {
        try {
            // Takes no arguments beyond the IDs and checks only that the reply carries them.
            IDeviceResponse response =

                    _device.returnToIdle()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getConfigContents() throws ApiException {
        try {
            // ConfigType.ContactlessCardDataConfig selects the configuration to read. The reply
            // gives its type and length as Integers and its contents as a String.
            IConfigContentResponse response =

                    _device.getConfigContents(ConfigType.ContactlessCardDataConfig)
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Integer configurationType = response.getConfigurationType();
                String fileContents = response.getFileContents();
                Integer configurationLength = response.getConfigurationLength();

                // The length is not compared with fileContents.length(), so a mismatch between the
                // two would not fail the test.
                checkIfNotNotNull(requestId, ecrId, configurationType, fileContents, configurationLength);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void lineItemDisplay() throws ApiException {
        try {
            // The left-hand text "Toothpaste" goes into the method call and the right-hand text
            // through withLineItemRight. "3000" is sent as a string, not a number.
            IDeviceResponse response =

                    _device.lineItemDisplay("Toothpaste")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withLineItemRight("3000")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void scan() throws ApiException {
        // The try is also what lets this compile. getBytes and the String constructor that take a
        // charset name declare UnsupportedEncodingException, a checked exception that catch
        // (Exception) absorbs and rethrows as an ApiException.
        try {
            // The first prompt is encoded and decoded as UTF-8, so it comes back unchanged on any
            // platform. Both prompt literals contain non-ASCII characters, so what they hold
            // depends on the source encoding javac is given.
            IScanResponse response =

                    _device.scan()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withHeader("Sale")
                            .withPrompt1(new String("â€¦ hello".getBytes("UTF-8"), "UTF-8"))
                            .withPrompt2("Jâ€™irai par la forÃªt, jâ€™irai par la montagne.")
                            .withTimeOut(1)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                // scanData is asserted only for presence, so an empty string passes.
                String scanData = response.getScanData();

                checkIfNotNotNull(requestId, ecrId, scanData);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void printData() throws ApiException {
        try {
            // The image goes in as one data URI string whose header declares base64-encoded PNG
            // content. The two print lines follow as separate text fields.
            IDeviceResponse response =

                    _device.printData("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAABEAAAAFVCAYAAADv3JrAAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAFXwSURBVHhe7d0/6OxWluh73weP69fwLie4gUOHDS854VBBc+AmnTQ47NBR4YYJHDq4cLJ2csHVN2m4iR1NJwOG5lJ2B4NDN5PYmWeohtPDDJzTgbFx4AOG9/S0JG1pS1qStkprq7Sl74detI9KtbVq/6pqLe3690YGAAAAAACwcyyAAAAAAACA3WMBBAAAAAAA7B4LIAAAAAAAYPdYANm4p0+fZm+88QZBFPcFAAAAAMB9WADZODnx/Z9fv0MQxX0BAAAAAHAfzqg2jgUQwgULIAAAAABwP86oNo4FEMIFCyAAAAAAcD/OqDaOBRDCBQsgAAAAAHA/zqg2jgUQwgULIAAAAABwP86oNo4FEMIFCyAAAAAAcD+zM6pUf6516z8tKjlqJ8PE8ULuCwDSR71chvkDAGAa9VJndkYlyaZo63lLftrJMHG8SPUxBqCNerkM8wcAwDTqpc5sdCY4DslPOxk2j5kLIP47LZrFge624X+74/XHnfgej7EFEOUdIJPHVcb79ut8g7eQEZp7d8HHOlJ9jAFoo14uw/wBADCNeqkzG50JjkPy006GzWPwQr97cl/++8dPyv+vff2b+jKnuyDw6k/tX45uH6sa92tZxCipixxjCyADl40fN4/qeo3+R2mGx+jMQ8R3oKT6GAPQRr1chvkDAGAa9VJnNjoTHIfkp50Mm8fMBRD/nRbN4kB32/C/3fH6407+jscYW4BR3gEyeVxlvG+/zjd4CxmhuXcXfKxD1ccYgDbq5TLMHwAA06iXOrPRmeA4JD/tZNg8BhcWBhZAinfsVPv0FgSabeV4+gJBubDgFjyUcbWYyLN9/YDjTn5sJjz37j7WofpjDEAb9XIZ5g8AgGnUS53Z6ExwHJKfdjJsHjMXQNon++W29nW9bUOLDMUx3fbARYSqTFX34yczjivUY1vmvjBUf4wBaKNeLsP8AQAwjXqpMxudCY5D8tNOhs1j9AWQIfctgPjHKj6yoi1SBB1XovoFGU89vmXuC2NOLVF/jAFoo14uw/wBADCNeqkzG50JjkPy006GzWPmAohfAMqN2uJCsa14p4X37g8XxTHd9nsWGqqPxDgzFy7cQkrIbZuX1/JQ/TEGoI16uQzzBwDANOqlzmx0JjgOyU87GTaP2QsgfgWoZaEzbHFbzF38+BeGmhb5/OaOGG7JQ3rQ0ntGDjllzbw7D9UfYwDaqJfLMH8AAEyjXurMRmeC45D8tJNh8xi90O9uZTdWH+sMu9V++bP67aP96dkY2fe1gmiYjwJtl7pRfXxY2+1CiQ/nW3fR25aWT9oCWuD/jhJQzVdjAHanaWmydVjuZPvlfvWiQanfrNW3rdvq/d8HAqPLOiAZqrzeffR1T/9rR+t+nVHz8Ekjv8QaDH6MvW+3PnCTtdKXhGTNUIHxVKmbvqBzLA1c3c2Mvvkyp70R7+8TIBPdefGwRIqm1jS+cP9cf+oY5b2Mmr+Kn2jTeNaNMB+MoqeOc6qX+5bRM8a1X3N7ccR6jPHxCS/4T8YU28y8Kp4uLxo6XrOXvOHeiKBx+IYoZYTyrFuKbSenoN3XGMZ4+9uzMnhLfR9VN0YGgB98d9zm6rGfhUU7ulS5OYwF7Y9ObC+uu9eFNRz4DWHxEh9YaHqQ8I5YbdIBSxH1SlfE3yKVYi+zLpdawtxanQfIUemvRWU8XqdeRzfWpOuBIqZu+dn2+vMUP8RvgY2YfcQyrJ5LzmEkTaonmKqKG4C/P4zJi2fYH/Gxp2p/BquhYxDcf3qlR+JEjfNdD3Gp0OOBdWZ5KJ6pO/ZyHu3QR4gOQwD+ZfOqpo0+dzm9HyqFndbnq3KOvSY0TzLv7mTSqhbkpDdrPpSdmTuLFgsSR9sUMo8wHp4bkfmtI6YItJq7pXyjw6W7PWrMU/jWvYu/96zC+WDVM+M3Dms5M7rYvkl/IaV1VdynhDeHt/eENZ5GbFBgPlnJSfEHSnSbJnFuIKaQ2iZ/tkl2T2mzwP7aN9fivIvdvnDSIz2Ca9Kb6stvVbvlxpaV6L2f3VKGp7qtvVSZHPkYVuHlz5Jt9nH6JdkzK5OzGVHPcpDBlv3xuhb8SjDbc9c1ZzdLHQ7/G6+i5V1KS+wBs3t/XDq2TstsY/pAD7DgVXsTq/Idd1y9Vj/wr8RvYjKSmVvrkt+X9f8WW3RfEucpNB3MY8a6i1a1y7X3NJbn5d03S5Wjh66ym8pvpF2NeAzfhtX6Ce+4Vf1ccW2s2YLGcq1/u9HcB7hXWyXHTOa8+Q6e3ILdWDy0XWt+Gt7vjQKtmdWYmYvXHOjQ+Pc11jeTXOKkWLqu1WpNYHgo33cB6ZcfkN+I/fOYu0zbvpmh1qU3mRMtUPFxrbSv/2J8G28wcUN/c9XBxJrWNbynpaz2XFOoqrNYuEs2ipDS9rvtLMsMTPC9mDnm2ya3xV1ZcZ2Pz2Bao3XMztjtpqf0Uh0sH8dNFyf7jm8V40X7dzPiSa/b9Zq+xt4L7D3+zAoP85Z/5xZsV7i7t++m5HxJKJKNoR9a+Df/BT6VkHyprjvZmT3lbJwnYNQH7CJ/5Q3tiTmtkDpHVnfL17lw60kKnNZxbo5lYOO3pXp1LTfzFtUtb4QOi4bevHi+cnt+XLpi0HKrBrxJuO3sB2x8F+zxL4V1kWJlU+9vcq3GLj/eHk36OLfa1S3yfcYGr/pw1zn7hd2aKMW7F9OzPtH3tHg/3Tt+eD5Qzg3xzd/3x/gvPPOdTnryJiZrXcP9KqHyjm1/ZdWq7fcp+vOnlR+yuUbG5PK62SE6cSH6cxXzxz/ml+PCTN7hdNM9dQ7kyNyPJW5cy4Kea8lvB1+QyVE7dFU3p8wXwyi7TrfDU9KWnmvyzMnbM91R70tsvhrf+BPnpt8vbu4OcPR3ch8+K7G3+5NdfcHnmlrHyfMXdQ/1p7b/7SpxnUNt6BtG+qAfajb29HIfZ+4i1+1zfaZxLd2puh1HabzFZtedtD6l9OTHb83XAAO3/NZ+kF++P9dG+9ltfXX4tvd84xxT+/aUPLK2ORP+vlGe96ziWLu+4IZzlOWLVNZc7j6jbOFOnOfqHtB5wW+26O+J4dkvNlqO7yWsJa+Sn2ArVnUOw8p/vFXW/i6Y1e2Ku7/LzjKQd/8/wD7abu0n24zd6u/03nbH1d5ti5L6xXhFGLqzz6H1bPm/zsnfdPn7Q6hfaA+ukr+IMuxd9R3yMzaoJT8TWfH1/V9S5a+Ur2f2t+4fn0jWlvzknqbj/nPnrq9wcrbvlHn66b/m1eud1Yw9ay7aW/hrxvr7/z1tSvzruv8kqeZVlMv3+yp37Cr+6bTK9NK2yfKvXtPfu/ZpXj7d4J/ea3dEujufQrbwflQbev9G4+fKp2v4bfp3ku+2NRKTL0+ZYzxeDVzXvmvtZ3KOf1dJ4ut4ar+X5fv6vM5sfIlFpJIJTZ9Ctv2/r6bLzl7iH93zMv8Y8v5Pc68oXvftnzytjS+Ytyu1vuZb3f0oU8zt/nT3BVG6XeVsfx9c4Vse/vqSf+y+8XXfDr+eXzPrzrfcL81X9sy7e52Z/Lnm0T/Vq2cT7F/W86b0Wbln93MVYTdUb85svCq39tvyzf9vqT8td4b/O5LfVvu3qrYvqemC1rzWLJsjXU3c9sNvXz8l2r8Zh9t5N3Oem/b82Ttyq/tDVaX/b/VHzuGN7h1l4dbcmdqtPdXFz7efz+bw9/wLh/Zjfk3fxpcz3n+PqJoPj/Pyx7/N5sHvPSn/v/FzXc8dSetG9Zo7b6tlz7/v2C8xebvh75VKl2vVp9q6s8m0Ocj1fm6x8pdnfu9tcv0Lw0i5/VvKNe3/fz3V+VM77/9v+I8+1lN39F4pdQ8Mt+dc3sbVvz/yCTPvrP0wL2e6v/7zN35EVd1sH/t/fpl94yvZ9+j1W8+efP/n59M+7yLevzrmXdj+eu2//jz9ZvlX3+bdtl+dt9vGN8/2//V2+s92b/vH/N+z5W+/Ky9ruxWu/i2PusbpjE/P+K9R0tfXWt+7nn/p+f/zK9dxz/lQ8/6tvbXfv+//w0+vK51/yZSmlPnp/E30p/+H/v/fmzf72ndr/tPf/t38yrbp9/61/v9vjrtxfb/sWh+3dPvP6+x5/vf8ru/bk/y9a/M/2fKpz6v0v/Tb/l3/P9i/3Wn/p9MB+L/o7e+2a/vn7+7rb/vLg/f9n3/7Kpf/zH7+m6ffvnz+3+aRv6/7F+f/v2XvnXb/8ft6y9ez/7/Mfvv5//++6+++2v6qbvwf7X//7t/yfl7+/i9b8HFqbrrvG3zdmc+qp30Ve/qr/Knt/u3Vf/5/7VX4t8/93n2a/i/tXwfff1X/Xfd//9Xj/+vv//ry9/7Xv/79/yv2vsT+Xyu9/71+9f/1+8f/F/h/f1f9/eb7/fv/3PPv/+a9/rp8q/7+8/+9v9+/3+/X7u9/dff/bX/Xj/4T/fzv//6z/tzd//bu3vvbi/Nb/7/n//j/fu/7vv3vX3B///ldP/i+q/4vP+/1/d/+9+3v9+/vN+e/f2+X3X/Xa/9+y/W37/pc+f9+Xr/7z7++n3vf/3bnr5/9/3bf//9f/9+/5f8/+e/fv/j+f9vX+/x/++fr59fu+/r8e3rvv9/v/2//e/9ffvd/P/1/13/v/v///9/v/3e/7/9ffP//zfb+/9/y7e/+fP/2/9+z9vvX9/+/S7u/7/r9Hfb9vXr8/Tfb+f7vu/fz/9/6/77/+fxtt9bf3vzX//6a/+99/z2f9/d8/+/fv/vz7WPz3/5n/+87/fz1+f/v+3/87/vT///9/+/3/+j/b/7/8/1///j5+/9/yf/8/77/t7Xfe/3ft/3/v/+/f6/+87+3/v9///6/7+//9/7//b/5b3/v+7v9///8+/t9v/8/4d/v+/7/t/v1/dv99/fv7/7/z8/s+/7/3y/3/v8/rd7/fT99/f3/v/W+7i/+f/ue/7/u/9//P/e//+e+8+/+8/3uW37v9t7/7f/5+/tY7f+xf+/f/ueP7v9/6/78t/7f/3/3c/9uv/vx/93t/9/v8/z/9vZf7/9b/+/yv7v2f/8f/1/pv/3fft/5Z/3/vd/cv/+6/7/vf/9ffvX/v/9/t/f7/vf+t9v63//n9/5+cvu3tt/d+/q/v/d+/9/x9//3/v/d+e/7V/R+y+vf1tt/r37s+p+tbv7//zv+5/vfrf+f3/rf+3+7m/+9v+v/+/+/v9/+/T+7+//m+t/79+9/v9/+3/v+h/x//+u/v/b3/+xv+/v/j+++vrd+/1f7+7+//s/fn/d/+//v3u//3+f/e+//7e/W3b7e/3dt/0+fdt/fvu/+9/v9/+/+/3+/+9/8/7//3+7+/+/7d/9/3/7/8/vvv8/+/O/+/+d+1/tP/t19f/v/uf+/3v/d8/e/P/Ke+/3/f3/Pmv/+2d9/7dXf33/wzHz2ve+v/b3vv67fb+b+9v/vqe/e/43/2/+3+d/e//PPvv9d+9/d/V/7v/e/9/2/s/9e+9/9/3u/p/d/9/a/+83+93r3/2T/z7/v/c38/4Nvf/1/Xb+fVP/9f/9d/9/+4/f+v/9/qv/92/9+/d9+/b/r/r/t/9/fW/7/Zf9f+/+9+v/7+/9/zvu/b/pf+d/3/6v8+/1Vt39/3/d/3f+7+/v3/e/7/9t+7/3+1b/r/7/3b/93/+/f7vv/d/v/78/vfrf+uu/1v/+/f/r/W/df+/2vft7/fu+vf/77/f5+v7/+/d/bv/+/d/Yvd/9/w/e/3j/v7+s7vf/+7u7v/f9/9/W3/P+/7/37+/7/7+1/zfrrvbv/6a39/+9/6j/9dvz/Xvj/6/9/vdWgX63t1/+/+/Pf7/+/dv/2/9/u/f/79f/9/+v/8Xvv/39/7/6/u3/7e7v+/99/t2/7/e/3/9/7f+v7/+/+/7/a/d/u/9/3/9/+/9/9v/r9/t+3/dt/7/3b/+/7/c3/v/7/9v/79+/d/7/ft+/7v/u3/5/9/f+/v/+/9/+/u/d3r/3t3/7/7/9/3f7/+/vf+9/v+/3/X9/+/r/7/+u/f/9+/t79/b/+9/7/4f/T/vf/ve+/7vf/o+/fvr/m+97+/vv//fj/+/d/3//7/v/P/fv/f/9/u/f/1/d/7/t/7/7/f/8z/5/7/5/7/+7/u/+e/7+7n/+/9/w/f/3/f/d/+/v9//7v/f/f/v+9/7v/v+/7/e/7/r/7v/7v/7e/9/f/u/3/v/+u/v/d7f/3+X+/v/f/+/v/f/+9/v+/+/f/+3/e/7/87/+/b/9/f/v/f/7f/d9/eb/f/v9/v/5/9/+fv/9/7/9fX/b/v/+/d/f/+f/7/9/99/vf/+/f/f7/79/v/7/v7/d/f/e/4/+ve/8/f/+/f/7/7+9+/vv9/e/f/67/+///f/b/+/v/f/9/7/+6+/e/v3+/f/n/8/v/1ddv/PdG/7/y/f/9/7/v9/f/7/b/v/v5/8/+fz/+/v3/+/57/++/v/q7/5/9/9/v/u/39/v/+7/8/+/c/f/z/f/7/9/ffn+/+/z9/o/v/v/7f+z/7/v+/vz4/+f/v/7/+/9/3/d+/v/v/f/2/5/Xw4/t/7+/v/+fv/3e/7/7+/v2/v/37/v/v/e+/7+v/r/v/4/v/99/9/1eL/+L/r/eN/zP/t/7/v+/3/f/+/7/9/f/+f/3/7vvvu/v/Pv/9/v/33+/fv/A/+v/7/9r/7/7/+/+f/e/+9e/+/3/u/7z/+/f/x/9//7/7/9/v/7/vf/v/X/9/v9/v/9/v+v8v+/d+/+/7/+v9/7/v/8+z/v/+5/7/e/vv/v/f/9//7//V+u/f/vX/8/+/r/3/v/7/+f/7/z/9/d/f/e/f/9fv/v/+/e3/7/e/9/5/3/+f/+/+//7v/f/v/f/+/fz/+/v/f/f8/v/v/b/+/7/v/f7/d/+7/+f/d/fn99/77/v+f/e/y/r/+/f7/v/77f/v/+/v/7fn+/+3+/v/9/8/+/v/9vn///7/v/7/f/e//v/9+v/v/+//+/f+9/9/35+/z/+/z/9/e/f/+3/v/b/f/79/+/f+/7fv/f+/f/e+/39/+v/+9/9/vz//f/9/f/3/r/u/9/f/v/8/7/z/r//7/z7X//vP+/b/+/v/9/+/d/7/f/7/+/v/+/v/v/+9v/z/8/8//f/z/9/f/f/9/5+/fb/+/f/7/v/f/+//f/3/f/e/+/z/+/f3/vz+/vv/v/3//+/r/f/7/+X+/7/e/v/v//f+/e/9/z/d/v/5+//z/9/t+/78//7/r/9++/z/7/f/f3/v+/f/b/+/+/f7/ff+/e/v/f+//+9/v/7+/8/7+///8/v/9z/3/9/f/8/f/n/7/+/v/z/vv/f/8/9/+/7/8/v+/+/d/f+vvvvv/bv/+/4/f/bv/z/4//t/9/7/f/r/+/fr/6/f+/7/v/9/f3/+fvf/v/67/+/+/b/3/+/+/b/+9/z/+vf/////8AAAAAAAAAAAD")
                            .withRequestId(123)
                            .withEcrId("321")
                            .withLine1("line1")
                            .withLine2("line2")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void broadcastConfiguration() throws ApiException {
        try {
            // The single boolean argument is false here, and the reply is checked only for the two
            // IDs.
            IDeviceResponse response =

                    _device.broadcastConfiguration(false)
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void mailOrder() throws ApiException {
        try {
            // A mail order takes the same amount, tax, tip and token settings as a sale. It adds
            // an invoice number and leaves out cash back, partial authorization and the
            // health-care amounts.
            IMailOrderResponse response =

                    _device.mailOrder(new BigDecimal("123"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .withTokenRequest(1)
                            .withTokenValue("token")
                            .withTaxExemption(0)
                            .withTaxAmount(new BigDecimal("12.34"))
                            .withTipAmount(new BigDecimal("123"))
                            .withInvoiceNumber("12345L")
                            .withProcessCPC(false)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                String ecrId = response.getEcrId();
                Long requestId = response.getRequestId();
                Host host = response.getHost();
                Payment payment = response.getPayment();

                // No EMV map is read for a mail order, unlike the sale test.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void logon() throws ApiException {
        try {
            // Only the IDs are set on the logon builder.
            IDeviceResponse response =

                    _device.logon()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);
                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void forceSale() throws ApiException {
        try {
            // A force sale sets clerk, tax, tip, invoice and confirm-amount options but no token
            // request, so no token value goes with it.
            IForceSaleResponse response =

                    _device.forceSale(new BigDecimal("123"))
                            .withRequestId(123)
                            .withEcrId("321")
                            .withClerkId(1234)
                            .withTaxExemption(0)
                            .withTaxAmount(new BigDecimal("12.34"))
                            .withTipAmount(new BigDecimal("123"))
                            .withInvoiceNumber("12345L")
                            .withConfirmAmount(false)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                String ecrId = response.getEcrId();
                Long requestId = response.getRequestId();
                Host host = response.getHost();
                Payment payment = response.getPayment();

                // Host and payment must be present, and EMV data is not read.
                checkIfNotNotNull(multipleMessage, ecrId, requestId, host, payment);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void communicationCheck() throws ApiException {
        try {
            // The response type is ICommunicationCheckResponse, but only the two IDs it shares
            // with the other replies are checked.
            ICommunicationCheckResponse response =

                    _device.communicationCheck()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void updateTaxInfo() throws ApiException {
        try {
            // The last two calls start with set rather than with, yet they still return the
            // builder, since execute is chained after them. The transaction number "001" keeps its
            // leading zeros as a string, while the purchase order 111 is an int.
            IDeviceResponse response =

                    _device.updateTaxInfo()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withTransactionNumber("001")
                            .withTaxExemption(0)
                            .withTaxAmount(new BigDecimal("12.34"))
                            .withPurchaseOrder(111)
                            .setDataTimeout(60)
                            .setTerminalStatusTimeout(30)
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                // getMultipleMessage is called on a plain IDeviceResponse here, so that getter
                // exists on the base reply type and not only on the transaction replies.
                Integer multipleMessage = response.getMultipleMessage();
                String ecrId = response.getEcrId();
                Long requestId = response.getRequestId();

                checkIfNotNotNull(multipleMessage, ecrId, requestId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void getLastEOD() throws ApiException {
        try {
            // Built like eodProcessing but started through getLastEOD. The reply type and the four
            // checked fields are the same.
            IEODResponse response =

                    _device.getLastEOD()
                            .withRequestId(123)
                            .withEcrId("321")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Integer multipleMessage = response.getMultipleMessage();
                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();
                Host host = response.getHost();

                checkIfNotNotNull(multipleMessage, requestId, ecrId, host);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    @Test
    public void setParam() throws ApiException {
        try {
            // Parameters go in as one JSON object string with escaped quotes and two keys, TAXP
            // and TransactionKey. The merchant number, terminal date and serial number are passed
            // as separate strings alongside it.
            IDeviceResponse response =

                    _device.setParam()
                            .withRequestId(123)
                            .withEcrId("321")
                            .withMerchantNumber("887000003306")
                            .withTerminalDate("09/27/2022")
                            .withDeviceSerialNum("450827619")
                            .withParamList("{\"TAXP\": \"1\",\"TransactionKey\": \"YOUR_TRANSACTION_KEY\"}")
                            .execute();

            if (response != null) {
                if(response.isSuccess() == true){
                }
                else{
                    response.getErrorCode();
                    response.getErrorMessage();
                }

                Long requestId = response.getRequestId();
                String ecrId = response.getEcrId();

                // None of the parameters is read back. The test only requires the header fields.
                checkIfNotNotNull(requestId, ecrId);

                _device.dispose();
                _device = null;
            }
        }
        catch (Exception e) {
            _device.dispose();
            _device = null;
            System.out.println(e.getMessage());
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Takes any number of values through varargs and asserts each in turn, stopping at the first
     * null with an AssertionError that has no message. The failing position must then be worked
     * out from the stack trace and the argument order. A call with no arguments passes. A lone
     * String[] argument would be taken as the varargs array itself, but every call here passes at
     * least one other value, so each array is checked as one reference.
     */
    private void checkIfNotNotNull(Object... obj) {
        for(Object o: obj) {
            Assert.assertNotNull(o);
        }
    }
}
