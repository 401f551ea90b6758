/*
 * Connects to a payment terminal over TCP and exchanges JSON messages framed as STX LF, payload,
 * LF ETX LF. Connecting starts a background reader thread that unframes each packet, reads its
 * "message" field and reacts: it answers MSG with an ACK, changes the socket read timeout for each
 * stage, and raises NucleusEvents callbacks. send() writes a request and polls every 100 ms until
 * the reader stores a response in _terminalResponse or an error in _lastErrorMsg. The two threads
 * share these volatile fields plus _isTransactionValid, _timeOut and _connectionStatus, so send()
 * must only run after connect() has started the reader.
 */
package terminals;

import abstractions.IDeviceCommInterface;
import abstractions.IDeviceMessage;
import abstractions.ITerminalConfiguration;

import entities.enums.ConnectionStatus;
import entities.enums.ControlCodes;
import entities.enums.MessageCode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utilities.MessageWriter;
import utilities.Serialize;
import utilities.TerminalUtilities;
import utilities.exceptions.ApiException;
import utilities.exceptions.BuilderException;
import utilities.exceptions.ConfigurationException;
import utilities.logging.NucleusLogger;

public class NucleusSocket implements IDeviceCommInterface {
    //region Private Variables
    private ITerminalConfiguration _configuration;
    /**
     * Kept non-null only while connected: connect() does nothing while it is set, and disconnect()
     * clears it in every case.
     */
    private Socket _socket;
    private DataInputStream _in;
    private DataOutputStream _out;
    /**
     * Unframed JSON payload of the packet being handled, copied from _data by the reader each
     * pass.
     */
    private byte[] _buffer;
    /**
     * Payload collector that validateResponsePacket() replaces with a fresh, empty one on every
     * pass and on errors, so an empty result means nothing to dispatch.
     */
    private MessageWriter _data;
    /**
     * Written by the reader through messageReceived() and polled by send(). A non-null value ends
     * send()'s wait.
     */
    private volatile byte[] _terminalResponse;
    /**
     * Reader-side failure text. send() throws it as an ApiException on its next 100 ms poll.
     */
    private volatile String _lastErrorMsg;
    private String _msgCallback;
    private int _msgCode;
    /**
     * Stops the reader loop. It is checked only after each packet attempt, so a blocked read has
     * to be interrupted by closing the socket.
     */
    private volatile boolean _exit;
    private Thread _reader;
    /**
     * Set by send() and cleared after BUSY or a read timeout. While false, the reader still reads
     * packets but ignores them, so later frames cannot overwrite the failed response.
     */
    private boolean _isTransactionValid;
    private List<Byte> _bufferList;
    /**
     * Wait stage that is currently armed (ACK, data or status). A read timeout reports its value
     * as the error code.
     */
    private ConnectionStatus _connectionStatus;
    /**
     * Current socket read timeout in milliseconds. 0 means reads block with no limit.
     */
    private int _timeOut;
    //endregion

    /**
     * This is the Nucleus Socket constructor.
     * @param configuration
     * @throws ConfigurationException
     */
    public NucleusSocket(ITerminalConfiguration configuration) throws ConfigurationException {
        // Connecting straight away means a constructed instance already has its reader running, or
        // construction fails with a ConfigurationException.
        _configuration = configuration;
        connect();
    }

