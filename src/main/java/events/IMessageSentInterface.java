package events;

/**
 * Covers outgoing traffic only; incoming messages have their own listener interface.
 */
public interface IMessageSentInterface {
    /**
     * Handles messages sent to the H100 for debugging, or logging purposes.
     * @param message Message sent to H100.
     */
    void messageSent(String message);
}
