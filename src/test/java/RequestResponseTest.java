/*
 * Checks the SDK's JSON in both directions. Serialize.parse turns a builder that is never executed
 * into its request string, and the tests check the MSG envelope, how fields are split into the
 * params and transaction groups, and the two-decimal amounts. The reply helper runs a command
 * against a LoopbackPeer that sends ACK and then a prepared reply, and the tests check how the
 * response objects read nested blocks, empty blocks, arrays and parameter maps from it. The last
 * test sends raw JSON through sendCommand to the terminal started by StandInTerminalListener and
 * reads the terminal's data back.
 */
import abstractions.IBatchReportResponse;
import abstractions.ICommunicationCheckResponse;
import abstractions.IDeviceInterface;
import abstractions.IOpenTabDetailsResponse;
import abstractions.IParameterResponse;
import abstractions.ISAFResponse;
import abstractions.ISaleResponse;
import abstractions.ITerminalResponse;
import abstractions.IVoidResponse;

import entities.BatchTransaction;
import entities.SAFDetails;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

import utilities.Serialize;
import utilities.TerminalUtilities;

/**
 * The requests the builders serialize, the replies the responses deserialize (from a loopback peer
 * that answers with a given reply) and the raw-command job.
 */
public class RequestResponseTest {

    /**
     * Starts the terminal if needed and connects over TCP. Every caller disposes the device in
     * finally, so the connection is closed even when an assertion fails.
     */
    private static IDeviceInterface standIn() throws Exception {
        StandInTerminalListener.startStandIn();
        return LoopbackPeer.connect(StandInTerminalListener.PORT);
    }

    /** The request's "data" object. */
    private static JSONObject request(String serialized) {
        // Checks the outer envelope and returns its inner "data", which holds the command,
        // requestId and EcrId and a further "data" object with the groups.
        JSONObject request = new JSONObject(serialized);
        Assert.assertEquals("MSG", request.getString("message"));
        return request.getJSONObject("data");
    }

    @Test
    public void saleGroupsItsFieldsWithTwoDecimalAmountsAndNoPassword() throws Exception {
        IDeviceInterface device = standIn();
        try {
            // Amounts are written with two decimals: "12.5" becomes "12.50", "1" becomes "1.00"
            // and "0.5" becomes "0.50". The fields are split as Constants lists them: _clerkId
            // goes under "params" and the amounts go under "transaction". Integer values such as
            // clerk id 7 become strings.
            JSONObject data = request(Serialize.parse(device.sale(new BigDecimal("12.5")).withRequestId(8).withEcrId("2")
                    .withClerkId(7).withTaxAmount(new BigDecimal("1")).withCashBackAmount(new BigDecimal("0.5"))
                    .withInvoiceNumber("55").withCardIsHSAFSA(1)));
            Assert.assertEquals("Sale", data.getString("command"));
            Assert.assertEquals(8, data.getInt("requestId"));
            Assert.assertEquals("2", data.getString("EcrId"));
            JSONObject body = data.getJSONObject("data");
            // A sale carries no password, unlike the SetParam request below.
            Assert.assertFalse(body.has("password"));
            // Comparing the whole params object shows that fields never set are left out instead
            // of being sent as null.
            Assert.assertEquals("{\"clerkId\":\"7\"}", body.getJSONObject("params").toString());
            JSONObject transaction = body.getJSONObject("transaction");
            Assert.assertEquals("12.50", transaction.getString("baseAmount"));
            Assert.assertEquals("1.00", transaction.getString("taxAmount"));
            Assert.assertEquals("0.50", transaction.getString("cashBackAmount"));
            Assert.assertEquals("55", transaction.getString("invoiceNbr"));
            Assert.assertEquals("1", transaction.getString("cardIsHSAFSA"));

            // withParamCardIsHSAFSA fills the params group, while the sale's withCardIsHSAFSA
            // fills the transaction group; both are sent under the key "cardIsHSAFSA".
            JSONObject params = request(Serialize.parse(device.cardVerify().withRequestId(1).withEcrId("1")
                    .withParamCardIsHSAFSA(1))).getJSONObject("data").getJSONObject("params");
            Assert.assertEquals("{\"cardIsHSAFSA\":\"1\"}", params.toString());
        } finally {
            device.dispose();
        }
    }

