package events;

/**
 * Listener for connection changes: a numeric status code plus text describing it.
 */
public interface IConnectionStatusInterface {
    /**
     * Returns device connection status.
     *
     * @param connectStatus The connection status for the device.
     * @param message       Text message regarding the connection status for the device.
     */
    void connectionStatus(int connectStatus, String message);
}
