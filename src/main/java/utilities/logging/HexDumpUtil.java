package utilities.logging;

/**
 * Formats bytes as a hex dump for the logs.
 */
public class HexDumpUtil {

    /**
     * One line per 16 bytes: the offset, the bytes in hex, then the printable characters (a dot
     * for the others and for the brackets, which the logger reads as field marks).
     */
    public static String formatHexDump(byte[] array, int offset, int length) {
        final int width = 16;
        StringBuilder builder = new StringBuilder();

        for (int rowOffset = offset; rowOffset < offset + length; rowOffset += width) {
            builder.append(String.format("%06d:  ", rowOffset));

            for (int index = 0; index < width; index++) {
                if (rowOffset + index < offset + length) {
                    builder.append(String.format("%02x ", array[rowOffset + index]));
                } else {
                    builder.append("   ");
                }
            }

            builder.append(" ");
            for (int index = 0; index < width && rowOffset + index < offset + length; index++) {
                char c = (char) (array[rowOffset + index] & 0xff);
                builder.append(c >= 0x20 && c < 0x7f && c != '[' && c != ']' ? c : '.');
            }

            builder.append(System.lineSeparator());
        }

        return builder.toString();
    }
}