    /**
     * This is the connect method for the socket.
     * @throws ConfigurationException
     */
    @Override
   public void connect() throws ConfigurationException {
        // A second call while connected is a no-op. A new connection needs disconnect() first,
        // because that clears the socket.
        if (_socket == null) {

            // The port comes as a string. For example, "8080" gives 8080, while "abc" or null
            // gives null and is rejected.
            Integer port = tryParse(_configuration.getPort());
            if (port == null) {
                throw new ConfigurationException("Invalid port number.");
            }

            if (_configuration.getIpAddress() == null) {
                throw new ConfigurationException("IP Address is null.");
            }

            try {
                if (NucleusEvents._onConnectionStatus != null)
                    NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.LISTENING.getValue(),ConnectionStatus.getEnumName(ConnectionStatus.LISTENING.getValue()).toString());

                // The reader of an earlier connection ends first, so that it never reads from this
                // one.
                if (_reader != null)
                    _reader.join();
                // Opens the connection and blocks until it succeeds or throws. Any failure goes to
                // the catch below.
                _socket = new Socket(_configuration.getIpAddress(), port);

                if (_socket.isConnected()) {
                    _in = new DataInputStream(_socket.getInputStream());
                    _out = new DataOutputStream(_socket.getOutputStream());
                    _bufferList = new ArrayList<>();
                    if (NucleusEvents._onConnectionStatus != null)
                        NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.CONNECTED.getValue(), ConnectionStatus.getEnumName(ConnectionStatus.CONNECTED.getValue()).toString());
                    // Reads block with no limit until send() arms the first stage timeout.
                    _socket.setSoTimeout(0);
                    // Starts the background reader right after connecting. It keeps reading frames
                    // until _exit is set by disconnect(), and a reconnect clears it again.
                    _exit = false;
                    socketDataReceived();
                }
            } catch (Exception ex) {
                if (NucleusEvents._onConnectionStatus != null)
                    NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.DISCONNECTED.getValue(), ConnectionStatus.getEnumName(ConnectionStatus.DISCONNECTED.getValue()).toString());

