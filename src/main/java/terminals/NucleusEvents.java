package terminals;

import events.IBroadcastMessageInterface;
import events.IConnectionStatusInterface;
import events.IMessageReceivedInterface;
import events.IMessageSentInterface;

/**
 * The Class NucleusEvents.
 */
public class NucleusEvents {

	/** The instance. */
	private static NucleusEvents sharedInstance;

	/** The on message sent. */
	protected static IMessageSentInterface _onMessageSent;

	/** The on broadcast message. */
	protected static IBroadcastMessageInterface _onBroadcastMessage;

	/** The on message received. */
	protected static IMessageReceivedInterface _onMessageReceived;

	/** The on connection status. */
	protected static IConnectionStatusInterface _onConnectionStatus;

	/**
	 * Message sent.
	 *
	 * @param onMessageSent
	 *            the on message sent
	 */
	public static void setOnMessageSent(IMessageSentInterface onMessageSent) {
		// Each setter creates the shared instance on first use. Only the static field it sets
		// matters to callers, since NucleusSerial reads the static fields directly.
		if (sharedInstance == null) {
			sharedInstance = new NucleusEvents();
		}

		// Replaces any earlier listener. Passing null silences this event, because every call site
		// checks for null first.
		_onMessageSent = onMessageSent;
	}

	/**
	 * On broadcast message
	 * 
	 * @param onBroadcastMessage
	 */
	public static void setOnBroadcastMessage(IBroadcastMessageInterface onBroadcastMessage) {
		if (sharedInstance == null) {
			sharedInstance = new NucleusEvents();
		}

		// A broadcast listener receives only the "response" field of a BC packet.
		_onBroadcastMessage = onBroadcastMessage;
	}

	/**
	 * Message received.
	 * 
	 * @param onMessageReceived
	 */
	public static void setOnMessageReceived(IMessageReceivedInterface onMessageReceived) {
		if (sharedInstance == null) {
			sharedInstance = new NucleusEvents();
		}

		_onMessageReceived = onMessageReceived;
	}

	/**
	 * Connection status.
	 *
	 * @param onConnectionStatus
	 *            the on connection status
	 */
	public static void setOnConnectionStatus(IConnectionStatusInterface onConnectionStatus) {
		if (sharedInstance == null) {
			sharedInstance = new NucleusEvents();
		}

		// The same listener gets LISTENING, CONNECTED, DISCONNECTED and timeout statuses.
		_onConnectionStatus = onConnectionStatus;
	}
}
