/*
 * Drives a terminal over a serial port with jSerialComm: connect() picks and opens the port from
 * the configuration and starts a reader thread, and send() writes a framed request, then polls
 * until that thread stores a response or an error. The reader frames each packet as STX LF payload
 * LF ETX LF, parses the payload as JSON and switches on its "message" field: it answers MSG with
 * an ACK, turns BUSY, NAK and read timeouts into failed responses, and forwards broadcasts. Each
 * phase of a request sets its own read timeout and the status reported if that timeout expires.
 * Both threads share the response, error, timeout and flag fields, and listeners are reached
 * through the static fields of NucleusEvents.
 */
package terminals;

import abstractions.IDeviceCommInterface;
import abstractions.IDeviceMessage;
import abstractions.ITerminalConfiguration;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortTimeoutException;

import entities.enums.ConnectionStatus;
import entities.enums.ControlCodes;
import entities.enums.MessageCode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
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

public class NucleusSerial implements IDeviceCommInterface {

	/**
	 * Supplies the port number, line parameters and the timeouts, which are given in seconds and
	 * turned into milliseconds here.
	 */
	private ITerminalConfiguration _configuration;

	/**
	 * Null means not connected: connect() does nothing while it is set, and disconnect() clears
	 * it.
	 */
	private SerialPort _serialPort;

	private DataInputStream _in;

	/**
	 * Written by the caller of send() for requests and by the reader thread for the ACK it returns
	 * to a MSG.
	 */
	private DataOutputStream _out;

	/**
	 * Payload of the last packet, with the framing bytes and every LF removed.
	 */
	private byte[] _buffer;

	/**
	 * Recreated for each packet by validateResponsePacket(), and emptied there when framing fails.
	 */
	private MessageWriter _data;

	/**
	 * Result handed to send(), null while a reply is pending; volatile because the reader thread
	 * sets it and send() polls it.
	 */
	private volatile byte[] _terminalResponse;

	/**
	 * Error raised on the reader thread; send() rethrows it as an ApiException.
	 */
	private volatile String _lastErrorMsg;

	private String _msgCallback;

	private int _msgCode;

	private volatile boolean _exit;

	private Thread _reader;

	/**
	 * Set by send(); cleared after BUSY or a read timeout, after which packets are read and parsed
	 * but not dispatched until the next send().
	 */
	private boolean _isTransactionValid;

	private List<Byte> _bufferList;

	/**
	 * Status to report if the current read times out: ACK_TIMEOUT after a send,
	 * TERMINAL_STATUS_TIMEOUT after a MSG and DATA_TIMEOUT after an ACK.
	 */
	private ConnectionStatus _connectionStatus;
	
	/**
	 * While false, the reader reads only bytes already available, so a read timeout can fire only
	 * while a reply is expected.
	 */
	private boolean _isWaitingForResponse = false;

	/**
	 * Current read timeout in milliseconds; zero means a read waits without limit.
	 */
	private int _timeOut;

	/**
	 * Connects at once, so construction fails with ConfigurationException when the port cannot be
	 * found or opened.
	 */
	public NucleusSerial(ITerminalConfiguration serialConfiguration) throws ConfigurationException {

		_configuration = serialConfiguration;
		connect();
	}

