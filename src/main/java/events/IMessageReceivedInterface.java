package events;

/**
 * Listener for incoming messages, each as a numeric type plus its text.
 */
public interface IMessageReceivedInterface {
    /**
     * Handles messages received from the device.
     * @param messageType Message type for the message received.
     * @param messageText Message text for the message received.
     */
    void messageReceived(int messageType, String messageText);
}
