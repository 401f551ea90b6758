/*
 * Pairs each connection state with a fixed integer code and looks states up by that code through a
 * map filled once when the class loads.
 */
package entities.enums;

import java.util.HashMap;
import java.util.Map;

public enum ConnectionStatus {
    DISCONNECTED(0), LISTENING(1), CONNECTED(2), ACK_TIMEOUT(3), DATA_TIMEOUT(4), TERMINAL_STATUS_TIMEOUT(5);

    private final int code;
    private static final Map map = new HashMap();

    private ConnectionStatus(int code) {
        this.code = code;
    }

    public static ConnectionStatus getEnumName(int code) {
        // Returns null when no state has the given code, for example 6.
        return (ConnectionStatus) map.get(code);
    }

    public int getValue() {
        return this.code;
    }

    static {
        for (ConnectionStatus _status : values()) {
            map.put(_status.code, _status);
        }

    }
}