	/**
	 * Start Connection between device and serial port
	 */
	@Override
	public void connect() throws ConfigurationException {

		if (_configuration == null) {
			throw new ConfigurationException("Please create connection between device and serial port.");
		}

		// A second call while a port is open does nothing.
		if (_serialPort == null) {
			try {

				if (null != NucleusEvents._onConnectionStatus) {
					NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.LISTENING.getValue(),
							ConnectionStatus.getEnumName(ConnectionStatus.LISTENING.getValue()).toString());
				}
				// The reader of an earlier connection ends first, so that it never reads from this
				// one.
				if (_reader != null) {
					_reader.join();
				}
				StringBuilder portName = new StringBuilder();
				// The port number becomes a system name, for example port 3 gives "COM3" on
				// Windows and "ttyS3" on Linux. On other systems the name stays empty.
				String operatingSystem = System.getProperty("os.name").toLowerCase();

				if (operatingSystem.indexOf("win") >= 0) {
					portName.append("COM");
					portName.append(_configuration.getPort());
					operatingSystem = "Windows";
				} else if (operatingSystem.indexOf("nux") >= 0) {
					portName.append("ttyS");
					portName.append(_configuration.getPort());
					operatingSystem = "Linux";
				}

				String systemPortName = portName.toString();

				for (SerialPort port : SerialPort.getCommPorts()) {

					// A substring match, so the first listed port wins: "COM1" also matches
					// "COM12", and an empty name matches every port.
					if (port.getSystemPortName().contains(systemPortName)) {
						_serialPort = port;
						break;
					}
				}

				if (_serialPort == null) {
					throw new ConfigurationException("Cannot connect to the terminal.");
				} else {
					_serialPort.openPort();

					int dataBits = _configuration.getDataBits().getValue();
					int stopBits = _configuration.getStopBits().getValue();
					int parity = _configuration.getParity().getValue();

					// The enum values are passed as they are, so they must equal the constants
					// jSerialComm expects for baud rate, data bits, stop bits and parity.
					_serialPort.setComPortParameters(_configuration.getBaudRate().getValue(), dataBits, stopBits, parity);

					if (_serialPort.isOpen()) {
						_in = new DataInputStream(_serialPort.getInputStream());
						_out = new DataOutputStream(_serialPort.getOutputStream());
						_bufferList = new ArrayList<Byte>();

						if (null != NucleusEvents._onConnectionStatus) {
							NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.CONNECTED.getValue(),
									ConnectionStatus.getEnumName(ConnectionStatus.CONNECTED.getValue()).toString());
						}

						// Semi-blocking with a zero timeout makes each read wait, with no limit,
						// for at least one byte. The reader thread starts only after the streams
						// exist, and a reconnect clears the exit flag that disconnect() set.
						_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
						_exit = false;
						serialDataReceived();
					} else {
						// The port is listed but could not be opened, for example because another
						// connection holds it. It is cleared so that a later connect() searches again.
						_serialPort = null;
						throw new ConfigurationException("Cannot open the serial port.");
					}
				}

			} catch (Exception e) {

				// Every failure, including the ConfigurationExceptions thrown above, reports
				// DISCONNECTED and is rethrown with only its message.
				if (null != NucleusEvents._onConnectionStatus) {
					NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.DISCONNECTED.getValue(),
							ConnectionStatus.getEnumName(ConnectionStatus.DISCONNECTED.getValue()).toString());
				}

