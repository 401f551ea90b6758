/*
 * Pairs each message kind with an integer code and looks kinds up by code through a map filled
 * once at class load.
 */
package entities.enums;

import java.util.HashMap;
import java.util.Map;

public enum MessageCode {
    ACK(11), NAK(12), RESPONSE(21), READY(31), BUSY(32);

    private final int code;
    private final static Map map = new HashMap();

    private MessageCode(int code) {
        this.code = code;
    }

    public static MessageCode getEnumName(int code) {
        // Returns null for any unlisted code, such as 0 or 22.
        return (MessageCode) map.get(code);
    }

    public int getValue() {
        return code;
    }

    static {
        for (MessageCode _message : values()) {
            map.put(_message.code, _message);
        }
    }

}
