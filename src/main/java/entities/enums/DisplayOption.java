/*
 * Pairs two screen behaviours with integer codes and maps codes back to constants through a table
 * filled when the class loads.
 */
package entities.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public enum DisplayOption {
    NoScreenChange(0),  //Terminal maintains the Current Screen
    ReturnToIdle(1);  //Terminal returns to the Idle Screen

    private static final Map _map = new HashMap();
    static {
        for(DisplayOption option: values()) {
            _map.put(option._option, option);
        }
    }
    private final Integer _option;
    private DisplayOption(Integer option) {
        this._option = option;
    }
    public static DisplayOption getName(Integer option) {
        // Codes with no match, such as 2 or null, return null, because the lookup goes through the
        // map's equals on boxed Integer keys.
        return (DisplayOption) _map.get(option);
    }
    public Integer getValue() {
        return this._option;
    }

    public static String[] names() {
        // Strips the brackets that Arrays.toString adds and the ", " separators, giving
        // {"NoScreenChange", "ReturnToIdle"}.
        String x = Arrays.toString(DisplayOption.values());
        x = x.replaceAll("^.|.$", "");
        x = x.replaceAll(", ", ",");
        return x.split(",");
    }
}
