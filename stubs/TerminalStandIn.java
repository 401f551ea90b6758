/*
 * STAND-IN, NOT THE REAL DEVICE: a plain stand-in for the semi-integrated payment terminal that the
 * SDK drives. It listens on a TCP port on this machine and answers the SDK's framed JSON commands
 * from its own state: amounts come from the requests, totals are summed, transaction numbers and
 * approval codes are counted, and the current batch records what was done. It approves every
 * payment with one virtual card; no card, host or network is behind it.
 *
 * Run: java TerminalStandIn [port]   (port 8081 by default; org.json on the class path)
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each accepted connection runs on its own daemon thread. A framed MSG is acknowledged with ACK
 * and then answered with a MSG built by answer, and the SDK's next ACK is met with READY. A packet
 * that is not JSON is handled as a MSG with empty data, which answer reports as an unsupported
 * command. answer is synchronized, so the counters, batches, open tabs and parameters are shared
 * by all connections one request at a time.
 */
public class TerminalStandIn {
    private static final int STX = 0x02;
    private static final int ETX = 0x03;
    private static final int LF = 0x0A;

    /** The virtual card every payment is made with. */
    private static final String CARD_TYPE = "VISA";
    private static final String MASKED_PAN = "************0119";
    private static final String CARD_HOLDER = "STAND-IN/CARD";
    private static final BigDecimal CARD_BALANCE = new BigDecimal("5000.00");
    /** Dynamic currency conversion offered on sales: to euros at this rate and markup. */
    private static final BigDecimal DCC_RATE = new BigDecimal("0.9200");
    private static final BigDecimal DCC_MARKUP = new BigDecimal("3.00");

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One payment recorded in a batch. */
    private static class Record {
        String tranNo, referenceNumber, approvalCode, type, invoiceNbr, time, status = "Approved";
        Integer clerkId;
        BigDecimal baseAmount = BigDecimal.ZERO, taxAmount = BigDecimal.ZERO, tipAmount = BigDecimal.ZERO,
                cashBackAmount = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;

        boolean counts() {
            return status.equals("Approved");
        }
    }

    private static class Batch {
        final String id;
        final int seq;
        final String openTime = now();
        String closeTime;
        final List<Record> records = new ArrayList<>();

        Batch(int seq) {
            this.seq = seq;
            this.id = String.format("BAT_%06d", seq);
        }
    }

    private int _tranCounter;
    private int _approvalCounter;
    private long _referenceCounter = 200000000000L;
    private int _scanCounter;
    private Batch _batch = new Batch(1);
    private final List<Batch> _closedBatches = new ArrayList<>();
    private final Map<String, JSONObject> _openTabs = new LinkedHashMap<>();
    private final Map<String, String> _parameters = new LinkedHashMap<>();
    private final Map<Integer, String> _slots = new LinkedHashMap<>();
    private final Map<String, String> _injectedFiles = new LinkedHashMap<>();
    private final List<String> _lineItems = new ArrayList<>();
    private final List<String> _printed = new ArrayList<>();
    private String _timeZone = "UTC";
    private boolean _broadcastsEnabled;

    public TerminalStandIn() {
        _parameters.put("MerchantName", "STAND-IN STORE");
        _parameters.put("MerchantNumber", "887000003306");
        _parameters.put("TerminalID", "SI000001");
        _parameters.put("TAXP", "0");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        ServerSocket server = listen(port);
        System.out.println("Stand-in terminal listening on 127.0.0.1:" + port);
        new TerminalStandIn().serve(server);
    }