                // A socket opened before the failure is closed and cleared, so a later connect()
                // tries again.
                if (_socket != null) {
                    try {
                        _socket.close();
                    } catch (IOException ignored) {
                    }
                    _socket = null;
                }
                // Every failure, including an unknown host or a refused connection, reaches the
                // caller as a ConfigurationException that keeps only the original message.
                throw new ConfigurationException(ex.getMessage());
            }
        }
    }

    /*
    This is the disconnect method from the socket.
     */
    @Override
    public void disconnect() {
        try {
            if (_socket != null && !_socket.isClosed()) {
                // Closing the socket makes the reader's blocked readByte() fail. The reader then
                // sees _exit and stops, instead of waiting forever for data.
                _socket.close();
                _in.close();
                _out.close();
                _exit = true;
                // Cleared so that a stale response cannot satisfy a later send().
                _terminalResponse = null;
                if (NucleusEvents._onConnectionStatus != null)
                    NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.DISCONNECTED.getValue(), ConnectionStatus.getEnumName(ConnectionStatus.DISCONNECTED.getValue()).toString());
            }
        } catch (IOException ignored) {

        } finally {
            // Cleared even if closing threw, so connect() can open a new socket afterwards.
            _socket = null;
            _in = null;
            _out = null;
        }
    }

    /**
     * Sends the message to the terminal and waits for the response.
     * @param message message to send
     * @return terminal response bytes
     * @throws ApiException
     */
    @Override
    public byte[] send(IDeviceMessage message) throws ApiException {
        try {
            if (_socket == null || !_socket.isConnected())
                throw new ConfigurationException("Socket is not connected to the terminal.");
            // Resets the shared result fields before writing, so that the wait loop below only
            // reacts to this request's outcome.
            _terminalResponse = null;
            _lastErrorMsg = null;
            _isTransactionValid = true;
            // Arms the first stage: the configured timeout in seconds, converted to milliseconds
            // (e.g. 30 becomes 30000). If no ACK arrives in time, the reader's timeout handler
            // answers with an ACK_TIMEOUT error response.
            _timeOut = (_configuration.getTimeout()) * 1000;
            _socket.setSoTimeout(_timeOut);
            _connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.ACK_TIMEOUT.getValue());
            byte[] sendBuffer = message.getSendBuffer();
            _out.write(sendBuffer, 0, sendBuffer.length);

            if (NucleusEvents._onMessageSent != null)
                NucleusEvents._onMessageSent.messageSent(TerminalUtilities.unescapeJsonString(message.toString()));

            // The wait has no limit of its own. It ends through the reader: a response, a
            // synthetic NAK/BUSY/timeout response, or a stored error message.
            do {
                //region Throw Api Exception
                if (_lastErrorMsg != null)
                    throw new ApiException(_lastErrorMsg);
                //endregion
                Thread.sleep(100);
            } while (_terminalResponse == null);

            return _terminalResponse;
        } catch (Exception ex) {
            // Every failure, including the ApiException thrown in the loop and interruptions, is
            // rewrapped with only its message kept.
            throw new ApiException(ex.getMessage());
        }
    }

    /**
     * This is the socket Data receiving.
     */
    private void socketDataReceived() {
        //region Separate Thread to Receive Data
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Each pass reads one framed packet, blocking under the socket timeout that the
                // stage set, then dispatches it by its "message" value.
                do {
                    try {
                        _bufferList.clear();
                        validateResponsePacket();
                        _buffer = _data.toByteArray();
                        // An empty payload means the read timed out or failed validation. That
                        // case was already handled inside validateResponsePacket(), so nothing is
                        // dispatched.
                        if (_buffer.length > 0) {
                            System.out.println(new String(_buffer, StandardCharsets.UTF_8));
                            String message = new JSONObject(new String(_buffer, StandardCharsets.UTF_8)).optString("message");
                            // After BUSY or a timeout, frames are read but dropped until the next
                            // send() sets this flag to true again.
                            if (_isTransactionValid) {

                                String stringBuffer = new String(_buffer);
                                // Only for the log: it restores readable control-code names and
                                // puts JSON braces and commas on separate lines. The dispatched
                                // bytes are not changed.
                                stringBuffer = stringBuffer.replace("<STX>", Character.toString((char) ControlCodes.STX.getByte()))
                                        .replace("<ETX>", Character.toString((char) ControlCodes.ETX.getByte()))
                                        .replace("<LF>", "\r\n")
                                        .replace("{", "{\r\n")
                                        .replace("}", "\r\n}")
                                        .replace(",", ",\r\n");
                                NucleusLogger.addLog(NucleusLogger.logBuilder().message(stringBuffer).category("Comms").tag("Response | Terminal Messages"));

                                //region Delay response for 100ms
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //endregion

                                _msgCode = 0;
                                // The stage sequence of a normal request is: send() arms
                                // ACK_TIMEOUT, ACK arms DATA_TIMEOUT, and MSG delivers the
                                // response and arms TERMINAL_STATUS_TIMEOUT for the status that
                                // follows.
                                switch (message) {
                                    case "MSG":
                                        // After the data message, the terminal is expected to send
                                        // a status (READY/BUSY) within the status timeout, given
                                        // in seconds.
                                        _timeOut = (_configuration.getStatusTimeout()) * 1000;
                                        _socket.setSoTimeout(_timeOut);
                                        _connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.TERMINAL_STATUS_TIMEOUT.getValue());

                                        JSONObject ackObj = new JSONObject().put("message", "ACK");

                                        IDeviceMessage ackData = TerminalUtilities.compileRequest(ackObj.toString());
                                        byte[] ackBuffer = ackData.getSendBuffer();

                                        // Acknowledges the data message to the terminal before the
                                        // response is handed to send().
                                        _out.write(ackBuffer, 0, ackBuffer.length);

                                        // Stores the payload as the response, which releases the
                                        // waiting send().
                                        messageReceived(_buffer);
                                        String response = new JSONObject(new String(_buffer, StandardCharsets.UTF_8)).toString();

                                        IDeviceMessage raw = TerminalUtilities.compileRequest(response);
                                        String callback = String.format("%s\n%s", "SDK Received: DATA message", "DATA: " + raw.toString());

                                        _msgCallback = callback;
                                        _msgCode = MessageCode.RESPONSE.getValue();
                                        if (NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
                                        break;
                                    case "ACK":
                                        _msgCallback = "SDK Received: ACK message";
                                        _msgCode = MessageCode.ACK.getValue();
                                        // Once acknowledged, the terminal has the data timeout to
                                        // deliver its MSG.
                                        _timeOut = (_configuration.getDataTimeout()) * 1000;
                                        _socket.setSoTimeout(_timeOut);
                                        _connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.DATA_TIMEOUT.getValue());
                                        if(NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
                                        break;
                                    case "NAK":
                                        _msgCallback = "SDK Received: NAK message";
                                        _msgCode = MessageCode.NAK.getValue();
                                       // No timeout applies after a NAK. The terminal sends
                                       // nothing more for the request, so send() is completed
                                       // with a failed response carrying the NAK code.
                                       _timeOut = 0;
                                        _socket.setSoTimeout(_timeOut);
                                        messageReceived(buildErrorResponse(String.valueOf(MessageCode.NAK.getValue()), "NAK"));
                                        if(NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
                                        break;
                                    case "BC":
                                        // Keeps whatever stage timeout is in force, so a broadcast
                                        // does not change the current wait.
                                        _socket.setSoTimeout(_timeOut);
                                        String data = new JSONObject(new String(_buffer, StandardCharsets.UTF_8)).optString("data");
                                        // The broadcast code sits in the "response" field of the
                                        // nested JSON string held in "data".
                                        String code = new JSONObject(data).optString("response");
                                        if (NucleusEvents._onBroadcastMessage != null)
                                            NucleusEvents._onBroadcastMessage.broadcastReceived(code);
                                        break;
                                    case "READY":
                                        _msgCallback = "Terminal Status - Ready";
                                        _msgCode = MessageCode.READY.getValue();
                                        // READY ends the exchange, so reads go back to blocking
                                        // with no limit.
                                        _timeOut = 0;
                                        _socket.setSoTimeout(_timeOut);
                                        if(NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);

                                        break;
                                    case "BUSY":
                                        _timeOut = 0;
                                        _socket.setSoTimeout(_timeOut);
                                        // The busy outcome becomes the request's result, and any
                                        // later frames for this request are ignored.
                                        _isTransactionValid = false;
                                        byte[] busyBuffer = buildErrorResponse(String.valueOf(MessageCode.BUSY.getValue()), "BUSY");
                                        messageReceived(busyBuffer);
                                        String busyResponse = new JSONObject(new String(busyBuffer)).toString();
                                        TerminalUtilities.compileRequest(busyResponse);
                                        _msgCallback = "Terminal Status - Busy";
                                        _msgCode = MessageCode.BUSY.getValue();
                                        if (NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
                                        break;
                                    case "TO":
                                        if( NucleusEvents._onMessageReceived != null)
                                            NucleusEvents._onMessageReceived.messageReceived(0, "SDK Received: TIMEOUT message");
                                        break;
                                    default:
                                        // Caught below and stored in _lastErrorMsg, so send()
                                        // fails with this text.
                                        throw new Exception("Message field value is unknown in API Response.");
                                }
                                sleep(100);
                            }
                        }
                    } catch (Exception ex) {
                        NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 189:" + ex.getMessage()).tag("NucleusSocket").errorCode("ErrorCode: 1"));
                        // JSON parse failures and socket write errors also end up here and make
                        // send() throw.
                        _lastErrorMsg = ex.getMessage();
                    }
                } while (!_exit);
            }
        };
        _reader = thread;
        thread.start();
        //endregion
    }

    /**
     * This is the integer try parse.
     * @param value
     * @return integer Value
     */
    private Integer tryParse(String value){
        try{
            return Integer.parseInt(value);
        }catch(NumberFormatException ex){
            return null;
        }
    }

    /**
     * This is the Validate of Response Packet.
     * @throws Exception
     */
    private void validateResponsePacket() throws Exception {
        try {
            byte readByte;
            List<Byte> receive = new ArrayList<>();
            _data = new MessageWriter();
            byte STX = ControlCodes.STX.getByte();
            byte ETX = ControlCodes.ETX.getByte();
            byte LF = ControlCodes.LF.getByte();

            // Reads byte by byte up to the first ETX, and also takes the single byte after it,
            // which should be the trailing LF.
            do {
                readByte = _in.readByte();
                receive.add(readByte);
                if (readByte == ETX) {
                    /**
                     * <ETX><LF>
                     */
                    receive.add(_in.readByte());
                }

            } while (readByte != ETX);

            byte[] buffer = new byte[receive.size()];
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = receive.get(i);
            }
            /**
             * Validation if all bytes received is correctly specified.
             */
            for (int i = 0; i < buffer.length; i++) {
                // The first two bytes must be STX then LF. The increment skips index 1, so payload
                // scanning starts at index 2.
                if (i < 2) {
                    if ((buffer[i] != STX) || (buffer[i + 1] != LF)) {
                        throw new Exception("The bytes of the start response packet is not the expected bytes.");
                    } else
                        i++;
                } else if (buffer[i] == ETX) {
                    // The ETX must sit between two LFs. For STX LF {"message":"ACK"} LF ETX LF,
                    // _data ends up holding just {"message":"ACK"}.
                    if ((buffer[i - 1] != LF) || (buffer[i + 1] != LF)) {
                        throw new Exception("The bytes of the end response packet is not the expected bytes.");
                    } else
                        return;
                } else {
                    // LF bytes inside the payload are dropped as well, not only those that frame
                    // it.
                    if (buffer[i] != LF) {
                        _data.add(buffer[i]);
                    }
                }
            }

        } catch (SocketTimeoutException ex) {
            // A read timeout ends the current stage: the timeout is turned off and the transaction
            // is marked invalid, so late frames are ignored.
            _timeOut = 0;
            _socket.setSoTimeout(_timeOut);
            _isTransactionValid = false;
            // The error code is the value of the armed stage. For example, a timeout while waiting
            // for an ACK reports ACK_TIMEOUT's value.
            byte[] timeoutBuffer = buildErrorResponse(String.valueOf(_connectionStatus.getValue()), "Read time out");
            if (NucleusEvents._onConnectionStatus != null)
                NucleusEvents._onConnectionStatus.connectionStatus(_connectionStatus.getValue(),ConnectionStatus.getEnumName(_connectionStatus.getValue()).toString());

            // Fills in a result only if none was delivered yet. A timeout that happens while
            // waiting for the status after MSG leaves the real response in place.
            if (_terminalResponse == null)
                messageReceived(timeoutBuffer);
            NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 321:" + ex.getMessage()).tag("NucleusSocket").errorCode("ErrorCode: 1"));
        } catch (Exception ex) {
            // Stored for send() to throw, and nothing of the packet is dispatched. The reader then
            // continues with the next packet.
            _data = new MessageWriter();
            _lastErrorMsg = ex.getMessage();
            NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 311:" + _lastErrorMsg).tag("NucleusSocket").errorCode("ErrorCode: 1"));
        }

    }

    /**
     * This is the message received
     * @param response
     */
    private void messageReceived(byte[] response) {
        // Removes every STX, ETX and LF byte, wherever it appears, and keeps the rest in order.
        MessageWriter writer = new MessageWriter();
        byte STX = ControlCodes.STX.getByte();
        byte ETX = ControlCodes.ETX.getByte();
        byte LF = ControlCodes.LF.getByte();
        for (byte aByte : response) {
            if (aByte != STX && aByte != ETX && aByte != LF)
                writer.add(aByte);
        }
        // Publishing this volatile field is what ends send()'s polling loop.
        _terminalResponse = writer.toByteArray();
    }

    /**
     * This is the data packet for error response.
     * @param errorCode
     * @param errorMessage
     * @return error response
     * @throws BuilderException
     * @throws JSONException
     */
    private byte[] buildErrorResponse(String errorCode, String errorMessage) throws BuilderException, JSONException {

        // Builds a failure reply shaped like a terminal MSG, so callers parse NAK, BUSY and
        // timeouts the same way as real responses.
        MessageWriter writer = new MessageWriter();

        JSONObject cmdResult = new JSONObject()
                .put("result", "Failed")
                .put("errorMessage", errorMessage)
                .put("errorCode", errorCode);

        // Echoes the identifiers and command of the request tracked by Serialize, so the failure
        // can be matched to it.
        JSONObject data = new JSONObject()
                .put("requestId", Serialize.getEntities().getRequestId())
                .put("EcrId", Serialize.getEntities().getEcrId())
                .put("response", Serialize.getEntities().getCommand())
                .put("cmdResult", cmdResult);

        JSONObject obj = new JSONObject()
                .put("message", "MSG")
                .put("data", data);

        IDeviceMessage message = TerminalUtilities.compileRequest(obj.toString());
        byte[] buffer = message.getSendBuffer();
        // Strips the framing that compileRequest() added: it skips the first two bytes, stops at
        // ETX and drops LFs, which gives bare JSON like a payload from validateResponsePacket().
        for (int i = 0; i < buffer.length; i++) {
            if (i < 2) {
                i++;
            } else if (buffer[i] == ControlCodes.ETX.getByte()) {
                break;
            } else {
                if (buffer[i] != ControlCodes.LF.getByte())
                    writer.add(buffer[i]);
            }
        }

        // Returns only the JSON bytes. Callers pass them to messageReceived(), which finds no
        // control bytes left to remove.
        return writer.toByteArray();
    }
}
