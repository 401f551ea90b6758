package substructures;

import abstractions.IDeviceMessage;

import java.nio.charset.StandardCharsets;

public class DeviceMessage implements IDeviceMessage {
    private byte[] _buffer;

    /**
     * Constructor for the Device Message interface
     * Takes a byte array as the message to be sent
     */
    public DeviceMessage(byte[] buffer) {
        _buffer = buffer;
    }

    /**
     * Gets the send buffer. This is the message to be sent to the device.
     *
     * @return byte[] the message for the device in a byte array
     */
    @Override
    public byte[] getSendBuffer() {
        return _buffer;
    }

    @Override
    public String toString() {
        String message = new String(_buffer, StandardCharsets.UTF_8);

        message = message.replace(Character.toString('\u0002'), "<STX>");
        message = message.replace(Character.toString('\u0003'), "<ETX>");
        message = message.replace("\n", "<LF>");

        return message;
    }
}