    @Test
    public void getParamAndSetParamRequests() throws Exception {
        IDeviceInterface device = standIn();
        try {
            JSONObject getParam = request(Serialize.parse(device.getParam(new String[] {"ALL", "TAXP"})
                    .withRequestId(1).withEcrId("1"))).getJSONObject("data");
            // The array keeps its order and is sent as a JSON array under params.configuration.
            Assert.assertEquals("[\"ALL\",\"TAXP\"]", getParam.getJSONObject("params").getJSONArray("configuration").toString());

            // The password in the request is the mega password for this merchant number, serial
            // number and date, as the getMegaPwd assertion after the try shows for the same three
            // values. The param list string becomes the params object.
            JSONObject setParam = request(Serialize.parse(device.setParam().withRequestId(1).withMerchantNumber("887000003306")
                    .withTerminalDate("09/27/2022").withDeviceSerialNum("450827619")
                    .withParamList("{\"TAXP\":\"1\"}"))).getJSONObject("data");
            Assert.assertEquals("135819", setParam.getString("password"));
            Assert.assertEquals("{\"TAXP\":\"1\"}", setParam.getJSONObject("params").toString());
        } finally {
            device.dispose();
        }
        // The password helpers take the merchant number, the serial number and the date, in that
        // order.
        Assert.assertEquals("544035", TerminalUtilities.getAdminPwd("887000003306", "450827619", "09/27/2022"));
        Assert.assertEquals("135819", TerminalUtilities.getMegaPwd("887000003306", "450827619", "09/27/2022"));
        // passwords below 100000 keep their leading zeros: always six digits
        Assert.assertEquals("005427", TerminalUtilities.getAdminPwd("887000003306", "450827619", "01/01/2022"));
        Assert.assertEquals("001317", TerminalUtilities.getMegaPwd("887000003306", "450827619", "07/22/2022"));
    }

    /**
     * Runs the builder's command against a peer that acknowledges it and answers with the reply
     * data given.
     */
    private static <T> T reply(String command, String data, Class<T> type, Builder builder) throws Exception {
        // Wraps the given fragment in a full reply. The requestId is 5 and the EcrId is 9, the
        // same values every builder here sends, and multipleMessage is 0.
        String reply = "{\"message\":\"MSG\",\"data\":{\"response\":\"" + command + "\",\"EcrId\":\"9\",\"requestId\":5,"
                + "\"multipleMessage\":0," + data + "}}";
        // answer starts the peer before the SDK connects. After reading the request up to ETX, the
        // peer sends ACK and then this reply.
        IDeviceInterface device = LoopbackPeer.connect(LoopbackPeer.answer("{\"message\":\"ACK\"}", reply));
        try {
            // type.cast throws ClassCastException when the command returns a different response
            // type, which fails the test.
            return type.cast(builder.execute(device));
        } finally {
            device.dispose();
        }
    }

    /**
     * A custom interface, rather than Function, so the lambdas can throw checked exceptions.
     */
    private interface Builder {
        ITerminalResponse execute(IDeviceInterface device) throws Exception;
    }

    @Test
    public void failedResult() throws Exception {
        // A "Failed" result makes isSuccess false. The error code stays the string "7", and the
        // requestId is read back as a Long.
        IVoidResponse response = reply("Void", "\"cmdResult\":{\"result\":\"Failed\",\"errorCode\":\"7\","
                + "\"errorMessage\":\"Not found\"}", IVoidResponse.class,
                device -> device.void_("0002").withRequestId(5).withEcrId("9").execute());
        Assert.assertFalse(response.isSuccess());
        Assert.assertEquals("7", response.getErrorCode());
        Assert.assertEquals("Not found", response.getErrorMessage());
        Assert.assertEquals(Long.valueOf(5), response.getRequestId());
        Assert.assertEquals("9", response.getEcrId());
    }

    @Test
    public void nestedHostPaymentAndEmv() throws Exception {
        // The host amounts become BigDecimal with their scale kept ("12.50"), batchSeqNbr becomes
        // a Long and clerkId an Integer. The emv block becomes a map from tag to string value.
        ISaleResponse response = reply("Sale", "\"cmdResult\":{\"result\":\"Success\"},\"data\":{"
                + "\"host\":{\"totalAmount\":\"12.50\",\"approvalCode\":\"A1\",\"batchSeqNbr\":3,\"gatewayResponseCode\":0},"
                + "\"payment\":{\"cardType\":\"VISA\",\"clerkId\":4},\"emv\":{\"9F02\":\"000000001250\"}}",
                ISaleResponse.class, device -> device.sale(new BigDecimal("12.50")).withRequestId(5).withEcrId("9").execute());
        Assert.assertTrue(response.isSuccess());
        Assert.assertEquals(Integer.valueOf(0), response.getMultipleMessage());
        Assert.assertEquals(new BigDecimal("12.50"), response.getHost().getTotalAmount());
        Assert.assertEquals("A1", response.getHost().getApprovalCode());
        Assert.assertEquals(Long.valueOf(3), response.getHost().getBatchSeqNbr());
        Assert.assertEquals("VISA", response.getPayment().getCardType());
        Assert.assertEquals(Integer.valueOf(4), response.getPayment().getClerkId());
        Assert.assertEquals("000000001250", response.getEMV().get("9F02"));
    }

