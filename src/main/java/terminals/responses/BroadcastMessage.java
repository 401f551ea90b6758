/*
 * Decodes a broadcast pushed by the terminal into a status code and a readable label. The
 * constructor first fills a per-instance table that maps three-character codes to screen or step
 * descriptions. It then parses the buffer, pulls the code out of JSON nested inside a JSON string,
 * and looks up its label in that table. getCode and getMessage return the two results; no setters
 * exist, so both stay fixed after construction.
 */
package terminals.responses;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.json.JSONObject;

import utilities.exceptions.ApiException;

public class BroadcastMessage {

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Raw code as read from the JSON, kept even when the table has no label for it.
     */
    private String code;
    /**
     * Label found in broadCastData for code, or null when code is not one of its keys.
     */
    private String message;

    /**
     * Built per instance and filled by putBroadcastData before any lookup; keys must match
     * exactly, so A1 or a01 finds nothing where A01 would.
     */
    private Hashtable<String, String> broadCastData = new Hashtable<String, String>();

    /**
     * Keys are a letter from A to E followed by a zero-padded two-digit number, and lookups are
     * case-sensitive.
     */
    private void putBroadcastData() {
        broadCastData.put("A01", "Clerk/Server Entry");
        broadCastData.put("A02", "Invoice Entry");
        broadCastData.put("A03", "Amount Entry");
        broadCastData.put("A04", "Amount Re-entry");
        broadCastData.put("A05", "Tax Entry");
        broadCastData.put("A06", "Tax Exempt");
        broadCastData.put("A07", "Gratuity Guide");
        broadCastData.put("A08", "Tip Entry");
        broadCastData.put("A09", "Confirm Amount");
        broadCastData.put("A10", "Password Entry");
        broadCastData.put("A11", "Search Reference Number Entry");
        broadCastData.put("A12", "Confirm Void Details");
        broadCastData.put("A13", "Tip Adjust Select Search Type");
        broadCastData.put("A14", "Search Server Entry");
        broadCastData.put("A15", "Search Invoice Entry");
        broadCastData.put("A16", "Confirm Tip Adjust Details");
        broadCastData.put("A17", "Enter Tip Adjust");
        broadCastData.put("A18", "Confirm Tip Adjust Entered");
        broadCastData.put("A19", "Select Void Search Type");
        broadCastData.put("B01", "Card Entry");
        broadCastData.put("B02", "Account Number Entry");
        broadCastData.put("B03", "Last Four Digit Entry");
        broadCastData.put("B04", "Transaction Number Entry");
        broadCastData.put("B05", "Traverse Transaction List");
        broadCastData.put("B06", "Confirm Tip Adjust");
        broadCastData.put("B07", "EBT Type Selection");
        broadCastData.put("B08", "Payment Selection");
        broadCastData.put("B09", "Confirm Card Present");
        broadCastData.put("B10", "Address Entry");
        broadCastData.put("B11", "Zip Code Entry");
        broadCastData.put("B12", "CVV Entry");
        broadCastData.put("B13", "CVV Status");
        broadCastData.put("B14", "App Id Selection");
        broadCastData.put("B15", "Language Selection");
        broadCastData.put("B16", "Exp Date Entry");
        broadCastData.put("B17", "Cashback Entry");
        broadCastData.put("B18", "Surcharge Entry");
        broadCastData.put("B19", "Account Selection");
        broadCastData.put("B20", "Pin Entry");
        broadCastData.put("B21", "Selection Merchant Description");
        broadCastData.put("B22", "Select Installment Plan");
        broadCastData.put("B23", "Number of Installment Entry");
        broadCastData.put("C01", "Host Connecting");
        broadCastData.put("C02", "Host Connected");
        broadCastData.put("C03", "Receiving Host Data");
        broadCastData.put("C04", "Host Error Occurred");
        broadCastData.put("D01", "Referral Prompt");
        broadCastData.put("D02", "Referral Password Prompt");
        broadCastData.put("D03", "Referral Code Entry");
        broadCastData.put("D04", "Duplicate Check");
        broadCastData.put("D05", "SAF Decision Prompt");
        broadCastData.put("D06", "Partial Auth Approval");
        broadCastData.put("D07", "Confirm CVV Error");
        broadCastData.put("D08", "Confirm AVS Error");
        broadCastData.put("D09", "Purchase Order Prompt");
        broadCastData.put("D10", "Tax Exempt Prompt CPC");
        broadCastData.put("D11", "Tax Entry Prompt CPC");
        broadCastData.put("D12", "CPC Host");
        broadCastData.put("D13", "Sending of Response");
        broadCastData.put("D14", "Printing");
        broadCastData.put("E01", "Batch Auth Checking Screen");
        broadCastData.put("E02", "SAF Report Generating Screen");
        broadCastData.put("E03", "Generating of Report Screen");
    }

    public BroadcastMessage(byte[] buffer) throws ApiException {
        // Put Broadcast Data
        this.putBroadcastData();
        // Must follow the table fill, because parseBroadcast resolves message through
        // broadCastData.
        parseBroadcast(buffer);
    }

    private void parseBroadcast(byte[] buffer) throws ApiException {
        // The broadcast code sits in the "response" field of the JSON held in "data"
        if (buffer.length > 0) {
            // The bytes are decoded as UTF-8; text that is not a JSON object makes org.json throw
            // its unchecked JSONException, which is not wrapped in ApiException.
            JSONObject jsonObject = new JSONObject(new String(buffer, StandardCharsets.UTF_8));
            // The data value is JSON text that is parsed a second time below; optString also
            // accepts a nested object here, returning its string form.
            String data = jsonObject.optString("data");
            jsonObject = new JSONObject(data);
            // For example, data holding {"response":"C02"} gives code C02, and the lookup below
            // then yields Host Connected.
            code = jsonObject.optString("response");
            // Hashtable.get returns null for a code absent from the table, which leaves message
            // null while code still holds the raw value.
            message = broadCastData.get(code);
        } else
            throw new ApiException("No Broadcast message");

    }
}