    public static ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return server;
    }

    /** Accepts connections until the server socket is closed, one thread each. */
    public void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> converse(socket), "stand-in connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void converse(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            boolean awaitingAck = false;
            String packet;
            while ((packet = readPacket(in)) != null) {
                JSONObject message;
                try {
                    message = new JSONObject(packet);
                } catch (Exception e) {
                    message = new JSONObject().put("message", "MSG").put("data", new JSONObject());
                }
                String type = message.optString("message");
                if (type.equals("MSG")) {
                    write(out, new JSONObject().put("message", "ACK"));
                    JSONObject request = message.optJSONObject("data");
                    write(out, new JSONObject().put("message", "MSG").put("data", answer(request == null ? new JSONObject() : request, out)));
                    awaitingAck = true;
                } else if (type.equals("ACK") && awaitingAck) {
                    awaitingAck = false;
                    write(out, new JSONObject().put("message", "READY"));
                }
            }
        } catch (IOException e) {
            // the SDK closed the connection
        }
    }

    /** Reads STX LF json LF ETX LF and returns the json, or null at the end of the stream. */
    private static String readPacket(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != STX);
        while ((b = in.read()) != ETX) {
            if (b < 0) {
                return null;
            }
            if (b != LF) {
                body.write(b);
            }
        }
        in.read();
        return body.toString(StandardCharsets.UTF_8);
    }

    private static synchronized void write(OutputStream out, JSONObject message) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(STX);
        packet.write(LF);
        packet.write(message.toString().getBytes(StandardCharsets.UTF_8));
        packet.write(LF);
        packet.write(ETX);
        packet.write(LF);
        out.write(packet.toByteArray());
        out.flush();
    }

    private void broadcast(OutputStream out, String... codes) throws IOException {
        for (String code : codes) {
            if (_broadcastsEnabled) {
                write(out, new JSONObject().put("message", "BC").put("data", new JSONObject().put("response", code).toString()));
            }
        }
    }

    /** The reply's data for one request: the echo of the request, its result and its blocks. */
    private synchronized JSONObject answer(JSONObject request, OutputStream out) throws IOException {
        String command = request.optString("command");
        JSONObject body = request.optJSONObject("data");
        Reply reply = new Reply(command);
        reply.params = body == null || !body.has("params") ? new JSONObject() : body.getJSONObject("params");
        reply.transaction = body == null || !body.has("transaction") ? new JSONObject() : body.getJSONObject("transaction");

        switch (command) {
            case "Sale":
            case "MailOrder":
            case "ForceSale":
            case "Refund":
                broadcast(out, "B01", "C01", "C02", "C03");
                pay(reply, command);
                break;
            case "Void":
            case "Reversal":
                broadcast(out, "B04", "C01", "C02", "C03");
                cancelPayment(reply, command);
                break;
            case "TipAdjust":
                broadcast(out, "A17", "C01", "C02", "C03");
                tipAdjust(reply);
                break;
            case "CardVerify":
            case "BalanceInquiry":
                broadcast(out, "B01", "C01", "C02", "C03");
                inquire(reply, command);
                break;
            case "PreAuth":
                broadcast(out, "B01", "C01", "C02", "C03");
                preAuth(reply);
                break;
            case "AuthCompletion":
            case "DeletePreAuth":
                broadcast(out, "A11", "C01", "C02", "C03");
                closeTab(reply, command);
                break;
            case "GetOpenTabDetails":
                JSONArray tabs = new JSONArray();
                _openTabs.values().forEach(tabs::put);
                reply.blocks.put("openTabDetails", tabs);
                break;
            case "SendSAF":
            case "GetSAFReport":
                broadcast(out, "E02");
                reply.blocks.put("safDetails", new JSONArray());
                break;
            case "EODProcessing":
                broadcast(out, "E01", "C01", "C02", "C03");
                closeBatch(reply);
                break;
            case "GetLastEOD":
                lastEOD(reply);
                break;
            case "GetBatchReport":
            case "GetBatchDetails":
                broadcast(out, "E03");
                batchReport(reply, command.equals("GetBatchDetails"));
                break;
            case "AvailableBatches":
                JSONArray batches = new JSONArray();
                for (Batch batch : allBatches()) {
                    batches.put(new JSONObject().put("batchId", batch.id));
                }
                reply.blocks.put("batchesAvail", batches);
                break;
            case "CommunicationCheck":
                broadcast(out, "C01", "C02");
                reply.blocks.put("host", hostResult("00", "HOST REACHABLE").put("respDateTime", now()));
                break;
            case "GetAppInfo":
                reply.blocks.put("deviceSerialNum", "SI-000000119").put("appVersion", "STANDIN-1.0")
                        .put("osVersion", "STANDIN-OS-1").put("emvSdkVersion", "STANDIN-EMV-1")
                        .put("cTLSSdkVersion", "STANDIN-CTLS-1");
                break;
            case "GetParam":
                getParam(reply);
                break;
            case "SetParam":
                reply.params.keySet().forEach(key -> _parameters.put(key, reply.params.get(key).toString()));
                break;
            case "GetConfigContents":
                String contents = configurationFile();
                reply.blocks.put("configType", reply.params.optInt("configType", 1))
                        .put("fileContents", contents).put("length", contents.length());
                break;
            case "SetTimeZone":
                _timeZone = reply.params.optString("timeZone", _timeZone);
                break;
            case "LineItemDisplay":
                _lineItems.add((reply.params.optString("lineItemLeft") + " " + reply.params.optString("lineItemRight")).trim());
                break;
            case "PrintData":
                _printed.add(String.join("\n", reply.params.optString("line1"), reply.params.optString("line2"),
                        reply.params.optString("content")));
                break;
            case "Scan":
                reply.blocks.put("scanData", String.format("%012d", ++_scanCounter));
                break;
            case "BroadcastConfiguration":
                _broadcastsEnabled = reply.params.optString("enable").equals("1");
                break;
            case "LoadUDDataFile":
            case "RemoveUDDataFile":
            case "ExecuteUDDataFile":
            case "InjectUDDataFile":
                userDataFile(reply, command);
                break;
            case "ReturnToIdle":
                _lineItems.clear();
                break;
            case "Ping":
            case "Logon":
            case "CancelTransaction":
            case "ClearDataLake":
            case "Restart":
            case "Reboot":
            case "UpdateTaxInfo":
                break;
            default:
                reply.fail("2", "Unsupported command: " + command);
        }
        return reply.toJSON(request);
    }

    private static class Reply {
        final String command;
        JSONObject params, transaction;
        final JSONObject blocks = new JSONObject();
        String errorCode, errorMessage;

        Reply(String command) {
            this.command = command;
        }

        void fail(String code, String message) {
            errorCode = code;
            errorMessage = message;
        }

        BigDecimal amount(String key) {
            String value = transaction.optString(key, "");
            return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
        }

        JSONObject toJSON(JSONObject request) {
            JSONObject result = new JSONObject().put("result", errorCode == null ? "Success" : "Failed");
            if (errorCode != null) {
                result.put("errorCode", errorCode).put("errorMessage", errorMessage);
            }
            JSONObject data = new JSONObject().put("response", command)
                    .put("EcrId", request.has("EcrId") ? request.get("EcrId").toString() : null)
                    .put("requestId", request.opt("requestId")).put("multipleMessage", 0).put("cmdResult", result);
            if (blocks.length() > 0) {
                data.put("data", blocks);
            }
            return data;
        }
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
    }

    private static JSONObject hostResult(String responseCode, String responseText) {
        return new JSONObject().put("responseCode", responseCode).put("responseText", responseText)
                .put("gatewayResponseCode", responseCode.equals("00") ? 0 : 1)
                .put("gatewayResponseMessage", responseCode.equals("00") ? "Success" : "Declined");
    }

    /** A new approval: counted transaction number, approval code and reference number. */
    private Record approve(Reply reply, String type) {
        Record record = new Record();
        record.type = type;
        record.tranNo = String.format("%04d", ++_tranCounter);
        record.approvalCode = String.format("%06d", ++_approvalCounter);
        record.referenceNumber = String.valueOf(++_referenceCounter);
        record.time = now();
        record.clerkId = reply.params.has("clerkId") ? reply.params.optInt("clerkId") : null;
        record.invoiceNbr = reply.transaction.optString("invoiceNbr", null);
        return record;
    }

    private JSONObject host(Record record) {
        JSONObject host = hostResult("00", "APPROVAL").put("responseId", _referenceCounter)
                .put("tranNo", record.tranNo).put("respDateTime", record.time).put("approvalCode", record.approvalCode)
                .put("referenceNumber", record.referenceNumber).put("baseAmount", money(record.baseAmount))
                .put("taxAmount", money(record.taxAmount)).put("tipAmount", money(record.tipAmount))
                .put("cashBackAmount", money(record.cashBackAmount)).put("totalAmount", money(record.totalAmount))
                .put("authorizedAmount", money(record.totalAmount)).put("batchId", _batch.id)
                .put("batchSeqNbr", _batch.seq).put("traceNumber", _tranCounter);
        return host;
    }

    private JSONObject payment(Reply reply, Record record) {
        JSONObject payment = new JSONObject().put("cardHolderName", CARD_HOLDER).put("cardType", CARD_TYPE)
                .put("cardGroup", "Credit").put("maskedPan", MASKED_PAN).put("expiryDate", "1230")
                .put("cardAcquisition", reply.command.equals("MailOrder") ? "Manual" : "Insert")
                .put("transactionType", record == null ? reply.command : record.type)
                .put("signatureLine", "N").put("pinVerified", 0);
        if (record != null) {
            payment.put("clerkId", record.clerkId).put("invoiceNbr", record.invoiceNbr);
        }
        return payment;
    }

    private static JSONObject emv(BigDecimal amount, String tranNo) {
        return new JSONObject().put("4F", "A0000000031010").put("50", "VISA CREDIT")
                .put("9F02", String.format("%012d", amount.movePointRight(2).longValue()))
                .put("9F36", String.format("%04X", Integer.parseInt(tranNo)))
                .put("95", "0000000000").put("9B", "E800");
    }

    private void pay(Reply reply, String command) {
        Record record = approve(reply, command);
        if (command.equals("Refund")) {
            record.totalAmount = reply.amount("totalAmount");
            record.baseAmount = record.totalAmount;
        } else {
            record.baseAmount = reply.amount("baseAmount");
            record.taxAmount = reply.amount("taxAmount");
            record.tipAmount = reply.amount("tipAmount");
            record.cashBackAmount = reply.amount("cashBackAmount");
            record.totalAmount = record.baseAmount.add(record.taxAmount).add(record.tipAmount).add(record.cashBackAmount);
        }
        _batch.records.add(record);
        JSONObject host = host(record);
        if (reply.params.optString("tokenRequest").equals("1")) {
            host.put("tokenValue", token(record.referenceNumber)).put("tokenRspCode", 0).put("tokenRspMsg", "Success");
        }
        reply.blocks.put("host", host).put("payment", payment(reply, record));
        if (!command.equals("MailOrder") && !command.equals("ForceSale")) {
            reply.blocks.put("emv", emv(record.totalAmount, record.tranNo));
        }
        if (command.equals("Sale") || command.equals("Refund")) {
            reply.blocks.put("dcc", dcc(record.totalAmount));
        }
    }

    /** The amount in euros, at the stand-in's rate and markup. */
    private static JSONObject dcc(BigDecimal amount) {
        BigDecimal foreign = amount.multiply(DCC_RATE).multiply(BigDecimal.ONE.add(DCC_MARKUP.movePointLeft(2)));
        return new JSONObject().put("exchangeRate", DCC_RATE.toPlainString()).put("markUp", DCC_MARKUP.toPlainString())
                .put("transactionCurrency", "EUR").put("transactionAmount", money(foreign));
    }

    private static String token(String referenceNumber) {
        return "TKN" + Long.toHexString(Long.parseLong(referenceNumber)).toUpperCase();
    }

    private Record find(String tranNo) {
        for (Batch batch : allBatches()) {
            for (Record record : batch.records) {
                if (record.tranNo.equals(tranNo)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Void and Reversal of an approved payment of the open batch. */
    private void cancelPayment(Reply reply, String command) {
        String tranNo = reply.transaction.optString("tranNo");
        Record record = find(tranNo);
        if (record == null || !record.counts() || !_batch.records.contains(record)) {
            reply.fail("1", "Transaction " + tranNo + " not found in the open batch");
            reply.blocks.put("host", hostResult("25", "RECORD NOT FOUND").put("tranNo", tranNo));
            if (command.equals("Void")) {
                reply.blocks.put("payment", payment(reply, null)).put("emv", emv(BigDecimal.ZERO, "0"))
                        .put("dcc", dcc(BigDecimal.ZERO));
            }
            return;
        }
        record.status = command.equals("Void") ? "Voided" : "Reversed";
        JSONObject host = host(record).put("responseText", command.equals("Void") ? "VOIDED" : "REVERSED");
        reply.blocks.put("host", host);
        if (command.equals("Void")) {
            reply.blocks.put("payment", payment(reply, record)).put("emv", emv(record.totalAmount, record.tranNo))
                    .put("dcc", dcc(record.totalAmount));
        }
    }

    /** Adjusts the tip of the given transaction, or of the last sale of the open batch. */
    private void tipAdjust(Reply reply) {
        String tranNo = reply.transaction.optString("tranNo", null);
        Record record = null;
        for (Record candidate : _batch.records) {
            if (candidate.counts() && !candidate.type.equals("Refund") && (tranNo == null || candidate.tranNo.equals(tranNo))) {
                record = candidate;
            }
        }
        BigDecimal tip = reply.amount("tipAmount");
        if (record == null) {
            reply.fail("1", "No transaction to adjust in the open batch");
            reply.blocks.put("host", hostResult("25", "RECORD NOT FOUND")).put("payment", payment(reply, null))
                    .put("transaction", new JSONObject().put("tipAmount", money(tip)));
            return;
        }
        record.totalAmount = record.totalAmount.subtract(record.tipAmount).add(tip);
        record.tipAmount = tip;
        reply.blocks.put("host", host(record)).put("payment", payment(reply, record))
                .put("transaction", new JSONObject().put("tipAmount", money(tip)).put("surcharge", "0.00")
                        .put("totalAmount", money(record.totalAmount)));
    }

    private BigDecimal netTotal(Batch batch) {
        BigDecimal total = BigDecimal.ZERO;
        for (Record record : batch.records) {
            if (record.counts()) {
                total = record.type.equals("Refund") ? total.subtract(record.totalAmount) : total.add(record.totalAmount);
            }
        }
        return total;
    }

    private void inquire(Reply reply, String command) {
        JSONObject host = hostResult("00", command.equals("CardVerify") ? "CARD OK" : "APPROVAL")
                .put("respDateTime", now()).put("referenceNumber", String.valueOf(++_referenceCounter));
        if (command.equals("BalanceInquiry")) {
            host.put("availableBalance", money(CARD_BALANCE.subtract(netTotal(_batch))));
        } else if (reply.params.optString("tokenRequest").equals("1")) {
            host.put("tokenValue", token(String.valueOf(_referenceCounter))).put("tokenRspCode", 0).put("tokenRspMsg", "Success");
        }
        reply.blocks.put("host", host).put("payment", payment(reply, null));
        if (command.equals("CardVerify")) {
            reply.blocks.put("emv", emv(BigDecimal.ZERO, String.valueOf(_tranCounter)));
        }
    }

    private void preAuth(Reply reply) {
        Record record = approve(reply, "PreAuth");
        record.baseAmount = reply.amount("amount");
        record.totalAmount = record.baseAmount;
        if (!reply.transaction.optString("referenceNumber").isEmpty()) {
            record.referenceNumber = reply.transaction.getString("referenceNumber");
        }
        _openTabs.put(record.referenceNumber, new JSONObject().put("referenceNumber", record.referenceNumber)
                .put("clerkId", record.clerkId).put("maskedPan", MASKED_PAN).put("cardType", CARD_TYPE)
                .put("authorizedAmount", money(record.totalAmount)));
        reply.blocks.put("host", host(record).put("amount", money(record.totalAmount)))
                .put("payment", payment(reply, record)).put("emv", emv(record.totalAmount, record.tranNo));
    }

    /** AuthCompletion completes an open tab into the batch; DeletePreAuth drops it. */
    private void closeTab(Reply reply, String command) {
        String reference = reply.transaction.optString("referenceNumber");
        JSONObject tab = _openTabs.remove(reference);
        if (tab == null) {
            reply.fail("1", "No open pre-authorization with reference number " + reference);
            reply.blocks.put("host", hostResult("25", "RECORD NOT FOUND").put("referenceNumber", reference))
                    .put("payment", payment(reply, null));
            if (command.equals("AuthCompletion")) {
                reply.blocks.put("emv", emv(BigDecimal.ZERO, String.valueOf(_tranCounter)));
            }
            return;
        }
        if (command.equals("DeletePreAuth")) {
            reply.blocks.put("host", hostResult("00", "DELETED").put("referenceNumber", reference)
                    .put("authorizedAmount", tab.getString("authorizedAmount"))).put("payment", payment(reply, null));
            return;
        }
        Record record = approve(reply, "AuthCompletion");
        record.referenceNumber = reference;
        record.baseAmount = reply.amount("amount");
        record.taxAmount = reply.amount("taxAmount");
        record.tipAmount = reply.amount("tipAmount");
        record.totalAmount = record.baseAmount.add(record.taxAmount).add(record.tipAmount);
        _batch.records.add(record);
        reply.blocks.put("host", host(record).put("amount", money(record.baseAmount))
                        .put("authorizedAmount", tab.getString("authorizedAmount")))
                .put("payment", payment(reply, record)).put("emv", emv(record.totalAmount, record.tranNo));
    }

    private List<Batch> allBatches() {
        List<Batch> batches = new ArrayList<>(_closedBatches);
        batches.add(_batch);
        return batches;
    }

    private JSONObject eodHost(Batch batch) {
        return hostResult("00", "BATCH CLOSED").put("batchId", batch.id).put("batchSeqNbr", batch.seq)
                .put("respDateTime", batch.closeTime).put("totalAmount", money(netTotal(batch)));
    }

    private void closeBatch(Reply reply) {
        _batch.closeTime = now();
        _closedBatches.add(_batch);
        reply.blocks.put("host", eodHost(_batch));
        _batch = new Batch(_batch.seq + 1);
    }

    private void lastEOD(Reply reply) {
        if (_closedBatches.isEmpty()) {
            reply.fail("1", "No batch has been closed");
            reply.blocks.put("host", hostResult("25", "NO EOD"));
            return;
        }
        reply.blocks.put("host", eodHost(_closedBatches.get(_closedBatches.size() - 1)));
    }

    /** Puts the counts and totals of the batch's approved records into the given object. */
    private JSONObject totals(Batch batch, JSONObject totals) {
        int sales = 0, returns = 0;
        BigDecimal saleAmount = BigDecimal.ZERO, returnAmount = BigDecimal.ZERO, tips = BigDecimal.ZERO;
        for (Record record : batch.records) {
            if (!record.counts()) {
                continue;
            }
            if (record.type.equals("Refund")) {
                returns++;
                returnAmount = returnAmount.add(record.totalAmount);
            } else {
                sales++;
                saleAmount = saleAmount.add(record.totalAmount);
                tips = tips.add(record.tipAmount);
            }
        }
        return totals.put("totalAmount", money(saleAmount.subtract(returnAmount))).put("totalCnt", sales + returns)
                .put("creditCnt", sales + returns).put("creditAmt", money(saleAmount.subtract(returnAmount)))
                .put("debitCnt", 0).put("debitAmt", "0.00").put("saleCnt", sales).put("saleAmt", money(saleAmount))
                .put("returnCnt", returns).put("returnAmt", money(returnAmount)).put("totalGratuityAmt", money(tips));
    }

    private void batchReport(Reply reply, boolean details) {
        String batchId = reply.params.optString("batch", _batch.id);
        Batch batch = null;
        for (Batch candidate : allBatches()) {
            if (candidate.id.equals(batchId)) {
                batch = candidate;
            }
        }
        JSONObject record = new JSONObject().put("batchId", batchId);
        JSONArray lines = new JSONArray();
        reply.blocks.put("merchantName", _parameters.get("MerchantName"))
                .put("batchRecord", record.put(details ? "batchDetailRecords" : "batchTransactions", lines));
        if (batch == null) {
            reply.fail("1", "Unknown batch " + batchId);
            return;
        }
        totals(batch, record.put("batchSeqNbr", batch.seq).put("batchStatus", batch.closeTime == null ? "Open" : "Closed")
                .put("openUtcDateTime", batch.openTime).put("closeUtcDateTime", batch.closeTime));
        if (!details) {
            if (!batch.records.isEmpty()) {
                lines.put(totals(batch, new JSONObject().put("cardType", CARD_TYPE)));
            }
            return;
        }
        for (Record r : batch.records) {
            lines.put(new JSONObject().put("referenceNumber", r.referenceNumber).put("gatewayTxnId", r.referenceNumber)
                    .put("invoiceNbr", r.invoiceNbr).put("clerkId", r.clerkId).put("transactionTime", r.time)
                    .put("transactionStatus", r.status).put("maskedPan", MASKED_PAN).put("cardType", CARD_TYPE)
                    .put("transactionType", r.type).put("approvalCode", r.approvalCode).put("responseCode", "00")
                    .put("responseText", "APPROVAL").put("baseAmount", money(r.baseAmount))
                    .put("taxAmount", money(r.taxAmount)).put("tipAmount", money(r.tipAmount))
                    .put("cashbackAmount", money(r.cashBackAmount)).put("totalAmount", money(r.totalAmount))
                    .put("authorizedAmount", money(r.totalAmount)).put("settleAmount", money(r.totalAmount)));
        }
    }

    private void getParam(Reply reply) {
        JSONArray names = reply.params.optJSONArray("configuration");
        List<Object> wanted = names == null ? new ArrayList<>() : names.toList();
        JSONObject values = new JSONObject();
        _parameters.forEach((name, value) -> {
            if (wanted.contains("ALL") || wanted.contains(name)) {
                values.put(name, value);
            }
        });
        values.keySet().forEach(name -> reply.blocks.put(name, values.get(name)));
    }

    /** The stand-in's configuration file: its parameters, one name=value per line. */
    private String configurationFile() {
        StringBuilder contents = new StringBuilder("[Configuration]");
        _parameters.forEach((name, value) -> contents.append("\n").append(name).append('=').append(value));
        contents.append("\nTimeZone=").append(_timeZone);
        return contents.toString();
    }

    private void userDataFile(Reply reply, String command) {
        JSONObject p = reply.params;
        Integer slot = p.has("slotNum") ? p.optInt("slotNum") : null;
        String fileType = p.optString("fileType");
        switch (command) {
            case "LoadUDDataFile":
                _slots.put(slot, fileType + ":" + p.optString("file"));
                break;
            case "RemoveUDDataFile":
                _slots.remove(slot);
                break;
            case "InjectUDDataFile":
                _injectedFiles.put(p.optString("fileName"), fileType + ":" + p.optString("content"));
                break;
            default:
                String file = _slots.get(slot);
                if (file == null || !file.startsWith(fileType + ":")) {
                    reply.fail("1", "No " + fileType + " file in slot " + slot);
                }
        }
    }
}
