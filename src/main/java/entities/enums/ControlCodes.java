/*
 * Holds named single-byte control characters, each readable as one byte or a one-byte array.
 */
package entities.enums;

import abstractions.IByteConstant;

public enum ControlCodes implements IByteConstant {
    STX(0x02),
    ETX(0x03),
    LF(0x0A),
    ACK(0x06),
    EOT(0x04),
    ENQ(0x05),
    NAK(0x15);

    private final byte _code;

    ControlCodes(int code) {
        // Every listed code fits in a signed byte, so the cast keeps its value.
        this._code = (byte) code;
    }

    public byte getByte() {
        return _code;
    }

    public byte [] getBytes() {
        return new byte [] {_code};
    }

    @Override
    public String toString() {
        final String value = super.toString();

        // Wraps the constant name in angle brackets, so STX prints as "<STX>".
        return String.format("<%s>", value);
    }

}
