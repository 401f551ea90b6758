package abstractions;

/**
 * A message ready to be written to the terminal.
 */
public interface IDeviceMessage {
    /**
     * @return the framed bytes of the message
     */
    byte[] getSendBuffer();
}