				throw new ConfigurationException(e.getMessage());
			}
		}

	}

	/**
	 * Stopping Connection between device and serial port
	 */
	@Override
	public void disconnect() {

		try {

			if (_serialPort != null) {
				_serialPort.closePort();
				_in.close();
				_out.close();

				// Stops the reader loop once its current pass returns. Clearing the response makes
				// a later send() wait for a fresh one.
				_exit = true;
				_terminalResponse = null;

				if (null != NucleusEvents._onConnectionStatus) {
					NucleusEvents._onConnectionStatus.connectionStatus(ConnectionStatus.DISCONNECTED.getValue(),
							ConnectionStatus.getEnumName(ConnectionStatus.DISCONNECTED.getValue()).toString());
				}

			}

		} catch (IOException e) {
			return;
		} finally {
			// Runs in every case, so a later connect() opens the port again.
			_serialPort = null;
			_in = null;
			_out = null;
		}

	}

	/**
	 * Send a request to the device and waits for response.
	 * 
	 * @param requestMessage
	 * @return byte[]
	 * @throws ApiException
	 *             {@link ApiException}
	 */
	@Override
	public byte[] send(IDeviceMessage requestMessage) throws ApiException {
		try {

			if (_serialPort != null) {

				// Per-request state is reset so that the poll below waits for this request's reply
				// and dispatch is enabled again.
				_terminalResponse = null;
				_lastErrorMsg = null;
				_isTransactionValid = true;

				// send the request data
				byte[] sendBuffer = requestMessage.getSendBuffer();
				_out.write(sendBuffer, 0, sendBuffer.length);

				// Seconds to milliseconds, for example 30 gives 30000.
				_timeOut = _configuration.getTimeout() * 1000;
				// The timeout is set before the waiting flag below. The reader spins without
				// reading until that flag is set, so its first read already uses this limit for
				// the ACK.
				_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, _timeOut, 0);


				_connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.ACK_TIMEOUT.getValue());
				
				_isWaitingForResponse = true;

				if (NucleusEvents._onMessageSent != null)
					NucleusEvents._onMessageSent.messageSent(TerminalUtilities.unescapeJsonString(requestMessage.toString()));

			} else {
				throw new ConfigurationException("Not connected to the terminal.");
			}

			// wait until the reader thread delivers a response or reports an error
			do {
				if (_lastErrorMsg != null) {
					throw new ApiException(_lastErrorMsg);
				}
				Thread.sleep(100L);
			} while (_terminalResponse == null);

			return _terminalResponse;

		} catch (Exception ex) {
			// Every failure, including the ApiException above and the "not connected" error, is
			// rewrapped with only its message.
			throw new ApiException(ex.getMessage());
		}
	}

	/**
	 * Starts a background thread that reads and handles terminal messages until disconnected.
	 */
	private void serialDataReceived() {

		_reader = new Thread() {
			@Override
			public void run() {
				do {
					try {

						_bufferList.clear();

						// Blocks until a whole packet is read or a read fails; on failure _data is
						// empty and this pass dispatches nothing.
						validateResponsePacket();

						_buffer = _data.toByteArray();

						if (_buffer.length > 0) {
							
							System.out.println(new String(_buffer, StandardCharsets.UTF_8));
							
							// Invalid JSON throws here and ends in the catch below, so a pending
							// send() fails with the parser's message.
							JSONObject json = new JSONObject(new String(_buffer, StandardCharsets.UTF_8));
							
							// optString yields an empty string when "message" is missing, which
							// falls to the default case.
							String message = json.optString("message");

							if (_isTransactionValid == false) {
								// Inside a do-while, continue goes straight to the exit test, so
								// the reader keeps running.
								continue;
							}

							// Only for the log: placeholder tags become control characters and
							// line breaks follow braces and commas.
							String stringBuffer = new String(_buffer);
							stringBuffer = stringBuffer.replace("<STX>", String.valueOf((char) ControlCodes.STX.getByte()))
									.replace("<ETX>", String.valueOf((char) ControlCodes.ETX.getByte())).replace("<LF>", "\r\n")
									.replace("{", "{\r\n").replace("}", "\r\n}").replace(",", ",\r\n");
							
							
							NucleusLogger.addLog(NucleusLogger.logBuilder()
									.message(stringBuffer)
									.category("Comms")
									.tag("Response | Terminal Messages"));

							try {
								sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							_msgCode = 0;
							
							switch (message) {
							
							case "MSG":
								
								// The reader keeps expecting a packet after a MSG, now limited by
								// the status timeout.
								_isWaitingForResponse = true;
								
								_timeOut = _configuration.getStatusTimeout() * 1000;
								_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
								
								_connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.TERMINAL_STATUS_TIMEOUT.getValue());
								
								JSONObject ackJSON = new JSONObject().put("message","ACK");
								
								
								IDeviceMessage ackMessage = TerminalUtilities.compileRequest(ackJSON.toString());
								// send the request data
								byte[] ackBuffer = ackMessage.getSendBuffer();
								// The ACK is written from the reader thread before the response is
								// stored for send().
								_out.write(ackBuffer, 0, ackBuffer.length);
								
								// Completes the pending send() with this payload.
								messageReceived(_buffer);
								
								// Reparsing yields a compact JSON text for the callback message.
								String responseData = (new JSONObject(new String(_buffer, StandardCharsets.UTF_8))).toString();
								
								IDeviceMessage rawMessage = TerminalUtilities.compileRequest(responseData);
								
								String serialResponseCallback = String.format("%s\n%s", "SDK Received: DATA message",
										("DATA: " + rawMessage.toString()));
								
								_msgCallback = serialResponseCallback;
								
								_msgCode = MessageCode.RESPONSE.getValue();
								
								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}
								
								break;

							case "BUSY":
								
								_timeOut = 0;
								_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
								// Later packets are ignored until the next send(), and the failed
								// response carries the BUSY code.
								_isTransactionValid = false;
								
								byte[] terminalBusy = buildErrorResponse(String.valueOf(MessageCode.BUSY.getValue()), "BUSY");
								
								messageReceived(terminalBusy);
								
								String busyResponse = (new JSONObject(new String(terminalBusy))).toString();
								
								TerminalUtilities.compileRequest(busyResponse);
								
								_msgCallback = "Terminal Status - Busy";
								
								_msgCode = MessageCode.BUSY.getValue();
								
								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}


								break;

							case "ACK":
								
								_msgCallback = "SDK Received: ACK message";
								_msgCode = MessageCode.ACK.getValue();
								
								// After an ACK the reader waits for the MSG, limited by the data
								// timeout.
								_timeOut = _configuration.getDataTimeout() * 1000;
								_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
								_connectionStatus = ConnectionStatus.getEnumName(ConnectionStatus.DATA_TIMEOUT.getValue());
								
								_isWaitingForResponse = true;

								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}
								
								

								break;

							case "NAK":
								
								_msgCallback = "SDK Received: NAK message";
								_msgCode = MessageCode.NAK.getValue();
								// A zero timeout lets the next read block without limit. The terminal
								// sends nothing more for the request, so send() is completed with a
								// failed response carrying the NAK code.
								_timeOut = 0;
								_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
								messageReceived(buildErrorResponse(String.valueOf(_msgCode), "NAK"));
								

								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}
								

								break;

							case "TO":
								
								_msgCallback = "SDK Received: TIMEOUT message";
								// Only the listener is told; send() is not completed and the read
								// timeout is left as it was.
								_msgCode = 0;

								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}
								

								break;

							case "READY":
								
								_msgCallback = "Terminal Status - Ready";
								_msgCode = MessageCode.READY.getValue();
								// READY does not complete send(); reads go back to waiting without
								// limit.
								_timeOut = 0;
								_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
								
								
								if (null != NucleusEvents._onMessageReceived) {
									NucleusEvents._onMessageReceived.messageReceived(_msgCode, _msgCallback);
								}

								break;
								
							case "BC":
									
									// The "data" field holds JSON whose "response" value goes to
									// the broadcast listener.
									String data = (new JSONObject(new String(_buffer, StandardCharsets.UTF_8)))
											.optString("data");
									
									String response = (new JSONObject(data)).optString("response");
									
									if (null != NucleusEvents._onBroadcastMessage) {
										NucleusEvents._onBroadcastMessage.broadcastReceived(response);
									}
									
									_isWaitingForResponse = true;
									
									// The current timeout is applied again, so the phase that was
									// pending keeps its limit across a broadcast.
									_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
									break;

							default:
								// An unknown or missing "message" is stored as the error, which
								// fails a pending send().
								throw new Exception("Message field value is unknown in API Response.");
							}

							sleep(100);

						}
					} catch (Exception ex) {
						// The error is stored for send() and the loop goes on; after disconnect()
						// a failing read lands here until the exit flag ends the loop.
						_lastErrorMsg = ex.getMessage();

						NucleusLogger.addLog(NucleusLogger.logBuilder()
								.message("Line 189:" + _lastErrorMsg)
								.tag("NucleusSerial")
								.errorCode("ErrorCode: 1"));
					}
				} while (!_exit);
			}
		};
		_reader.start();
	}

	int count = 0;

	/**
	 * This method validates if the byte array has start and end response bytes
	 * of the packet.
	 * 
	 * @throws Exception
	 */
	private void validateResponsePacket() throws Exception {

		try {

			List<Byte> receive = new ArrayList<>();
			byte byteData = 0x00;
			// A new writer per call, so a payload never carries bytes of an earlier packet.
			_data = new MessageWriter();

			// Identifier for first packet.
			byte STX = ControlCodes.STX.getByte();
			// Identifier for last packet.
			byte ETX = ControlCodes.ETX.getByte();
			byte LF = ControlCodes.LF.getByte();

			// continue reading until the end byte is received
			do {
				// continue jumps to the ETX test, which fails while byteData is not ETX, so this
				// spins until bytes arrive or a reply is expected.
				if (_serialPort.bytesAvailable() == 0 && !_isWaitingForResponse) {
					continue;
				}
				
				byteData = _in.readByte();
				receive.add(byteData);

				if (byteData == ETX) {
					// One more byte follows ETX: the trailing LF that the check below needs.
					receive.add(_in.readByte());
				}

			} while (byteData != ETX);
			
			_isWaitingForResponse =false;

			byte[] buffer = new byte[receive.size()];

			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = receive.get(i);
			}

			// A packet STX LF '{' '}' LF ETX LF gives the payload "{}": the first two bytes are
			// checked and skipped, then every byte up to ETX is kept except LF.
			for (int i = 0; i < buffer.length; i++) {

				if (i < 2) {
					// After a match i becomes 1 and the loop step makes it 2, so the payload check
					// starts at the third byte.
					if (buffer[i] == STX && buffer[i + 1] == LF) {
						i++;
					} else {
						throw new Exception("The bytes of the start response packet is not the expected bytes.");
					}

				} else {

					if (buffer[i] == ETX) {

						// buffer[i + 1] always exists because a byte is always read after ETX.
						if (buffer[i - 1] == LF && buffer[i + 1] == LF) {
							break;

						} else {
							throw new Exception("The bytes of the end response packet is not the expected bytes.");
						}
						
					} else if (buffer[i] != LF)
						_data.add(buffer[i]);

				}
			}

		} catch (SerialPortTimeoutException ex) {
			
			// Reads go back to waiting without limit and the request is marked invalid. _data
			// stays empty, since the payload is collected only after a complete read.
			_timeOut = 0;
			_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, _timeOut, 0);
			_isTransactionValid = false;

			// The error code is the status of the phase that timed out, for example ACK_TIMEOUT
			// when no ACK came within the timeout after send().
			byte[] timeoutResponse = buildErrorResponse(String.valueOf(_connectionStatus.getValue()),"Read time out");
	
			if (null != NucleusEvents._onConnectionStatus) {
				NucleusEvents._onConnectionStatus.connectionStatus(_connectionStatus.getValue(),
						ConnectionStatus.getEnumName(_connectionStatus.getValue()).toString());
			}
			
			// A response already stored is kept, so a status timeout after a MSG only notifies the
			// listener.
			if (_terminalResponse == null) {
				messageReceived(timeoutResponse);
			}

			NucleusLogger.addLog(NucleusLogger.logBuilder()
					.message("Line 321:" + ex.getMessage())
					.tag("NucleusSerial")
					.errorCode("ErrorCode: 1"));
		} catch (Exception ex) {
			
			// Other errors are logged and stored. The method returns normally with _data emptied,
			// so the caller dispatches nothing of the packet.
			_data = new MessageWriter();
			_lastErrorMsg = ex.getMessage();
			NucleusLogger.addLog(NucleusLogger.logBuilder()
					.message("Line 311:" + _lastErrorMsg)
					.tag("NucleusSerial")
					.errorCode("ErrorCode: 1"));
		}
	}
	

	/**
	 * Removes the 'STX' start code and end 'ETX' code of the response and stores the
	 * result as the terminal response
	 * 
	 * @param responseData
	 */
	private void messageReceived(byte[] responseData) {

		// Drops STX, ETX and LF wherever they occur and stores the rest as the response send()
		// returns.
		MessageWriter data = new MessageWriter();

		byte STX = ControlCodes.STX.getByte();
		byte ETX = ControlCodes.ETX.getByte();
		byte LF = ControlCodes.LF.getByte();

		for (byte b : responseData) {
			if (b != STX && b != ETX && b != LF) {
				data.add(b);
			}
		}

		_terminalResponse = data.toByteArray();
	}

	private byte[] buildErrorResponse(String errorCode, String errorMessage) throws BuilderException, JSONException {

		MessageWriter response = new MessageWriter();

		JSONObject cmdResult = new JSONObject().put("result", "Failed")
				.put("errorMessage", errorMessage).put("errorCode", errorCode);

		// The request id, EcrId and command come from Serialize.getEntities(), so the failed
		// response refers to the current request.
		JSONObject data = new JSONObject().put("requestId", Serialize.getEntities()
				.getRequestId()).put("EcrId", Serialize.getEntities().getEcrId())
				.put("response", Serialize.getEntities().getCommand()).put("cmdResult", cmdResult);

		// Wrapped as a MSG so that send() returns it in the same shape as a terminal's reply.
		JSONObject msgJSON = new JSONObject().put("message","MSG").put("data", data);
		
		IDeviceMessage responseMessage = TerminalUtilities.compileRequest(msgJSON.toString());

		byte[] buffer = responseMessage.getSendBuffer();

		// As in validateResponsePacket(), the first two bytes are skipped and the bytes up to ETX
		// are kept without LF, leaving only the JSON payload.
		for (int i = 0; i < buffer.length; i++) {

			if (i < 2) {
				i++;
			} else {

				if (buffer[i] == ControlCodes.ETX.getByte()) {
					break;
				} else if (buffer[i] != ControlCodes.LF.getByte())
					response.add(buffer[i]);
			}
		}

		return response.toByteArray();
	}

}
