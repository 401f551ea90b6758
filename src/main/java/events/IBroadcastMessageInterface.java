package events;

/**
 * Listener the caller implements; broadcasts arrive as raw text, not as parsed response objects.
 */
public interface IBroadcastMessageInterface {
    /**
     * Handles raw broadcast messages from the payment device.
     *
     * Raw messages will only be broadcasted when car wash configuration parameters are set.
     * Parameters such as Broadcast ID, Use Broadcast Library, Broadcast Server will need to be present on Input Configuration Parameters.
     *
     * @param message Broadcasted message from H100
     */
    void broadcastReceived(String message);
}