    @Test
    public void emptyBlocksAreSkipped() throws Exception {
        // With an empty payment block and an empty emv block, getEMV returns null, not an empty
        // map.
        ISaleResponse sale = reply("Sale", "\"cmdResult\":{\"result\":\"Success\"},\"data\":{"
                + "\"host\":{\"approvalCode\":\"A2\"},\"payment\":{},\"emv\":{}}",
                ISaleResponse.class, device -> device.sale(new BigDecimal("1")).withRequestId(5).withEcrId("9").execute());
        Assert.assertTrue(sale.isSuccess());
        Assert.assertEquals("A2", sale.getHost().getApprovalCode());
        Assert.assertNull(sale.getEMV());

        // An empty data object still gives a successful response.
        ICommunicationCheckResponse check = reply("CommunicationCheck", "\"cmdResult\":{\"result\":\"Success\"},"
                + "\"data\":{}", ICommunicationCheckResponse.class,
                device -> device.communicationCheck().withRequestId(5).withEcrId("9").execute());
        Assert.assertTrue(check.isSuccess());
    }

    @Test
    public void arrays() throws Exception {
        // The second batch transaction has no saleAmt, so the array is read even when its elements
        // have different keys. totalCnt is read through getTotalCount.
        IBatchReportResponse report = reply("GetBatchReport", "\"cmdResult\":{\"result\":\"Success\"},\"data\":{"
                + "\"merchantName\":\"SHOP\",\"batchRecord\":{\"batchId\":\"B1\",\"totalCnt\":2,\"batchTransactions\":"
                + "[{\"cardType\":\"VISA\",\"saleCnt\":2,\"saleAmt\":\"20.00\"},{\"cardType\":\"AMEX\",\"saleCnt\":1}]}}",
                IBatchReportResponse.class, device -> device.getBatchReport().withRequestId(5).withEcrId("9").execute());
        Assert.assertEquals("SHOP", report.getMerchantName());
        Assert.assertEquals(Integer.valueOf(2), report.getBatchRecord().getTotalCount());
        BatchTransaction[] transactions = report.getBatchRecord().getBatchTransactions();
        Assert.assertEquals(2, transactions.length);
        Assert.assertEquals(new BigDecimal("20.00"), transactions[0].getSaleAmount());
        Assert.assertEquals("AMEX", transactions[1].getCardType());

        ISAFResponse saf = reply("GetSAFReport", "\"cmdResult\":{\"result\":\"Success\"},\"data\":{\"safDetails\":"
                + "[{\"safType\":\"Pending\",\"safCount\":1,\"safTotal\":\"5.00\",\"safRecords\":[{\"tranNo\":1,"
                + "\"totalAmount\":\"5.00\"}]}]}", ISAFResponse.class,
                device -> device.getSAFReport().withRequestId(5).withEcrId("9").execute());
        // Indexing [0] throws if the array came back empty, which fails the test.
        SAFDetails details = saf.getSAFDetails()[0];
        Assert.assertEquals(Integer.valueOf(1), details.getSAFCount());
        Assert.assertEquals(new BigDecimal("5.00"), details.getSAFRecords()[0].getTotalAmount());

        IOpenTabDetailsResponse tabs = reply("GetOpenTabDetails", "\"cmdResult\":{\"result\":\"Success\"},\"data\":{"
                + "\"openTabDetails\":[{\"referenceNumber\":\"1234\",\"authorizedAmount\":\"8.00\",\"clerkId\":2}]}",
                IOpenTabDetailsResponse.class, device -> device.getOpenTabDetails().withRequestId(5).withEcrId("9").execute());
        Assert.assertEquals("1234", tabs.getOpenTabDetails()[0].getReferenceNumber());
        Assert.assertEquals(new BigDecimal("8.00"), tabs.getOpenTabDetails()[0].getAuthorizedAmount());
    }

    @Test
    public void getParamMap() throws Exception {
        // Every key in the reply's data becomes an entry in the parameter map, whatever its name.
        IParameterResponse response = reply("GetParam", "\"cmdResult\":{\"result\":\"Success\"},\"data\":"
                + "{\"TAXP\":\"1\",\"MerchantName\":\"SHOP\"}", IParameterResponse.class,
                device -> device.getParam(new String[] {"ALL"}).withRequestId(5).withEcrId("9").execute());
        Assert.assertEquals("1", response.getParameters().get("TAXP"));
        Assert.assertEquals("SHOP", response.getParameters().get("MerchantName"));
    }

    @Test
    public void rawCommandReachesTheTerminalAndReturnsItsData() throws Exception {
        IDeviceInterface device = standIn();
        try {
            // The data string is sent as given. getData then returns the terminal's data object as
            // a JSON string, with the command name under "response" and requestId 9 echoed back.
            ITerminalResponse response = device.sendCommand()
                    .withData("{\"command\":\"GetAppInfo\",\"EcrId\":\"3\",\"requestId\":9,\"note\":\"</p>\"}")
                    .execute();
            JSONObject data = new JSONObject(response.getData());
            Assert.assertEquals("GetAppInfo", data.getString("response"));
            Assert.assertEquals(9, data.getInt("requestId"));
            Assert.assertTrue(data.getJSONObject("data").has("deviceSerialNum"));
        } finally {
            device.dispose();
        }
    }
}
