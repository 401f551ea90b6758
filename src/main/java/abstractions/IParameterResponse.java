/*
 * Parameter reply: parameter values as a text-to-text map.
 */
package abstractions;

import java.util.HashMap;

public interface IParameterResponse extends IDeviceResponse {
    HashMap<String, String> getParameters();
}
